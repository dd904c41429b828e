package flags;

import app.theme.FlagHolder;

/**
 * Holds the shared config's value; load() returns what was last stored.
 */
public final class SharedConfig {
    public static final FlagHolder<SharedConfig> INSTANCE = new FlagHolder<>(new SharedConfig());

    private volatile Object value;

    public Object load() {
        return value;
    }

    public void store(Object value) {
        this.value = value;
    }
}
