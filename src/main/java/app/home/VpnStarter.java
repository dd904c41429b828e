package app.home;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

import com.miravan.proxy.MainActivity;

import java.util.Objects;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import vpn.VpnState;

public final class VpnStarter implements Response.Listener<String> {
    public final MainActivity activity;

    public VpnStarter(MainActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final void onResponse(String response) {
        Objects.requireNonNull(activity);
        // A parse failure logs and prepares nothing, so the VPN never runs on a partial config.
        try {
            JSONObject jsonObject = new JSONObject(response);
            VpnState.ip = jsonObject.getString("ip");
            VpnState.port = jsonObject.getString("port");
            VpnState.login = jsonObject.getString("login");
            VpnState.password = jsonObject.getString("password");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // prepare returns null when permission is already granted. Calling onActivityResult with
        // request 0 and RESULT_OK sends both paths through one handler.
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, 0);
        } else {
            activity.onActivityResult(0, Activity.RESULT_OK, null);
        }
    }
}
