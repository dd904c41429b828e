package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.tasks.TaskSource;

/**
 * Handed to PlayCoreDialogWrapperActivity as "result_receiver"; the wrapper reports here once the
 * review flow has ended (finished, cancelled or failed to show), which completes the source's
 * task. The flow's outcome is not the app's to know, so the task completes with no result.
 */
public final class ReviewResultReceiver extends ResultReceiver {
    public final TaskSource source;

    public ReviewResultReceiver(Handler handler, TaskSource source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.task.setResult(null);
    }
}
