package config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's configuration, holding the value it was loaded with.
 */
public final class AppConfig {
    /**
     * The current config; nothing is loaded until one is set.
     */
    public static final AtomicReference<AppConfig> supplier = new AtomicReference<>(new AppConfig(null));

    private final Object value;

    public AppConfig(Object value) {
        this.value = value;
    }

    /**
     * Returns the loaded value.
     */
    public Object load() {
        return value;
    }
}
