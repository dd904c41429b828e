package app.theme;

/**
 * The app's one tracker, held by Registry.
 */
public final class Tracker {
}
