package com.miravan.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * From MainActivity's start: the update leaves a form available, ConsentInfoUpdateCallback
     * loads it, it is shown once and its dismissal loads it again without showing it, consent now
     * being obtained (a form shown again would repost itself forever). A second start finds no form
     * available and shows none. "forms_shown" is a count only the UMP stand-in keeps.
     */
    @Test
    public void startShowsConsentFormOnceUntilObtained() {
        SharedPreferences consent = RuntimeEnvironment.getApplication()
                .getSharedPreferences("consent", Context.MODE_PRIVATE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, consent.getInt("forms_shown", 0));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, activity.consentInformation.getConsentStatus());
        assertFalse(activity.consentInformation.isConsentFormAvailable());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, consent.getInt("forms_shown", 0));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, second.consentInformation.getConsentStatus());
    }
}
