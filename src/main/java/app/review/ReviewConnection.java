package app.review;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import app.tasks.TaskSource;

/**
 * The link to the Play Store's review service. Binds on the first task, runs tasks once bound,
 * and unbinds when the last open task is done. Used on the main thread.
 */
public final class ReviewConnection implements ServiceConnection {
    public final Context context;
    /** Explicit intent for the resolved review service. */
    public final Intent intent;
    /** Set while bound. */
    public ReviewService service;
    private boolean bound;
    /** Tasks waiting for the binding, with the sources that a failed binding fails. */
    private final List<RequestReviewTask> waiting = new ArrayList<>();
    private final List<TaskSource> waitingSources = new ArrayList<>();
    /** Tasks handed over and not yet done. */
    private int open;

    public ReviewConnection(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Runs task against the service, binding it first where needed. If the service cannot be
     * bound, source fails with {@link ReviewUnavailableException}.
     */
    public void execute(RequestReviewTask task, TaskSource source) {
        open++;
        if (service != null) {
            task.run();
            return;
        }
        waiting.add(task);
        waitingSources.add(source);
        if (!bound) {
            ReviewClient.LOGGER.info("Binding to the review service");
            // Bound even when this returns false: the binding is released by unbindService.
            bound = true;
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                failWaiting();
            }
        }
    }

    /**
     * Called by a task when its answer has arrived or it failed; unbinds after the last one.
     */
    public void done() {
        open--;
        if (open == 0 && bound) {
            ReviewClient.LOGGER.info("Unbinding from the review service");
            bound = false;
            service = null;
            context.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ReviewService.Stub.asInterface(binder);
        if (service == null) {
            failWaiting();
            return;
        }
        List<RequestReviewTask> tasks = new ArrayList<>(waiting);
        waiting.clear();
        waitingSources.clear();
        for (RequestReviewTask task : tasks) {
            task.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ReviewClient.LOGGER.info("Review service disconnected");
        service = null;
    }

    /**
     * Fails every waiting task's source, and lets go of the binding.
     */
    private void failWaiting() {
        ReviewClient.LOGGER.error("Could not bind to the review service");
        List<TaskSource> sources = new ArrayList<>(waitingSources);
        waiting.clear();
        waitingSources.clear();
        for (TaskSource source : sources) {
            source.task.setException(new ReviewUnavailableException());
            done();
        }
    }
}
