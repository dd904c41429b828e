// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (the SDK is not served
// here): only what the app calls, plus the switch a run sets to make ad loads fail.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing here.
 */
public final class AdRequest {
    /**
     * Set by a run: every load answers with a LoadAdError instead of an ad.
     */
    public static boolean failLoads;

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
