package app.theme;

import android.content.Context;

/**
 * The context a task runs in; the caller fills in context.
 */
public class ServiceContext {
    public Context context;

    /**
     * Throws NullPointerException when the reference is null.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
