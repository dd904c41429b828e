package app.handlers;

import app.identity.Logger;
import app.tasks.OnCompleteListener;
import app.tasks.PendingTask;

/**
 * Shared completion listeners.
 */
public final class CompletionListeners {
    private static final Logger LOGGER = new Logger("ReviewFlow");

    /**
     * Told when the in-app review flow has ended (shown and closed, or skipped as a no-op).
     */
    public static final OnCompleteListener<Void> REVIEW_FLOW_COMPLETE = new OnCompleteListener<Void>() {
        @Override
        public void onComplete(PendingTask<Void> task) {
            if (task.isSuccessful()) {
                LOGGER.info("Review flow complete");
            } else {
                LOGGER.error("Review flow failed: %s", task.getException());
            }
        }
    };

    private CompletionListeners() {
    }
}
