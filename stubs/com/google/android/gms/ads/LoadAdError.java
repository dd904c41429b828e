// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (the SDK is not served
// here).
package com.google.android.gms.ads;

/**
 * Why an ad load failed: a code and a message.
 */
public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
