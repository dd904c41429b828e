package app.tasks;

/**
 * The producer's side of a {@link PendingTask}: whoever holds the source completes its task,
 * whoever holds the task only reads it.
 */
public final class TaskSource<T> {
    public final PendingTask<T> task = new PendingTask<>();
}
