/*
 * Holds one boolean and puts it into a given Bundle under "is_gbid".
 */
package app.identity;

import android.os.Bundle;

public final class GbidFlagWriter implements BundleConsumer {
    public final boolean gbid;

    public GbidFlagWriter(boolean gbid) { this.gbid = gbid; }

    /**
     * A non-Bundle argument makes the cast throw ClassCastException.
     */
    @Override public void accept(Object bundle) { ((Bundle) bundle).putBoolean("is_gbid", gbid); }
}
