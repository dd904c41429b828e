package streams;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies bytes.
 */
public interface Source extends Closeable {
    /**
     * Reads up to count bytes into data at offset; returns how many were read, or -1 at the end.
     */
    int read(byte[] data, int offset, int count) throws IOException;

    @Override
    void close() throws IOException;
}
