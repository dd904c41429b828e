/*
 * Waits the given number of milliseconds, then sets VpnState.onboardingRequested and opens
 * OnboardingActivity from the main activity.
 */
package app.home;

import android.content.Intent;
import android.os.CountDownTimer;

import com.miravan.proxy.MainActivity;
import com.miravan.proxy.OnboardingActivity;
import com.miravan.proxy.ads.BaseApp;

import java.util.Objects;

import vpn.VpnState;

//MainCountdownTimer Extends CountDownTimer
public final class MainCountdownTimer extends CountDownTimer {
    public final MainActivity activity;

    public MainCountdownTimer(MainActivity mainActivity, long millis) {
        // Ticks once per second, but onTick does nothing, so only the total matters; for example
        // 5000 gives a finish after five seconds.
        super(millis, 1000);
        this.activity = mainActivity;
    }

    @Override
    public final void onTick(long millis) {
        //nothing happens on each tick
    }

    @Override
    public final void onFinish() {
        // Both branches run the same two steps, so the application class does not change the
        // result.
        if (!(this.activity.getApplication() instanceof BaseApp)) {
            Objects.requireNonNull(activity);
            VpnState.onboardingRequested = true;
            activity.startActivity(new Intent(activity, OnboardingActivity.class));
            return;
        }
        Objects.requireNonNull(activity);
        VpnState.onboardingRequested = true;
        activity.startActivity(new Intent(activity, OnboardingActivity.class));
    }
}
