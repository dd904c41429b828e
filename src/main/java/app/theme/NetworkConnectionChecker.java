/*
 * Reports whether the device has a connected active network, using the system connectivity service
 * obtained through the owning service's context.
 */
package app.theme;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkConnectionChecker extends BaseTask {
    @Override
    public final void onStop() {
    }

    public NetworkConnectionChecker(ServiceContext context) {
        super(context);
    }

    public final boolean isNetworkConnected() {
        // Runs before the service context is read.
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) service.context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                return false;
            }
        }
        // A missing manager or no active network both give false; otherwise the result is
        // NetworkInfo.isConnected().
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
