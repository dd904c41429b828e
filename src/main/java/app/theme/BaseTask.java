package app.theme;

/**
 * A task bound to a service context; the subclass says what stopping it does.
 */
public abstract class BaseTask {
    public final ServiceContext service;

    public BaseTask(ServiceContext service) {
        this.service = service;
    }

    /**
     * Throws IllegalStateException until the service context has its context.
     */
    protected final void checkInitialized() {
        if (service.context == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract void onStop();
}
