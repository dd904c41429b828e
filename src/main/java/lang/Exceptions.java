package lang;

/**
 * Helpers for exceptions.
 */
public final class Exceptions {
    /**
     * Records suppressed as suppressed by t; a throwable can't suppress itself, so that is skipped.
     */
    public static void addSuppressed(Throwable t, Throwable suppressed) {
        if (t != suppressed) {
            t.addSuppressed(suppressed);
        }
    }
}
