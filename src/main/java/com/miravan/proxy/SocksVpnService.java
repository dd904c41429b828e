/*
 * onStartCommand reads the server, DNS, route, IPv6 and per-app settings from intent extras and
 * establishes the VPN interface. It then launches tun2socks as a child process, handing it the
 * interface's file descriptor and the SOCKS server address. The binder reports the tunnel running
 * while that process is alive. Its stop goes to stopTunnel, which ends the process through its pid
 * file, closes the interface and stops the service. tunnel and tunInterface are the state these
 * paths share.
 */
package com.miravan.proxy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.socks.util.SocksUtil;

/**
 * The SOCKS VPN: establishes the interface with the settings that SocksUtil.startSocksService
 * puts into its intent, and forwards it to the SOCKS server through the tun2socks executable from
 * the app's native library folder. MainActivity binds to it through IVpnService.
 */
public class SocksVpnService extends VpnService {
    private static final String TAG = "SocksVpnService";
    private static final String ADDRESS = "26.26.26.1";
    private static final String ROUTER = "26.26.26.2";
    private static final String ADDRESS6 = "fdfe:dcba:9876::1";

    public ParcelFileDescriptor tunInterface;
    public Process tunnel;

    private final IVpnService.Stub binder = new IVpnService.Stub() {
        @Override
        public boolean isRunning() {
            // Null before any start and again once stopTunnel has run.
            if (tunnel == null) {
                return false;
            }
            try {
                // exitValue throws IllegalThreadStateException while the process is alive, so a
                // normal return means it has exited.
                tunnel.exitValue();
                return false;
            } catch (IllegalThreadStateException e) {
                return true;
            }
        }

        @Override
        public void stop() {
            stopTunnel();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the VpnService action; MainActivity binds without one.
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = intent.getStringExtra("SOCKSNAME");
        String server = intent.getStringExtra("SOCKSSERV");
        // Missing extras default to port 1080 and DNS port 53; a missing string extra comes back
        // null.
        int port = intent.getIntExtra("SOCKSPORT", 1080);
        String route = intent.getStringExtra("SOCKSROUTE");
        String dns = intent.getStringExtra("SOCKSDNS");
        int dnsPort = intent.getIntExtra("SOCKSDNSPORT", 53);
        boolean ipv6 = intent.getBooleanExtra("SOCKSIPV6", false);

        Builder builder = new Builder().setSession(name).setMtu(1500).addAddress(ADDRESS, 24).addDnsServer(dns);
        // Only the value "all" adds an IPv4 default route; any other value adds no IPv4 route
        // here.
        if ("all".equals(route)) {
            builder.addRoute("0.0.0.0", 0);
        }
        if (ipv6) {
            // The IPv6 address and the "::/0" route go in together, so when ipv6 is set all IPv6
            // traffic enters the tunnel.
            builder.addAddress(ADDRESS6, 126).addRoute("::", 0);
        }
        // A Builder can't mix allowed and disallowed apps, so the bypass flag picks one mode for
        // the whole list. Names are trimmed, and unknown packages are logged and skipped.
        if (intent.getBooleanExtra("SOCKSPERAPP", false)) {
            boolean bypass = intent.getBooleanExtra("SOCKSAPPBYPASS", false);
            for (String app : intent.getStringArrayExtra("SOCKSAPPLIST")) {
                try {
                    if (bypass) {
                        builder.addDisallowedApplication(app.trim());
                    } else {
                        builder.addAllowedApplication(app.trim());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "no such app: " + app);
                }
            }
        }
        tunInterface = builder.establish();

        List<String> command = new ArrayList<>();
        command.add(getApplicationInfo().nativeLibraryDir + "/libtun2socks.so");
        Collections.addAll(command, "--netif-ipaddr", ROUTER, "--netif-netmask", "255.255.255.0",
                "--socks-server-addr", server + ":" + port, "--tunfd", String.valueOf(tunInterface.getFd()),
                "--tunmtu", "1500", "--loglevel", "0", "--pid", pidFile().getAbsolutePath(),
                "--dnsgw", ADDRESS + ":" + dnsPort);
        // Credentials are added only when a SOCKSUNAME extra is present.
        if (intent.hasExtra("SOCKSUNAME")) {
            Collections.addAll(command, "--username", intent.getStringExtra("SOCKSUNAME"),
                    "--password", intent.getStringExtra("SOCKSPASSWD"));
        }
        if (ipv6) {
            // tun2socks takes the neighbouring address of ADDRESS6 inside the same /126.
            Collections.addAll(command, "--netif-ip6addr", "fdfe:dcba:9876::2");
        }
        if (intent.hasExtra("SOCKSUDPGW")) {
            Collections.addAll(command, "--udpgw-remote-server-addr", intent.getStringExtra("SOCKSUDPGW"));
        }
        try {
            // If the process can't start, the error is only printed: tunnel keeps its previous
            // value and the interface stays established.
            tunnel = new ProcessBuilder(command).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }

    public File pidFile() {
        return new File(getFilesDir(), "tun2socks.pid");
    }

    /**
     * Ends tun2socks through its pid file, closes the interface and stops the service.
     */
    public void stopTunnel() {
        // Clearing tunnel right after the kill makes isRunning report false from here on. stopSelf
        // ends the started state, but a bound MainActivity keeps the service object alive until it
        // unbinds.
        SocksUtil.killProcessFromPidFile(pidFile().getAbsolutePath());
        tunnel = null;
        try {
            if (tunInterface != null) {
                tunInterface.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        tunInterface = null;
        stopSelf();
    }
}
