package streams;

/**
 * A sink that gathers small writes in memory and hands them on in larger blocks.
 */
public interface BufferedSink extends Sink {
}
