/*
 * Robolectric tests of OnboardingActivity, reached from MainActivity through a MainCountdownTimer.
 * They check the seven steps' text and images, when Next appears, the interstitial ads at steps 4
 * and 7, and finishing 3.5 s after step 7. The first test lets ads load; the second sets the
 * static AdRequest.failLoads, so those steps show their own content and Next appears only after 15
 * s. idle(millis) advances the main looper's clock, which drives the ad callbacks, the fallback
 * and the delays.
 */
package com.miravan.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.home.MainCountdownTimer;
import vpn.VpnState;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    private ActivityController<MainActivity> main;

    @After
    public void reset() {
        // The failure flag is static, so it is cleared after each test to let ads load in the next
        // one.
        AdRequest.failLoads = false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** MainActivity's start, then the countdown that opens onboarding, as onActivityResult runs it. */
    private OnboardingActivity openOnboarding() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // A 2000 ms countdown followed by 2000 ms of idle lets it finish and start onboarding; the
        // intent it starts is then used to build the activity.
        new MainCountdownTimer(main.get(), 2000).start();
        idle(2000);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
    }

    private static String text(OnboardingActivity a) {
        return a.topText.getText().toString();
    }

    private static int image(OnboardingActivity a) {
        // Identifies the illustration by the resource id its drawable was created from.
        return shadowOf(a.illustration.getDrawable()).getCreatedFromResId();
    }

    private static void next(OnboardingActivity a) {
        a.findViewById(R.id.next).performClick();
    }

    @Test
    public void walksTheStepsShowsTheAdsAndFinishes() {
        OnboardingActivity a = openOnboarding();
        assertEquals("Protect your privacy", text(a));
        assertEquals(R.drawable.img_1, image(a));
        // Idling without moving the clock runs the posted ad-load callback.
        idle(0);
        // the loaded interstitial reveals Next
        assertNotNull(a.interstitialAd);
        assertEquals(View.VISIBLE, a.nextButton.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());

        next(a);
        assertEquals("Fast VPN connection", text(a));
        assertEquals(R.drawable.img_2, image(a));
        // Two more clicks reach step 4, as the assertion below confirms.
        next(a);
        next(a);
        // step 4 shows the ad over step 3; its dismissal clears it and leaves the steps open
        assertEquals(4, a.step);
        assertTrue(text(a).startsWith("Unblock broadcasts."));
        // Running queued work delivers the ad's dismissal, which clears interstitialAd without
        // finishing the activity.
        idle(0);
        assertNull(a.interstitialAd);
        assertFalse(a.isFinishing());

        next(a);
        assertEquals("Fast servers around the\nWORLD", text(a));
        assertEquals(R.drawable.img_5, image(a));
        // By step 5 another interstitial has loaded, ready for step 7.
        idle(0);
        assertNotNull(a.interstitialAd);
        next(a);
        assertEquals(R.drawable.img_6, image(a));
        next(a);
        assertEquals(1, VpnState.loadState);
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading).getVisibility());
        // 3499 ms is one short of the 3.5 s delay, so onboarding must still be open; the next
        // millisecond crosses it.
        idle(3499);
        assertFalse(a.isFinishing());
        // the second ad shows after 3.5 s and its dismissal finishes onboarding
        idle(1);
        assertTrue(a.isFinishing());
        assertNull(a.interstitialAd);

        // MainActivity's own loading view stays visible until that activity resumes, which hides
        // it.
        View loading = main.get().findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        main.pause().resume();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void withoutAdsStepsFourAndSevenShowTheirOwnAndFinishAfterTheDelay() {
        AdRequest.failLoads = true;
        OnboardingActivity a = openOnboarding();
        idle(0);
        assertNull(a.interstitialAd);
        // No ad has loaded, so Next stays hidden until the fallback fires.
        assertEquals(View.GONE, a.nextButton.getVisibility());
        // no ad: the 15 s fallback reveals Next
        idle(15000);
        assertEquals(View.VISIBLE, a.nextButton.getVisibility());

        // Three clicks from step 1 reach step 4, which without an ad shows its own text and image.
        for (int i = 0; i < 3; i++) next(a);
        assertEquals("Stay anonymous and safety", text(a));
        assertEquals(R.drawable.img_4, image(a));

        // Three more clicks reach step 7, which shows its loading view and finishes after the same
        // 3.5 s delay.
        for (int i = 0; i < 3; i++) next(a);
        assertEquals(7, a.step);
        assertEquals("Connect with one touch", text(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading).getVisibility());
        idle(3499);
        assertFalse(a.isFinishing());
        idle(1);
        assertTrue(a.isFinishing());
    }
}
