package app.home;

import android.widget.Toast;

import com.miravan.proxy.VPN_Activity;

import n2.p;

public final class VpnErrorCallback implements p.a_2 {
    public final VPN_Activity activity;

    public VpnErrorCallback(VPN_Activity vpnActivity) {
        this.activity = vpnActivity;
    }

    /**
     * Shows the same fixed short message as ErrorToastCallback, for the VPN activity.
     */
    @Override
    public final void a() {
        Toast.makeText(this.activity.getApplicationContext(), "Some error occurred!!", 0).show();
    }
}
