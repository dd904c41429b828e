/*
 * Reads the name of the last used profile from the private "profile" preferences file and wraps it
 * in a Profile that shares those preferences.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miravan.proxy.R;

import java.util.ArrayList;

public final class ProfileStore {
    public final Context context;
    public final SharedPreferences preferences;

    public final Profile loadProfile() {
        ArrayList<String> profileNames = new ArrayList<>();
        profileNames.add(this.context.getString(R.string.prof_default));
        // Names are stored newline-separated; an unset value splits into one empty string, which
        // the isEmpty check skips.
        for (String name : this.preferences.getString("profile", "").split("\n")) {
            if (!TextUtils.isEmpty(name)) {
                profileNames.add(name);
            }
        }
        // Index 0 is always the prof_default string, so that is what a missing "last_profile"
        // falls back to.
        String defaultProfile = profileNames.get(0);
        return new Profile(preferences, preferences.getString("last_profile", defaultProfile));
    }

    public ProfileStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }
}
