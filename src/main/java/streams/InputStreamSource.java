/*
 * Adapts an InputStream to Source by passing read and close straight through. A read returns the
 * stream's count, or -1 at its end, and blocks as long as the stream does.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source that reads from an InputStream.
 */
public class InputStreamSource implements Source {
    private final InputStream in;
    private final Timeout timeout;

    public InputStreamSource(InputStream in, Timeout timeout) {
        this.in = in;
        this.timeout = timeout;
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        return in.read(data, offset, count);
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
