package socks;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Answers a failed consent information update by logging it; the consent form is then not loaded.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.e("consent", formError.getErrorCode() + ": " + formError.getMessage());
    }
}
