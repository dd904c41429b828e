package streams;

import java.io.IOException;

/**
 * A socket's sink: passes every call through to the sink over the socket's output stream.
 */
public class SocketSink implements Sink {
    private final SocketTimeout timeout;
    private final Sink sink;

    public SocketSink(SocketTimeout timeout, Sink sink) {
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override
    public void write(byte[] data, int offset, int count) throws IOException {
        sink.write(data, offset, count);
    }

    @Override
    public void flush() throws IOException {
        sink.flush();
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
