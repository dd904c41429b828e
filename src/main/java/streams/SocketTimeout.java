package streams;

import java.net.Socket;

/**
 * The time limit of a socket's streams, which is the socket's own (its SO_TIMEOUT for reads).
 */
public class SocketTimeout extends Timeout {
    private final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }
}
