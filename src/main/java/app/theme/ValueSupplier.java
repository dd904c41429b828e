package app.theme;

/**
 * Supplies one value on demand.
 */
public interface ValueSupplier {
    Object get();
}
