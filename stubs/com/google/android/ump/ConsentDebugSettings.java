// Stand-in for the User Messaging Platform SDK's ConsentDebugSettings (Google's consent SDK, not
// served here): the debug geography a test device reports.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    public final int debugGeography;

    private ConsentDebugSettings(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    /** The SDK's debug geography values. */
    public @interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static final class Builder {
        private int debugGeography;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography);
        }
    }
}
