/*
 * Unit tests for SocksUtil's helpers: socket-backed sinks and sources over a loopback connection,
 * and a binary patch applied to a ten-byte source. They also cover closing with suppressed
 * failures, the asMap cast helper, killing a process named in a pid file, and small numeric and
 * Base64 helpers. The patch tests build patches with patch(...) and run them through apply(...),
 * which serves SOURCE from any offset it is asked for.
 */
package app.socks.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collections.ReadOnlyMarker;
import data.DataSource;
import streams.BufferedSink;
import streams.Source;

@RunWith(RobolectricTestRunner.class)
public class SocksUtilTest {
    private static final byte[] SOURCE = "0123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void socketSinkAndSourceCarryBytesBothWays() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of one is enough for the single
        // client accepted here.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            // Five-second read timeouts turn a lost byte into a failed test instead of a blocked
            // one.
            client.setSoTimeout(5000);
            peer.setSoTimeout(5000);
            BufferedSink sink = SocksUtil.bufferSink(SocksUtil.socketSink(client));
            sink.write("hello".getBytes(), 0, 5);
            // Bytes stay in the buffered sink until flush, so without it the peer would read
            // nothing.
            sink.flush();
            byte[] got = new byte[5];
            peer.getInputStream().readNBytes(got, 0, 5);
            assertEquals("hello", new String(got));

            peer.getOutputStream().write("ok".getBytes());
            Source source = SocksUtil.bufferSource(SocksUtil.socketSource(client));
            byte[] reply = new byte[2];
            int n = 0;
            // A read may return fewer bytes than asked, so the loop keeps reading until both reply
            // bytes have arrived.
            while (n < 2) {
                n += source.read(reply, n, 2 - n);
            }
            assertEquals("ok", new String(reply));
        }
    }

    /**
     * Builds a patch of a four-byte magic and one version byte, followed by operations that copy
     * from the source or insert literal bytes. The end flag adds the closing zero byte, and
     * leaving it out lets a test reach the overrun check.
     */
    private static byte[] patch(int magic, int version, boolean end) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(magic);
        out.write(version);
        out.write(3);                 // literal of 3 bytes
        out.writeBytes("abc");
        out.write(249);               // copy: ushort offset, byte length
        // Offset 2 with length 4 copies "2345" from SOURCE.
        out.writeShort(2);
        out.write(4);
        out.write(247);               // literal with a ushort length
        out.writeShort(2);
        out.writeBytes("xy");
        out.write(254);               // copy: int offset, int length
        // Offset 8 with length 2 copies "89".
        out.writeInt(8);
        out.writeInt(2);
        if (end) {
            out.write(0);
        }
        return bytes.toByteArray();
    }

    private static long apply(byte[] patch, ByteArrayOutputStream out) throws IOException {
        // Each request for an offset gets a fresh stream over SOURCE that starts there, so offset
        // 8 yields "89".
        DataSource source = offset -> new ByteArrayInputStream(SOURCE, (int) offset, SOURCE.length - (int) offset);
        return SocksUtil.applyPatch(source, new ByteArrayInputStream(patch), out, 100);
    }

    @Test
    public void applyPatchRebuildsAndRefusesBadPatches() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Worked trace: literal abc, copy 2345 from offset 2, literal xy, copy 89 from offset 8
        // gives abc2345xy89, and the returned 11 is its length in bytes.
        assertEquals(11, apply(patch(-771763713, 4, true), out));
        assertEquals("abc2345xy89", out.toString("US-ASCII"));

        // Each bad patch differs from the good one in one point: the wrong magic, version 3, or no
        // closing zero byte. The messages print the magic in hex and the version in decimal.
        String[] expected = {"Unexpected magic=12345678", "Unexpected version=3", "Patch file overrun"};
        byte[][] bad = {patch(0x12345678, 4, true), patch(-771763713, 3, true), patch(-771763713, 4, false)};
        for (int i = 0; i < bad.length; i++) {
            try {
                apply(bad[i], new ByteArrayOutputStream());
                fail(expected[i]);
            } catch (IOException e) {
                assertEquals(expected[i], e.getMessage());
            }
        }
    }

    @Test
    public void closeWithSuppressedKeepsFirstFailure() throws Exception {
        IOException closeFailure = new IOException("close");
        Closeable failing = () -> {
            throw closeFailure;
        };
        IOException first = new IOException("first");
        // With a primary failure present, the close failure is attached to it as suppressed and
        // nothing is thrown.
        SocksUtil.closeWithSuppressed(failing, first);
        assertArrayEquals(new Throwable[]{closeFailure}, first.getSuppressed());
        try {
            // With no primary failure, the close failure itself is thrown.
            SocksUtil.closeWithSuppressed(failing, null);
            fail();
        } catch (IOException e) {
            assertSame(closeFailure, e);
        }
    }

    /**
     * An ordinary mutable HashMap that carries the ReadOnlyMarker interface, which asMap must
     * still refuse.
     */
    static class FrozenMap extends HashMap<String, String> implements ReadOnlyMarker {
    }

    @Test
    public void asMapRefusesReadOnlyMarkedMaps() {
        HashMap<String, String> map = new HashMap<>();
        // A plain map passes through as the same object.
        assertSame(map, TypeCastsKt.asMap(map));
        try {
            TypeCastsKt.asMap(new FrozenMap());
            fail();
        } catch (ClassCastException e) {
            assertEquals(FrozenMap.class.getName() + " cannot be cast to kotlin.collections.MutableMap", e.getMessage());
            // The top stack frame must lie outside TypeCastsKt, so the reported trace starts at
            // the caller rather than inside the helper.
            assertFalse(e.getStackTrace()[0].getClassName().equals(TypeCastsKt.class.getName()));
        }
    }

    @Test
    public void killProcessFromPidFileEndsProcessAndDeletesFile() throws Exception {
        // Needs a sleep command on the host; the process would otherwise live for a minute.
        Process process = new ProcessBuilder("sleep", "60").start();
        File pidFile = File.createTempFile("socks", ".pid");
        // The pid is written with a trailing newline, so the helper has to parse around it.
        Files.write(pidFile.toPath(), (process.pid() + "\n").getBytes());
        SocksUtil.killProcessFromPidFile(pidFile.getPath());
        // waitFor returns true only if the process ended within ten seconds.
        assertTrue(process.waitFor(10, TimeUnit.SECONDS));
        assertFalse(pidFile.exists());
    }

    @Test
    public void decodeLerpAndDistance() {
        assertEquals("user:pw", SocksUtil.decodeBase64("dXNlcjpwdw=="));
        // lerp(10, 20, 0.25) = 10 + 0.25 × 10 = 12.5, and the 3-4-5 triangle gives distance 5;
        // both are compared exactly.
        assertEquals(12.5f, SocksUtil.lerp(10, 20, 0.25f), 0f);
        assertEquals(5f, SocksUtil.distance(0, 0, 3, 4), 0f);
    }
}
