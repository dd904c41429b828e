package streams;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Receives bytes.
 */
public interface Sink extends Closeable, Flushable {
    /**
     * Writes count bytes of data, starting at offset.
     */
    void write(byte[] data, int offset, int count) throws IOException;

    /**
     * Pushes any bytes held on the way to their destination.
     */
    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;
}
