/*
 * Callable that prepares a DataSource's source, then runs one three-string query on its database
 * and returns whatever that query yields.
 */
package app.theme;

import java.util.concurrent.Callable;

public final class AsyncQueryAlt implements Callable {
    public final DataSource owner;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public AsyncQueryAlt(DataSource dataSource, String first, String second, String third) {
        this.owner = dataSource;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Runs before database is read, so the query sees the source after its setup step.
        this.owner.source.prepare();
        Database database = this.owner.source.database;
        // Checked before use, so a missing database fails here rather than inside query.
        ServiceContext.checkNotNull(database);
        // Arguments keep constructor order.
        return database.query(this.firstArg, this.secondArg, this.thirdArg);
    }
}
