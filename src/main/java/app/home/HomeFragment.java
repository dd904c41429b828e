package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miravan.proxy.MainActivity;
import com.miravan.proxy.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import vpn.VpnState;

/**
 * The Home tab: shows as plain text the connection state, the chosen location, the countdown and
 * the last measured download speed, refreshed every second while the tab is shown.
 */
public class HomeFragment extends Fragment {
    /**
     * The chosen location, an index into R.array.country. Taken from the Locations tab each time
     * the view is built, so the choice is kept.
     */
    public static int selectedPosition;
    public View rootView;

    /**
     * updateConnectedUi sets the uptime when the download starts; SpeedTestCallback fills the
     * rest: the uptime when it ended, the bytes read, and bytes per millisecond.
     */
    public long startTimeMillis;
    public long endTimeMillis;
    public long bytesRead;
    public long speedKbps;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shows the current values and runs again a second later, until onPause removes it.
     */
    public final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            ((TextView) rootView.findViewById(R.id.statusText)).setText(VpnState.vpnActive ? "Connected" : "Disconnected");
            ((TextView) rootView.findViewById(R.id.locationText)).setText(getResources().getStringArray(R.array.country)[selectedPosition]);
            ((TextView) rootView.findViewById(R.id.countdownText)).setText(MainActivity.countdownText);
            ((TextView) rootView.findViewById(R.id.speedText)).setText(speedKbps + " KB/s");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.home_fragment, parent, false);
        selectedPosition = LocationsFragment.selectedLocation;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresher.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refresher);
    }

    /**
     * Shows the connected state and starts measuring the download speed. Before the view is first
     * built (startVpn may run first) there is no context for either, so nothing happens.
     */
    public void updateConnectedUi() {
        if (rootView == null)
            return;
        rootView.findViewById(R.id.adview).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.statusText)).setText("Connected");

        // SpeedTestCallback measures the time from here to the end of the body.
        startTimeMillis = SystemClock.uptimeMillis();
        Request request = new Request.Builder().url(rootView.getContext().getString(R.string.speed_test_url)).build();
        new OkHttpClient().newCall(request).enqueue(new SpeedTestCallback(this));
    }
}
