package app.identity;

/**
 * The theme helper that ThemeStyleables shares with all its callers.
 */
public final class ThemeHelper {
}
