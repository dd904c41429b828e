/*
 * Reports any failed request with a short fixed toast; the error object is not read.
 */
package app.home;

import android.widget.Toast;

import com.miravan.proxy.MainActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VpnErrorCallback implements Response.ErrorListener {
    public final MainActivity activity;

    public VpnErrorCallback(MainActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Built on the application context rather than on the activity itself.
        Toast.makeText(this.activity.getApplicationContext(), "Some error occurred!!", Toast.LENGTH_SHORT).show();
    }
}
