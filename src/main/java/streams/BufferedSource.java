package streams;

/**
 * A source that reads ahead in larger blocks and serves small reads from memory.
 */
public interface BufferedSource extends Source {
}
