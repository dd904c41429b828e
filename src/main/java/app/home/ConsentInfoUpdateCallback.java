package app.home;

import com.miravan.proxy.MainActivity;

import com.google.android.ump.ConsentInformation;

/**
 * Answers a successful consent information update: loads the consent form when the update left
 * one available. Nothing else starts the form.
 */
public final class ConsentInfoUpdateCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ConsentInfoUpdateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.consentInformation.isConsentFormAvailable()) {
            activity.loadConsentForm();
        }
    }
}
