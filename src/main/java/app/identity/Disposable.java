package app.identity;

/**
 * A result that releases what it holds when disposed.
 */
public interface Disposable {
    void dispose();
}
