package app.review;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds what the review flow needs: the client that talks to the review service, and the handler
 * on which the wrapper activity's result is delivered (the main thread).
 */
public final class ReviewManagerImpl {
    public final ReviewClient client;
    public final Handler resultHandler = new Handler(Looper.getMainLooper());

    public ReviewManagerImpl(ReviewClient client) {
        this.client = client;
    }
}
