package format;

/**
 * Joins strings.
 */
public final class StringConcat {
    /**
     * Returns the parts joined in order, with nothing between them.
     */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
