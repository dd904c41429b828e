package app.tasks;

/**
 * Told when a {@link PendingTask} completes, successfully or not.
 */
public interface OnCompleteListener<T> {
    void onComplete(PendingTask<T> task);
}
