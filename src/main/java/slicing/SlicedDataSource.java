package slicing;

import java.io.IOException;
import java.io.InputStream;

import data.DataSource;

/**
 * A window of a DataSource, from start (inclusive) to end (exclusive).
 */
public class SlicedDataSource {
    public final long start;
    public final long end;
    private final DataSource source;

    public SlicedDataSource(DataSource source, long start, long length) {
        this.source = source;
        this.start = start;
        this.end = start + length;
    }

    /**
     * Opens a stream of length bytes from offset within the window. It ends at the window's end or
     * at the source's end, whichever comes first.
     */
    public InputStream openStream(long offset, long length) throws IOException {
        long from = start + offset;
        return new WindowStream(source.openStream(from), Math.min(from + length, end) - from);
    }

    /**
     * Reads at most a given number of bytes from a stream.
     */
    private static final class WindowStream extends InputStream {
        private final InputStream in;
        private long remaining;

        WindowStream(InputStream in, long remaining) {
            this.in = in;
            this.remaining = remaining;
        }

        @Override
        public int read() throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int b = in.read();
            if (b != -1) {
                remaining--;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            if (remaining <= 0) {
                return -1;
            }
            int n = in.read(b, off, (int) Math.min(len, remaining));
            if (n > 0) {
                remaining -= n;
            }
            return n;
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
