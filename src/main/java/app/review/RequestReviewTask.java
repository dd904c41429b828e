package app.review;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.google.android.play.core.review.ReviewInfo;

import app.tasks.TaskSource;

/**
 * Asks the bound review service for a review flow for the client's package. The answer completes
 * resultSource's task with a {@link ReviewInfo} (or {@link ReviewUnavailableException} when the
 * service declines); a failed call fails source's task.
 */
public final class RequestReviewTask implements Runnable {
    public final ReviewClient client;
    /** The task this work belongs to, failed when the request cannot be sent. */
    public final TaskSource source;
    /** Completed with the service's answer. */
    public final TaskSource resultSource;

    public RequestReviewTask(ReviewClient client, TaskSource source, TaskSource resultSource) {
        this.client = client;
        this.source = source;
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        ReviewConnection connection = client.connection;
        try {
            connection.service.requestReview(client.packageName, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    connection.done();
                    if (resultCode == ReviewService.RESULT_OK) {
                        PendingIntent confirmation = resultData.getParcelable(ReviewService.KEY_CONFIRMATION_INTENT);
                        resultSource.task.setResult(new ReviewInfo(confirmation, resultData.getBoolean(ReviewService.KEY_NO_OP)));
                    } else {
                        ReviewClient.LOGGER.error("Review service declined the request (%d)", resultCode);
                        resultSource.task.setException(new ReviewUnavailableException());
                    }
                }
            });
        } catch (RemoteException e) {
            ReviewClient.LOGGER.error("requestInAppReview failed: %s", e);
            connection.done();
            source.task.setException(e);
        }
    }
}
