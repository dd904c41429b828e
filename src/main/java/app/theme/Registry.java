package app.theme;

/**
 * Holds the app's shared objects; reading a field initializes the registry first.
 */
public final class Registry {
    public static final Tracker instance = new Tracker();
}
