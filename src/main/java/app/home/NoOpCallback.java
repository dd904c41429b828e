/*
 * Receives loaded native ads and does nothing with them.
 */
package app.home;

import com.google.android.gms.ads.nativead.NativeAd;

//Implementation with no operations
public final class NoOpCallback implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
    }
}
