package app.home;

import com.miravan.proxy.MainActivity;

import com.google.android.ump.ConsentInformation;

/**
 * Answers a successful consent information update: loads the consent form when the update left
 * one available. Nothing else starts the form.
 */
public final class ConnectCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ConnectCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.adManager.isConsentFormAvailable()) {
            activity.loadConsentForm();
        }
    }
}
