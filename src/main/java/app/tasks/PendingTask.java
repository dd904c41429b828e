package app.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of work that finishes later: a result or an exception, set once. Listeners added
 * before completion run when it completes; a listener added after completion runs at once.
 */
public final class PendingTask<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * Completes the task successfully with result (which may be null).
     */
    public void setResult(T result) {
        complete(result, null);
    }

    /**
     * Completes the task with a failure.
     */
    public void setException(Exception exception) {
        complete(null, exception);
    }

    /**
     * Runs listener once the task is complete: now, when it already is.
     */
    public void addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    /**
     * True when the task completed with a result rather than an exception.
     */
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * The result of a successful task; null until then.
     */
    public synchronized T getResult() {
        return result;
    }

    /**
     * The exception of a failed task; null otherwise.
     */
    public synchronized Exception getException() {
        return exception;
    }

    /**
     * The first outcome wins; a later one is ignored.
     */
    private void complete(T result, Exception exception) {
        List<OnCompleteListener<T>> waiting;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : waiting) {
            listener.onComplete(this);
        }
    }
}
