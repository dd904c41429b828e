package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miravan.proxy.MainActivity;
import com.miravan.proxy.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vpn.VpnState;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    static final int SIZE = 300000;
    HttpServer server;
    /**
     * Extra countDown calls do nothing, so a test and tearDown may both open it.
     */
    final CountDownLatch release = new CountDownLatch(1);
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // These fields are static and outlive each test, so they are reset before the activity is
        // built.
        VpnState.vpnActive = false;
        HomeFragment.selectedPosition = LocationsFragment.selectedLocation = 0;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18431), 0);
        server.createContext("/speedtest.bin", exchange -> {
            try { release.await(); } catch (InterruptedException ignored) { }
            exchange.sendResponseHeaders(200, SIZE);
            exchange.getResponseBody().write(new byte[SIZE]);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    String text(int id) {
        return ((TextView) activity.homeFragment.rootView.findViewById(id)).getText().toString();
    }

    void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs what falls due; idle(0) runs only
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void homeShowsStateLocationSpeedAndCountdown() throws Exception {
        assertEquals("Disconnected", text(R.id.statusText));
        assertEquals("United States", text(R.id.locationText));

        HomeFragment home = activity.homeFragment;
        home.updateConnectedUi();
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.adview).getVisibility());
        assertEquals("Connected", text(R.id.statusText));
        // the body is sent one (Robolectric) second after the request starts
        idle(1000);
        release.countDown();
        // The download finishes off the main thread. Polling up to 500 times at 10 ms (5 s of real
        // time), while idling the looper, lets its result post back.
        for (int i = 0; i < 500 && home.speedKbps == 0; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(SIZE, home.bytesRead);
        // SIZE / 1000 is 300, which the speed text below shows as "300 KB/s".
        assertEquals(SIZE / 1000, home.speedKbps);

        // Stands in for a BroadcastService tick: 125000 ms is 2 min 5 s, hence "02m 05s".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.vpn.timers")
                .putExtra("countdown", 125000L).putExtra("countdownTimerRunning", true));
        idle(1000);
        assertEquals("300 KB/s", text(R.id.speedText));
        assertEquals("02m 05s", text(R.id.countdownText));
    }

    @Test
    public void locationChoiceIsKeptAndShownOnHome() {
        activity.bottomNavigation.setSelectedItemId(R.id.location);
        idle(0);
        ListView list = activity.locationFragment.locationList;
        assertEquals(activity.getResources().getStringArray(R.array.country).length, list.getCount());
        assertEquals(0, list.getCheckedItemPosition());
        assertEquals("CONNECT", activity.locationFragment.connectButton.getText().toString());

        // Position 2 of the country list is expected to show as "United Kingdom" on home.
        list.performItemClick(null, 2, 2);
        assertTrue(VpnState.locationChosen);
        activity.bottomNavigation.setSelectedItemId(R.id.home);
        idle(0);
        assertEquals("United Kingdom", text(R.id.locationText));

        activity.bottomNavigation.setSelectedItemId(R.id.location);
        idle(0);
        // Returning to the tab shows the kept choice checked instead of the default 0.
        assertEquals(2, activity.locationFragment.locationList.getCheckedItemPosition());
    }

    @Test
    public void shareOpensChooserAndKeepsTab() {
        // Drains the activities started during setup, so the next one read is the share chooser.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        activity.bottomNavigation.setSelectedItemId(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Check out the App \"Proxy\""));
        // Share opens a chooser but leaves home as the selected tab.
        assertEquals(R.id.home, activity.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void pingAnswersWhetherTheRequestWentThrough() throws Exception {
        // Opened first so the server answers at once.
        release.countDown();
        assertEquals(true, new PingTask().doInBackground(new String[]{"http://127.0.0.1:18431/speedtest.bin"}));
        int closed;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals(false, new PingTask().doInBackground(new String[]{"http://127.0.0.1:" + closed + "/"}));
    }
}
