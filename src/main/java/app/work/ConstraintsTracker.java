package app.work;

import android.content.Context;

import l1.i_2;

import r1.a_2;
import r1.b_2;
import r1.c_2;
import r1.d_2;
import r1.e;
import r1.f_2;
import r1.g_2;
import r1.h_2;

import u1.p;

public final class ConstraintsTracker implements c_2.a_2 {
    public static final String TAG = i_2.e("WorkConstraintsTracker");
    public final c_2<?>[] controllers;
    public final Object lock = new Object();
    public final Trackers trackers;

    public ConstraintsTracker(Context context, x1.a_2 executor, Trackers trackers) {
        // Controllers get the application context rather than the context that was passed in.
        Context applicationContext = context.getApplicationContext();
        this.trackers = trackers;
        // Seven controllers. Every pass over them below holds the lock.
        this.controllers = new c_2[]{new a_2(applicationContext, executor), new b_2(applicationContext, executor), new h_2(applicationContext, executor), new d_2(applicationContext, executor), new g_2(applicationContext, executor), new f_2(applicationContext, executor), new e(applicationContext, executor)};
    }

    /**
     * Every controller is detached before any receives the new work, and reattached only after all
     * of them have it.
     */
    public final void replaceWork(Iterable<p> iterable) {
        synchronized (this.lock) {
            for (c_2 controller : this.controllers) {
                // Only controllers whose d is set are detached, so repeated calls skip ones
                // already detached.
                if (controller.d != null) {
                    controller.d = null;
                    controller.e(null, controller.b);
                }
            }
            for (c_2<?> controller : this.controllers) {
                controller.d(iterable);
            }
            for (c_2 controller : this.controllers) {
                if (controller.d != this) {
                    controller.d = this;
                    controller.e(this, controller.b);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (c_2 controller : this.controllers) {
                // Only non-empty controllers are cleared and passed to c.b, so a second reset
                // makes no calls.
                if (!controller.a.isEmpty()) {
                    controller.a.clear();
                    controller.c.b(controller);
                }
            }
        }
    }

    // returns false as soon as any controller constrains the given work, true otherwise
    public final boolean isConstrained(String str) {
        synchronized (this.lock) {
            for (c_2 controller : this.controllers) {
                // b is read once, so the null check and the c(...) test see the same value.
                Object current = controller.b;
                if (current != null && controller.c(current) && controller.a.contains(str)) {
                    i_2.c().a(TAG, String.format("Work %s constrained by %s", str, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            // Reached when no controller matches, including when every controller's a is empty.
            return true;
        }
    }
}
