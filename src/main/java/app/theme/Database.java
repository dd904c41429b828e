package app.theme;

/**
 * A database that answers one query from three strings, taken in the order given.
 */
public interface Database {
    Object query(String first, String second, String third);
}
