package app.callbacks;

import com.google.android.play.core.review.ReviewInfo;

import app.home.SettingsFragment;
import app.tasks.OnCompleteListener;
import app.tasks.PendingTask;

/**
 * Keeps the ReviewInfo that the review request delivers in the fragment, which arms its rate
 * button. A failed request leaves the fragment's reviewInfo null, so the button does nothing.
 */
public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final SettingsFragment fragment;

    public ReviewRequestListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(PendingTask<ReviewInfo> task) {
        if (task.isSuccessful()) {
            fragment.reviewInfo = task.getResult();
        }
    }
}
