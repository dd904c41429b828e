package flags;

import app.theme.FlagHolder;

/**
 * Holds the session's value; load() returns what was last stored.
 */
public final class SessionStore {
    public static final FlagHolder<SessionStore> INSTANCE = new FlagHolder<>(new SessionStore());

    private volatile Object value;

    public Object load() {
        return value;
    }

    public void store(Object value) {
        this.value = value;
    }
}
