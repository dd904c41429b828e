package data;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bytes that can be read from any offset (a file, a blob), filled in by the caller.
 */
public interface DataSource {
    /**
     * Opens a stream that starts at offset and runs to the end of the bytes.
     */
    InputStream openStream(long offset) throws IOException;
}
