/*
 * Keeps seven WorkManager constraint controllers covering battery, storage and network conditions,
 * and answers whether a given work item is held back by any of them. replaceWork hands every
 * controller the new set of work specs and reconnects this object as their update callback, while
 * reset clears them. replaceWork, reset and areAllConstraintsMet all run under the shared lock;
 * the two update callbacks only log the work IDs they receive.
 */
package app.work;

import android.content.Context;

import androidx.work.Logger;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.List;

public final class ConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintController<?>[] controllers;
    /**
     * Keeps replaceWork, reset and areAllConstraintsMet from running over the controllers at the
     * same time on different threads.
     */
    public final Object lock = new Object();
    public final Trackers trackers;

    public ConstraintsTracker(Context context, TaskExecutor executor, Trackers trackers) {
        Context applicationContext = context.getApplicationContext();
        this.trackers = trackers;
        // Each controller gets the application context, not the caller's, together with the same
        // task executor.
        this.controllers = new ConstraintController[]{new BatteryChargingController(applicationContext, executor), new BatteryNotLowController(applicationContext, executor), new StorageNotLowController(applicationContext, executor), new NetworkConnectedController(applicationContext, executor), new NetworkUnmeteredController(applicationContext, executor), new NetworkNotRoamingController(applicationContext, executor), new NetworkMeteredController(applicationContext, executor)};
    }

    public final void replaceWork(Iterable<WorkSpec> workSpecs) {
        synchronized (this.lock) {
            // With the callback cleared first, updates triggered while replace swaps the work set
            // reach no listener.
            for (ConstraintController<?> controller : this.controllers) {
                // setCallback only acts on a change, so repeated calls skip controllers already
                // detached.
                controller.setCallback(null);
            }
            for (ConstraintController<?> controller : this.controllers) {
                controller.replace(workSpecs);
            }
            // Since the callback changes from null to this, each controller reports its state for
            // the complete new work set to onConstraintMet or onConstraintNotMet.
            for (ConstraintController<?> controller : this.controllers) {
                controller.setCallback(this);
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController<?> controller : this.controllers) {
                // reset() clears only non-empty controllers and stops their trackers' listening,
                // so a second reset makes no calls.
                controller.reset();
            }
        }
    }

    // returns false as soon as any controller constrains the given work, true otherwise
    public final boolean areAllConstraintsMet(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController<?> controller : this.controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    // The first matching controller ends the search, logging for example "Work abc
                    // constrained by NetworkConnectedController", and later controllers are not
                    // checked.
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            // Reached when no controller matches, including when no controller tracks any work.
            return true;
        }
    }

    @Override // ConstraintController.OnConstraintUpdatedCallback
    public final void onConstraintMet(List<String> workSpecIds) {
        // Only logs; this tracker takes no further action when constraints change.
        Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecIds));
    }

    @Override // ConstraintController.OnConstraintUpdatedCallback
    public final void onConstraintNotMet(List<String> workSpecIds) {
        Logger.get().debug(TAG, String.format("Constraints not met for %s", workSpecIds));
    }
}
