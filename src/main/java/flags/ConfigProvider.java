package flags;

import app.theme.FlagHolder;

/**
 * Holds one config number; getNumber() returns what was last set.
 */
public final class ConfigProvider {
    public static final FlagHolder<ConfigProvider> INSTANCE = new FlagHolder<>(new ConfigProvider());

    private volatile long number;

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}
