package streams;

import java.io.IOException;

/**
 * Holds written bytes until its buffer is full or it is flushed or closed, then writes them to
 * the sink in one block.
 */
public class RealBufferedSink implements BufferedSink {
    private final Sink sink;
    private final byte[] buffer = new byte[8192];
    private int size;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
    }

    @Override
    public void write(byte[] data, int offset, int count) throws IOException {
        while (count > 0) {
            if (size == buffer.length) {
                emit();
            }
            int n = Math.min(count, buffer.length - size);
            System.arraycopy(data, offset, buffer, size, n);
            size += n;
            offset += n;
            count -= n;
        }
    }

    @Override
    public void flush() throws IOException {
        emit();
        sink.flush();
    }

    /**
     * Writes what is held, then closes the sink even if that write fails.
     */
    @Override
    public void close() throws IOException {
        try (Sink s = sink) {
            emit();
        }
    }

    private void emit() throws IOException {
        if (size > 0) {
            int n = size;
            size = 0;
            sink.write(buffer, 0, n);
        }
    }
}
