package app.theme;

/**
 * Holds one value, set once at construction, and hands it out on demand.
 */
public final class FlagHolder<T> {
    private final T value;

    public FlagHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
