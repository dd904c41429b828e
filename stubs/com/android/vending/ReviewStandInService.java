// Stand-in for the Play Store's in-app review service (a host these machines lack). A run
// installs it as the Play Store would be there: a service in package com.android.vending that
// answers the intent app.review.ReviewService.ACTION, whose binder is this service's.
package com.android.vending;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import app.review.ReviewService;

/**
 * Answers each review request with a confirmation intent that opens the review screen, and
 * whether the flow is a no-op.
 */
public final class ReviewStandInService extends Service {
    /** The action of the review screen that the confirmation intent opens. */
    public static final String ACTION_REVIEW = "com.android.vending.REVIEW";
    /** What the store answers for whether the flow is a no-op (false unless a run sets it). */
    public static boolean noOp;

    private final ReviewService.Stub binder = new ReviewService.Stub() {
        @Override
        public void requestReview(String packageName, ResultReceiver receiver) {
            Intent review = new Intent(ACTION_REVIEW).setPackage(getPackageName()).putExtra("package_name", packageName);
            Bundle answer = new Bundle();
            answer.putParcelable(ReviewService.KEY_CONFIRMATION_INTENT,
                    PendingIntent.getActivity(ReviewStandInService.this, packageName.hashCode(), review, PendingIntent.FLAG_IMMUTABLE));
            answer.putBoolean(ReviewService.KEY_NO_OP, noOp);
            receiver.send(ReviewService.RESULT_OK, answer);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
