package flags;

import app.theme.FlagHolder;

/**
 * Holds the settings flag and the settings value; both can be set and are returned as set.
 */
public final class SettingsStore {
    public static final FlagHolder<SettingsStore> INSTANCE = new FlagHolder<>(new SettingsStore());

    private volatile boolean flag;
    private volatile Object value;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
