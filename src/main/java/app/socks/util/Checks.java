package app.socks.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Null checks and stack trace clean-up for the helpers in this package.
 */
public final class Checks {
    /**
     * Throws NullPointerException when the value of expression is null.
     */
    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw sanitizeStackTrace(new NullPointerException(expression + " must not be null"), Checks.class.getName());
        }
    }

    /**
     * Throws NullPointerException when the parameter named name is null.
     */
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw sanitizeStackTrace(new NullPointerException("Parameter specified as non-null is null: " + name), Checks.class.getName());
        }
    }

    /**
     * Removes the frames of className from t's stack trace, so that it starts at the caller.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T t, String className) {
        List<StackTraceElement> kept = new ArrayList<>();
        for (StackTraceElement frame : t.getStackTrace()) {
            if (!frame.getClassName().equals(className)) {
                kept.add(frame);
            }
        }
        t.setStackTrace(kept.toArray(new StackTraceElement[0]));
        return t;
    }
}
