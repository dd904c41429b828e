package streams;

import java.io.IOException;

/**
 * A socket's source: passes every call through to the source over the socket's input stream.
 */
public class SocketSource implements Source {
    private final SocketTimeout timeout;
    private final Source source;

    public SocketSource(SocketTimeout timeout, Source source) {
        this.timeout = timeout;
        this.source = source;
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        return source.read(data, offset, count);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
