package com.miravan.proxy;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The onboarding interstitial's callback. When the ad is dismissed the activity's ad is cleared,
 * and from step 7 on the activity finishes.
 */
public final class OnboardingCallback extends FullScreenContentCallback {
    public final OnboardingActivity activity;

    public OnboardingCallback(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.activity.interstitialAd = null;
        if (this.activity.step >= 7) {
            this.activity.finish();
        }
    }
}
