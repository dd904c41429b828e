package com.miravan.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.home.ProfileLoadCallback;
import vpn.VpnState;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class ConnectFlowTest {
    private Application app;
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private ServiceController<SocksVpnService> vpn;
    private ServiceController<BroadcastService> countdown;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestHost.installTun2socks(app);
        ShadowVpnBuilder.config.clear();
        VpnState.vpnActive = false;
        VpnState.onboardingRequested = false;
        ShadowTrafficStats.setTotalRxBytes(500_000_000);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        vpn = TestHost.vpnService(app);
    }

    @After
    public void tearDown() {
        if (vpn.get().tunnel != null) vpn.get().stopTunnel();
    }

    /** A config answer, as the config request would give it, and the VPN permission granted. */
    private void connect() {
        new ProfileLoadCallback(activity).onResponse("{\"ip\":\"127.0.0.1\",\"port\":\"1080\",\"login\":\"user\",\"password\":\"secret\"}");
        Intent broadcast = shadowOf(app).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), broadcast.getComponent().getClassName());
        countdown = Robolectric.buildService(BroadcastService.class, broadcast).create().startCommand(0, 1);
        Intent permission = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);
        vpn.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configAnswerStartsTheVpnCountdownAndOnboarding() throws Exception {
        connect();
        Intent socks = vpn.getIntent();
        assertEquals("127.0.0.1", socks.getStringExtra("SOCKSSERV"));
        assertEquals(1080, socks.getIntExtra("SOCKSPORT", 0));
        assertEquals("secret", socks.getStringExtra("SOCKSPASSWD"));
        assertTrue(ShadowVpnBuilder.config.contains("route 0.0.0.0/0"));
        assertTrue(ShadowVpnBuilder.config.contains("dns 8.8.8.8"));
        String cmdline = new String(Files.readAllBytes(Paths.get("/proc", TestHost.tunnelPid(vpn.get()), "cmdline")));
        assertTrue(cmdline, cmdline.contains("--socks-server-addr\u0000127.0.0.1:1080\u0000"));
        assertTrue(cmdline, cmdline.contains("--username\u0000user\u0000--password\u0000secret"));
        assertTrue(activity.vpnRunning);
        assertNotNull(activity.vpnService);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(MainActivity.countdownText, MainActivity.countdownText.matches("03m 5[89]s"));
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second grant starts no second onboarding.
        shadowOf(activity).clearNextStartedActivities();
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void assertStopsBothServicesAndTheTunnel(Runnable stop) throws Exception {
        connect();
        File pidFile = vpn.get().pidFile();
        String pid = TestHost.tunnelPid(vpn.get());
        stop.run();
        assertEquals(BroadcastService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(vpn.get()).isStoppedBySelf());
        assertFalse(pidFile.exists());
        for (int i = 0; i < 100 && new File("/proc/" + pid).exists(); i++) Thread.sleep(50);
        assertFalse(new File("/proc/" + pid).exists());
        assertFalse(VpnState.vpnActive);
        // Android then destroys the stopped BroadcastService, which ends its countdown. Neither
        // the traffic checker nor the four-minute stop runs again.
        countdown.destroy();
        String shown = MainActivity.countdownText;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(shown, MainActivity.countdownText);
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void stopVpnStopsBothServices() throws Exception {
        assertStopsBothServicesAndTheTunnel(() -> activity.stopVpn());
        // The rebind finds the service stopped.
        assertFalse(activity.stopRequested);
    }

    @Test
    public void destroyStopsBothServicesAndUnbinds() throws Exception {
        assertStopsBothServicesAndTheTunnel(() -> main.pause().stop().destroy());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theFourMinuteStopStopsBothServices() throws Exception {
        assertStopsBothServicesAndTheTunnel(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4)));
    }

    @Test
    public void theTrafficLimitStopsBothServices() throws Exception {
        assertStopsBothServicesAndTheTunnel(() -> {
            ShadowTrafficStats.setTotalRxBytes(514_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
    }

    @Test
    public void failedConfigRequestShowsTheErrorToast() throws Exception {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Some error occurred!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionShowsItsToastAndUndoesTheStart() {
        new ProfileLoadCallback(activity).onResponse("{\"ip\":\"127.0.0.1\",\"port\":\"1080\",\"login\":\"u\",\"password\":\"p\"}");
        Intent permission = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(permission, Activity.RESULT_CANCELED, null);
        assertEquals("Permission required!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(BroadcastService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(VpnState.vpnActive);
    }

    @Test
    public void configAnswerMissingAFieldStartsNothing() {
        new ProfileLoadCallback(activity).onResponse("{\"ip\":\"127.0.0.1\",\"port\":\"1080\"}");
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(VpnState.vpnActive);
    }
}
