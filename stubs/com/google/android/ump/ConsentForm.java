// Stand-in for the User Messaging Platform SDK's ConsentForm (Google's consent SDK, not served
// here): showing it records consent as obtained, with no dialog.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded consent form. The stand-in also counts the forms shown, under "forms_shown".
 */
public final class ConsentForm {
    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    /**
     * Records consent as obtained and reports the form dismissed, without an error, on the main
     * thread.
     */
    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        int shown = consentInformation.prefs.getInt("forms_shown", 0);
        consentInformation.prefs.edit()
                .putInt("consent_status", ConsentInformation.ConsentStatus.OBTAINED)
                .putInt("forms_shown", shown + 1)
                .apply();
        new Handler(Looper.getMainLooper()).post(() -> dismissedListener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
