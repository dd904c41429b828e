/*
 * Adapts an OutputStream to Sink: write, flush and close each call the stream's own method
 * directly. Nothing is buffered here, and any IOException comes from the stream.
 */
package streams;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A sink that writes to an OutputStream.
 */
public class OutputStreamSink implements Sink {
    private final OutputStream out;
    private final Timeout timeout;

    public OutputStreamSink(OutputStream out, Timeout timeout) {
        this.out = out;
        this.timeout = timeout;
    }

    @Override
    public void write(byte[] data, int offset, int count) throws IOException {
        out.write(data, offset, count);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
