/*
 * Runnable that, when run, calls retry on the service of the RetryScheduler it was built with.
 */
package app.theme;

public final class DelayedRunnable implements Runnable {
    public final RetryScheduler scheduler;

    public DelayedRunnable(RetryScheduler retryScheduler, boolean flag) {
        this.scheduler = retryScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.scheduler.service.retry();
    }
}
