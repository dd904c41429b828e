package app.theme;

/**
 * Owns the source that queries read their database from; the caller fills in source.
 */
public class DataSource {
    public Source source;

    /**
     * Opens its database in prepare(), which runs before database is read.
     */
    public abstract static class Source {
        public Database database;

        public abstract void prepare();
    }
}
