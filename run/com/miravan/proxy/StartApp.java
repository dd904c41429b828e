/*
 * Drives the app's launcher activity through a user's path under Robolectric and records every
 * screen it visits. start sets up the host side first: the tunnel binary, the Play Store binding
 * and a local HTTP server whose body waits on a future. It then walks the tabs, feeds a config
 * answer, accepts the result request, starts the VPN service, lets the speed download finish, runs
 * onboarding and stops the VPN. show settles the main looper, prints the visible texts found by
 * collectTexts and saves the decor view as a PNG. The steps must run in this order because each
 * one takes the next started activity or service from the shadow queues.
 */
package com.miravan.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.ReviewStandInService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import app.home.ProfileLoadCallback;

/**
 * The app's start under Robolectric, its host here: launches MainActivity through its launcher
 * intent and walks it as a user would, printing what each screen shows and saving a PNG of each
 * under target/screens. It does the host's part: the tun2socks stand-in, the VPN builder, the
 * services Android would run, and a download file served on this machine for the speed test,
 * whose body is sent once 1 s has passed on the app's clock.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowVpnBuilder.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.installTun2socks(app);
        TestHost.installPlayStore(app, Robolectric.buildService(ReviewStandInService.class).create().get().onBind(null));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18431), 0);
        CompletableFuture<Void> downloadTimePassed = new CompletableFuture<>();
        server.createContext("/speedtest.bin", exchange -> {
            // Sends the 512 KiB length (524288 bytes) right away, so the client gets its headers
            // while the body is held back.
            exchange.sendResponseHeaders(200, 512 * 1024);
            // Blocks this server thread until the test has moved the app's clock on by one second,
            // so the measured elapsed time includes that second.
            downloadTimePassed.join();
            exchange.getResponseBody().write(new byte[512 * 1024]);
            exchange.close();
        });
        server.start();
        screens.mkdirs();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so the views are laid out before the first show.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();
        show(main, "home");
        main.bottomNavigation.setSelectedItemId(R.id.location);
        show(main, "locations");
        main.bottomNavigation.setSelectedItemId(R.id.settings);
        show(main, "settings");
        main.findViewById(R.id.rate).performClick();
        // The rate click must start an activity; otherwise getNextStartedActivity returns null and
        // this line throws.
        System.out.println("== rate: started " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.bottomNavigation.setSelectedItemId(R.id.share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share item starts a chooser whose EXTRA_INTENT holds the shared text.
        System.out.println("== share: " + chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        main.bottomNavigation.setSelectedItemId(R.id.home);

        // The config request fails here (its address stays hidden): a config answer as it would come.
        ServiceController<SocksVpnService> vpn = TestHost.vpnService(app);
        new ProfileLoadCallback(main).onResponse("{\"ip\":\"127.0.0.1\",\"port\":\"1080\",\"login\":\"user\",\"password\":\"secret\"}");
        // The config answer starts BroadcastService. Robolectric does not run started services by
        // itself, so this line builds the service from that intent and runs it.
        Robolectric.buildService(BroadcastService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Accepts the activity that the app started for a result, as a user would, with RESULT_OK
        // and no data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The accepted result makes the app start the VPN service. Its intent goes to the
        // controller made earlier.
        vpn.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        System.out.println("== tun2socks stand-in running, pid " + TestHost.tunnelPid(vpn.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        downloadTimePassed.complete(null);
        // Until every download the app started has been read (OkHttp names a call's thread after its URL).
        for (int i = 0; i < 50 && (main.homeFragment.speedKbps == 0 || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().startsWith("OkHttp http"))); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The refresher posts itself every 1000 ms, so two more seconds let it show the new speed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(main, "home_connected");

        Intent onboardingIntent = shadowOf(main).getNextStartedActivity();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(onboarding, "onboarding_1");
        // Six Next clicks show steps 2 to 7.
        for (int step = 2; step <= 7; step++) {
            onboarding.findViewById(R.id.next).performClick();
            show(onboarding, "onboarding_" + step);
        }
        // Gives delayed work 3.5 s of the app's clock before checking whether onboarding has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        System.out.println("== onboarding finished: " + onboarding.isFinishing());
        // Pausing and then resuming runs the resume callbacks again, so a resumed HomeFragment
        // restarts its refresher.
        controller.pause().resume();
        show(main, "home_after_onboarding");
        main.stopVpn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(main, "home_stopped");
        server.stop(0);
    }

    private void show(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("== " + name + ":" + texts);
        // The decor must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Subtrees that are invisible or gone are skipped, so the printed texts match what the
        // screen shows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The tree is walked depth first, so texts come out in layout order, each in brackets, as
        // in " [Connected] [0 KB/s]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
