package com.miravan.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.android.vending.ReviewStandInService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.review.ReviewService;

/**
 * Does the host's part for a run: installs the tun2socks stand-in in the app's native library
 * folder and the Play Store's review service, and runs SocksVpnService for MainActivity's start
 * and bind as Android would.
 */
public final class TestHost {
    public static void installTun2socks(Application app) throws Exception {
        File dir = Files.createTempDirectory("lib").toFile();
        File exe = new File(dir, "libtun2socks.so");
        Files.copy(Paths.get("stubs/tun2socks.sh"), exe.toPath());
        exe.setExecutable(true);
        app.getApplicationInfo().nativeLibraryDir = dir.getPath();
    }

    /** Created before MainActivity binds, so that its bind reaches the service's binder. */
    public static ServiceController<SocksVpnService> vpnService(Application app) {
        ServiceController<SocksVpnService> controller = Robolectric.buildService(SocksVpnService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocksVpnService.class),
                controller.get().onBind(new Intent()));
        return controller;
    }

    /** Reads the pid that the tun2socks stand-in writes, waiting for it up to 5 s. */
    public static String tunnelPid(SocksVpnService service) throws Exception {
        for (int i = 0; i < 100 && service.pidFile().length() == 0; i++) {
            Thread.sleep(50);
        }
        return new String(Files.readAllBytes(service.pidFile().toPath())).trim();
    }

    /** Lists the Play Store's review service as Android would, its binder that of the stand-in. */
    public static void installPlayStore(Application app, IBinder binder) {
        ComponentName store = new ComponentName(ReviewService.PACKAGE, ReviewStandInService.class.getName());
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = store.getPackageName();
        info.serviceInfo.name = store.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(ReviewService.ACTION).setPackage(ReviewService.PACKAGE), info);
        shadowOf(app).setComponentNameAndServiceForBindService(store, binder);
    }
}
