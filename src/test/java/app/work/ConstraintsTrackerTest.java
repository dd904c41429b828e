/*
 * A Robolectric test of ConstraintsTracker over WorkManager's real charging tracker. Work that
 * requires charging is unmet while the battery reports discharging, met after a charging
 * broadcast, and unmet again after a discharging one. The Trackers singleton is cleared before the
 * tracker is built and after each test, so its trackers bind to this test's application and
 * executor.
 */
package app.work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintsTrackerTest {

    @After
    public void resetTrackers() {
        // Trackers keeps one process-wide instance, and clearing it keeps later tests from reusing
        // trackers registered here.
        Trackers.setInstance(null);
    }

    @Test
    public void chargingWorkIsConstrainedUntilDeviceCharges() {
        Application app = RuntimeEnvironment.getApplication();
        // The sticky broadcast gives the battery tracker its starting state, discharging, when it
        // registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Trackers.setInstance(null);
        // Runnable::run executes background tasks inline on the calling thread.
        TaskExecutor executor = new WorkManagerTaskExecutor(Runnable::run);
        ConstraintsTracker tracker = new ConstraintsTracker(app, executor, Trackers.getInstance(app, executor));
        WorkSpec spec = new WorkSpec("work-1", "app.Worker");
        spec.constraints = new Constraints.Builder().setRequiresCharging(true).build();

        tracker.replaceWork(Collections.singletonList(spec));
        // Tracker updates arrive through the main looper, so it is idled before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.areAllConstraintsMet("work-1"));
        // Work the tracker was never given counts as met.
        assertTrue(tracker.areAllConstraintsMet("other-work"));

        app.sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.areAllConstraintsMet("work-1"));

        app.sendBroadcast(new Intent(BatteryManager.ACTION_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.areAllConstraintsMet("work-1"));
        tracker.reset();
        // After reset the tracker holds no work, so work-1 is treated like unknown work and counts
        // as met.
        assertTrue(tracker.areAllConstraintsMet("work-1"));
    }
}
