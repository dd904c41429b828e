package app.identity;

/**
 * Receives a Bundle to write into.
 */
public interface BundleConsumer {
    void accept(Object bundle);
}
