package app.home;

import android.content.SharedPreferences;

import androidx.fragment.app.p0_2;

public final class Profile {
    public final SharedPreferences preferences;
    public final String profileName;
    public final String prefix;

    public Profile(SharedPreferences sharedPreferences, String str) {
        this.preferences = sharedPreferences;
        this.profileName = str;
        // Underscores are doubled before spaces become underscores, so "a_b" gives "a__b" and "a
        // b" gives "a_b", and the two stay distinct.
        this.prefix = str.replace("_", "__").replace(" ", "_");
    }

    public final String prefixedKey(String str) {
        return p0_2.a(new StringBuilder(), this.prefix, str);
    }
}
