// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (the SDK is not
// served here).
package com.google.android.gms.ads.nativead;

/**
 * A loaded native ad; it carries nothing here.
 */
public class NativeAd {
    /**
     * Told when a native ad has loaded.
     */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
