package app.theme;

/**
 * Schedules retries through its service; the caller fills in service.
 */
public class RetryScheduler {
    public Service service;

    /**
     * Retries the pending work once per call.
     */
    public interface Service {
        void retry();
    }
}
