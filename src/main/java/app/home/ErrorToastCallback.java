package app.home;

import android.widget.Toast;

import com.miravan.proxy.MainActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorToastCallback implements Response.ErrorListener {
    public final MainActivity activity;

    public ErrorToastCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Shows the same fixed message whatever failed.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        //if error occures its show the error
        Toast.makeText(this.activity.getApplicationContext(), "Some error occurred!!", Toast.LENGTH_SHORT).show();
    }
}
