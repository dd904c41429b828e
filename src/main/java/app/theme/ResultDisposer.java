/*
 * Plays two roles: as a supplier it loads the value from the session store, and as a consumer it
 * disposes whatever result it is handed.
 */
package app.theme;

import app.identity.Disposable;
import app.identity.ResultConsumer;

import flags.SessionStore;

public final class ResultDisposer implements ValueSupplier, ResultConsumer {
    public static final ResultDisposer INSTANCE = new ResultDisposer();
    /**
     * Neither instance holds state, so both behave the same.
     */
    public static final ResultDisposer SECONDARY_INSTANCE = new ResultDisposer();

    @Override // app.theme.ValueSupplier
    public Object get() {
        // reading the registry makes sure it is initialized first
        FlagHolder holder = FlagRegistry.holder;
        return SessionStore.INSTANCE.get().load();
    }

    /**
     * The result must implement Disposable, or the cast throws ClassCastException.
     */
    @Override // app.identity.ResultConsumer
    public void accept(Object result) {
        ((Disposable) result).dispose();
    }
}
