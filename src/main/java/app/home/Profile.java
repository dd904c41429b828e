/*
 * Holds a profile name with its preferences and builds per-profile keys by putting an escaped form
 * of the name before each key.
 */
package app.home;

import android.content.SharedPreferences;

import format.StringConcat;

public final class Profile {
    public final SharedPreferences preferences;
    public final String profileName;
    public final String prefix;

    public Profile(SharedPreferences sharedPreferences, String name) {
        this.preferences = sharedPreferences;
        this.profileName = name;
        // Underscores are doubled before spaces become underscores, so "a b" gives "a_b" while
        // "a_b" gives "a__b".
        this.prefix = name.replace("_", "__").replace(" ", "_");
    }

    public final String prefixedKey(String key) {
        return StringConcat.concat(this.prefix, key);
    }
}
