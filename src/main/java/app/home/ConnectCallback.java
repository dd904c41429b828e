package app.home;

import com.miravan.proxy.MainActivity;

import x7.d_2;

/**
 * Holds the activity only and adds no methods of its own.
 */
public final class ConnectCallback implements d_2 {
    public final MainActivity activity;

    public ConnectCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
