package app.identity;

/**
 * Takes back a result once its user is done with it.
 */
public interface ResultConsumer {
    void accept(Object result);
}
