/*
 * Reads from the source through an 8192-byte buffer. pos to limit marks the unread bytes, and the
 * buffer is refilled only once they are used up.
 */
package streams;

import java.io.IOException;

/**
 * Reads from the source a block at a time and serves reads from what it holds.
 */
public class RealBufferedSource implements BufferedSource {
    private final Source source;
    private final byte[] buffer = new byte[8192];
    private int pos;
    private int limit;

    public RealBufferedSource(Source source) {
        this.source = source;
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        if (count == 0) {
            return 0;
        }
        if (pos == limit) {
            // When the source returns -1 or 0, that value goes straight to the caller and pos
            // stays equal to limit.
            int n = source.read(buffer, 0, buffer.length);
            if (n <= 0) {
                return n;
            }
            pos = 0;
            limit = n;
        }
        // A read never spans a refill; for example, with 100 bytes held and count 500, it returns
        // 100.
        int n = Math.min(count, limit - pos);
        System.arraycopy(buffer, pos, data, offset, n);
        pos += n;
        return n;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
