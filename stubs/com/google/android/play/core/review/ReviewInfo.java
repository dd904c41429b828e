// Stand-in for Play's ReviewInfo (com.google.android.play:review), whose served class hides the
// two members the app calls. Holds the review service's answer to one review request.
package com.google.android.play.core.review;

import android.app.PendingIntent;

/**
 * What the review service answered: the intent that shows its review screen, and whether the
 * flow would show nothing.
 */
public final class ReviewInfo {
    private final PendingIntent confirmationIntent;
    private final boolean noOp;

    public ReviewInfo(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }

    /**
     * The confirmation intent that shows the review screen.
     */
    public PendingIntent a() {
        return confirmationIntent;
    }

    /**
     * True when the flow is a no-op: no screen is to be shown.
     */
    public boolean b() {
        return noOp;
    }
}
