package text;

/**
 * Helpers for strings.
 */
public final class Texts {
    /**
     * True when part occurs in s.
     */
    public static boolean contains(String s, String part) {
        return s.contains(part);
    }
}
