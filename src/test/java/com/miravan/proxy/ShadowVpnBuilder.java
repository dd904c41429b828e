/*
 * Robolectric shadow for VpnService.Builder that records configuration calls and supplies a fake
 * interface. Each address, route or DNS call appends one text entry to a shared static list and
 * returns the real builder, so chained calls keep working. establish returns a read-write
 * descriptor on a new temp file.
 */
package com.miravan.proxy;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of VpnService.Builder, which Robolectric lacks: records the configuration and
 * establishes a descriptor on a temp file as the interface.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    public static final List<String> config = new ArrayList<>();

    @RealObject private VpnService.Builder real;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        config.add("address " + address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        config.add("route " + address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        config.add("dns " + address);
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        File file = File.createTempFile("tun", ".bin");
        // The file is removed only when the JVM exits, not when the descriptor is closed.
        file.deleteOnExit();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
