/*
 * Turns a server response into the four VpnState connection fields, then asks the main activity to
 * start the VPN.
 */
package app.home;

import com.miravan.proxy.MainActivity;

import java.util.Objects;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import vpn.VpnState;

public final class ProfileLoadCallback implements Response.Listener<String> {
    public final MainActivity activity;

    public ProfileLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(String response) {
        Objects.requireNonNull(activity);
        // A parse failure logs and starts nothing, so the VPN never runs on a partial config.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Fields are written one at a time, so if a later key such as "login" is missing, ip
            // and port already hold the new values when the exception returns.
            VpnState.ip = jsonObject.getString("ip");
            VpnState.port = jsonObject.getString("port");
            VpnState.login = jsonObject.getString("login");
            VpnState.password = jsonObject.getString("password");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        activity.startVpn();
    }
}
