/*
 * Static helpers for a SOCKS VPN client. They start SocksVpnService with settings read from a
 * profile, wrap sockets and streams in Source and Sink objects with timeouts, and apply a binary
 * patch to a DataSource. applyPatch checks a header, then loops over control bytes. Each record
 * goes either to copyPatchBytes (literal bytes taken from the patch) or to copyFromSource (a slice
 * of the source). A running count of written bytes is held against outLength. The other methods
 * are independent small utilities: base64 decoding, closing with suppressed errors, killing a
 * process named in a pid file, interpolation and distance.
 */
package app.socks.util;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.miravan.proxy.SocksVpnService;

import app.theme.ValueSupplier;
import app.theme.Tracker;
import app.theme.Registry;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.logging.Logger;

import lang.Exceptions;

import common.Lock;
import common.PatchException;

import slicing.SlicedDataSource;

import streams.BufferedSink;
import streams.BufferedSource;
import streams.InputStreamSource;
import streams.Logs;
import streams.OutputStreamSink;
import streams.RealBufferedSink;
import streams.RealBufferedSource;
import streams.Sink;
import streams.SocketSink;
import streams.SocketSource;
import streams.SocketTimeout;
import streams.Source;
import streams.Timeout;

import factory.Holder;
import factory.Supplier;

import config.AppConfig;

import data.DataSource;
import input.Pointer;
import app.home.Profile;
import text.Texts;
import vpn.VpnState;

/**
 * One shared instance, INSTANCE, serves the ValueSupplier and Supplier roles through get and
 * create; every other method is static.
 */
public class SocksUtil implements ValueSupplier, Supplier {
    public static final int ZERO = 0;
    public static final SocksUtil INSTANCE = new SocksUtil();
    public static final Lock sLock = new Lock();

    /**
     * Largest chunk either copy helper reads and writes at once. applyPatch allocates one buffer
     * of this size and passes it to both, so a 40000-byte copy goes out as 16384, 16384 and 7616
     * bytes.
     */
    private static final int COPY_BUFFER_SIZE = 16384;
    /**
     * Buffer size of the BufferedInputStream wrapped around the patch stream.
     */
    private static final int IN_BUFFER_SIZE = 4096;
    /**
     * applyPatch rejects any patch whose first four bytes, read as a big-endian int, differ from
     * this value.
     */
    private static final int PATCH_MAGIC = -771763713;
    /**
     * The only version byte accepted right after the magic.
     */
    private static final int PATCH_VERSION = 4;

    /**
     * Control-byte values for applyPatch. 0 ends the patch, 247 and 248 prefix literal data with a
     * 2-byte or 4-byte length, and 249 to 255 copy from the source, naming the offset width then
     * the length width (U2 unsigned short, INT int, LONG long, L1 one unsigned byte). Any value
     * from 1 to 246 is itself the count of literal bytes that follow.
     */
    private static final int CTRL_STREAM_END = 0;
    private static final int CTRL_BLOCK_BYTES_USHORT = 247;
    private static final int CTRL_BLOCK_BYTES_INT = 248;
    private static final int CTRL_BLOCK_COPY_U2_L1 = 249;
    private static final int CTRL_BLOCK_COPY_U2_U2 = 250;
    private static final int CTRL_BLOCK_COPY_U2_INT = 251;
    private static final int CTRL_BLOCK_COPY_INT_L1 = 252;
    private static final int CTRL_BLOCK_COPY_INT_U2 = 253;
    private static final int CTRL_BLOCK_COPY_INT_INT = 254;
    private static final int CTRL_BLOCK_COPY_LONG_INT = 255;

    /**
     * Both wrappers share one SocketTimeout built from the socket, so write timeouts act on this
     * socket; the output stream is null-checked before wrapping.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        Logger logger = Logs.logger;
        SocketTimeout timeout = new SocketTimeout(socket);
        OutputStream outputStream = socket.getOutputStream();
        Checks.checkValueNotNull(outputStream, "getOutputStream()");
        return new SocketSink(timeout, new OutputStreamSink(outputStream, timeout));
    }


    /**
     * Read-side twin of socketSink: the SocketSource and InputStreamSource share one SocketTimeout
     * for the socket.
     */
    public static final Source socketSource(Socket socket) throws IOException {
        Logger logger = Logs.logger;
        SocketTimeout timeout = new SocketTimeout(socket);
        InputStream inputStream = socket.getInputStream();
        Checks.checkValueNotNull(inputStream, "getInputStream()");
        return new SocketSource(timeout, new InputStreamSource(inputStream, timeout));
    }


    /**
     * Settings are read under profile-prefixed keys. A non-numeric VpnState.port makes
     * parseInt throw before the service starts.
     */
    public static void startSocksService(Context c, Profile p)
    {
        Intent intent = new Intent(c, SocksVpnService.class)
                .putExtra("SOCKSNAME", p.profileName)
                .putExtra("SOCKSSERV", p.preferences.getString(p.prefixedKey("server"), VpnState.ip))
                .putExtra("SOCKSPORT", p.preferences.getInt(p.prefixedKey("port"), Integer.parseInt(VpnState.port)))
                .putExtra("SOCKSROUTE", p.preferences.getString(p.prefixedKey("route"), "all"))
                .putExtra("SOCKSDNS", p.preferences.getString(p.prefixedKey("dns"), "8.8.8.8"))
                .putExtra("SOCKSDNSPORT", p.preferences.getInt(p.prefixedKey("dns_port"), 53))
                .putExtra("SOCKSPERAPP", p.preferences.getBoolean(p.prefixedKey("perapp"), false))
                .putExtra("SOCKSIPV6", p.preferences.getBoolean(p.prefixedKey("ipv6"), false));

        // Credentials are sent only when userpw is on, which is also the case when the key is
        // missing; username and password then fall back to VpnState.
        if (p.preferences.getBoolean(p.prefixedKey("userpw"), true))
        {
            intent
                    .putExtra("SOCKSUNAME", p.preferences.getString(p.prefixedKey("username"), VpnState.login))
                    .putExtra("SOCKSPASSWD", p.preferences.getString(p.prefixedKey("password"), VpnState.password));
        }

        // The app list is stored as one string with an entry per line; an empty stored string
        // splits into a one-element array holding an empty string.
        if (p.preferences.getBoolean(p.prefixedKey("perapp"), false))
        {
            intent
                    .putExtra("SOCKSAPPBYPASS", p.preferences.getBoolean(p.prefixedKey("appbypass"), false))
                    .putExtra("SOCKSAPPLIST", p.preferences.getString(p.prefixedKey("applist"), "").split("\n"));
        }

        if (p.preferences.getBoolean(p.prefixedKey("udp"), false))
        {
            intent.putExtra("SOCKSUDPGW", p.preferences.getString(p.prefixedKey("udpgw"), "127.0.0.1:7300"));
        }

        c.startService(intent);
    }


    /**
     * Copies copyLength bytes from position inPos of source into os, using the caller's buffer,
     * which must hold at least COPY_BUFFER_SIZE bytes. outLength is the room left in the output,
     * as computed by applyPatch. A zero length opens and closes the slice without writing.
     */
    public static void copyFromSource(byte[] buffer, DataSource source, OutputStream os, long inPos, int copyLength, long outLength) throws IOException {

        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }

        if (inPos < 0) {
            throw new IOException("inputOffset negative");
        }

        // Ensure next will fit
        if (copyLength > outLength) {
            // Example: with 10 bytes of room, a copy of 11 throws here before anything is read or
            // written.
            throw new IOException("Output length overrun");
        }

        try {
            // The slice starts at inPos, so its stream is opened from relative position 0 up to
            // end minus start.
            SlicedDataSource series = new SlicedDataSource(source, inPos, copyLength);
            InputStream inputStream;
            synchronized (series) {
                inputStream = series.openStream(0, series.end - series.start);
            }
            int length = copyLength;
            try {
                while (length > 0) {
                    int readChunkSize = Math.min(length, COPY_BUFFER_SIZE);
                    int totalRead = 0;
                    // read may return fewer bytes than asked, so this loop repeats until the chunk
                    // is full; -1 before then means the source ended inside the requested range.
                    while (totalRead < readChunkSize) {
                        int read = inputStream.read(buffer, totalRead, readChunkSize - totalRead);
                        if (read == -1) {
                            throw new IOException("truncated input stream");
                        }
                        totalRead += read;
                    }
                    os.write(buffer, 0, readChunkSize);
                    length -= readChunkSize;
                }
            } catch (Throwable ex) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
                throw ex;
            }
            inputStream.close();
        } catch (EOFException ex) {
            // We shouldn't run off the end of the reader
            throw new IOException("patch underrun", ex);
        }
    }

    @Override
    public Object get() {
        // Reads Registry before the config value is loaded
        Tracker tracker = Registry.instance;
        return AppConfig.supplier.get().load();
    }

    @Override
    public Object create() {
        return new Holder();
    }

    /**
     * Returns its argument unchanged.
     */
    public static String decode(String s) {
        return s;
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. An empty string is returned only
     * if UTF-8 is reported unsupported, which is printed. Malformed base64 makes Base64.decode
     * throw IllegalArgumentException, which is not caught here.
     */
    public static String decodeBase64(String userpw) {
        byte[] valueDecoded = Base64.decode(userpw, Base64.DEFAULT);
        String value = "";
        try {
            value = new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Null-checks sink, then wraps it so writes are buffered before reaching it.
     */
    public static final BufferedSink bufferSink(Sink sink) {
        Checks.checkParameterNotNull(sink, "<this>");
        return new RealBufferedSink(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return new RealBufferedSource(source);
    }

    /**
     * Without a pending throwable a close failure propagates; otherwise it is added to cause as
     * suppressed and not thrown.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            Exceptions.addSuppressed(cause, e);
        }
    }

    /**
     * Reads the pid file, parses it as an integer, runs kill on that pid, waits for the command,
     * then deletes the file. A missing or unopenable file returns silently. Read errors close the
     * stream and return. Non-numeric content or an exec failure is printed and leaves the file in
     * place.
     */
    public static void killProcessFromPidFile(String pidFileName) {
        File f = new File(pidFileName);

        if (!f.exists()) {
            return;
        }

        FileInputStream fis;
        try {
            fis = new FileInputStream(f);
        } catch (Exception e) {
            return;
        }

        byte[] b = new byte[512];
        int n;
        StringBuilder data = new StringBuilder();
        try {
            // Reads 512-byte blocks until read returns 0 or -1, decoding each with the platform
            // default charset.
            while ((n = fis.read(b, 0, 512)) > 0) {
                data.append(new String(b, 0, n));
            }
            fis.close();
        } catch (Exception e) {
            try {
                fis.close();
            } catch (Exception ignored) {
            }
            return;
        }

        int pid;
        try {
            // Outer whitespace and any inner newlines are removed first, so 1234 followed by a
            // newline parses as 1234.
            pid = Integer.parseInt(data.toString().trim().replace("\n", ""));
            // The kill command's exit code is not checked; the file is deleted whenever exec and
            // waitFor return normally.
            Runtime.getRuntime().exec("kill " + pid).waitFor();
            if (!f.delete())
            {
                Log.w("j", "failed to delete pidfile");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives start at fraction = 0 and end at fraction = 1; fraction is not clamped. Example:
     * start = 10, end = 20, fraction = 0.25 gives 12.5.
     */
    public static float lerp(float start, float end, float fraction) {
        return fraction * end + (1.0F - fraction) * start;
    }

    /**
     * Unlike the socket variants, this source gets a plain Timeout not bound to any socket.
     */
    public static final Source createSourceFromStream(InputStream inputStream) {
        Logger logger = Logs.logger;
        Checks.checkParameterNotNull(inputStream, "<this>");
        return new InputStreamSource(inputStream, new Timeout());
    }

    /**
     * Rebuilds output from the patch and source and returns the number of bytes written. Before
     * each record the room left (outLength minus bytes written) is passed to the copy helper,
     * which throws if the record would not fit. The finally block flushes on every exit from the
     * record loop, including exceptions; header errors throw before it and skip the flush.
     */
    public static long applyPatch(DataSource source, InputStream patchStream, OutputStream outputStream, long outLength) throws IOException {

        // LOCAL STATE
        byte[] iobuffer = new byte[COPY_BUFFER_SIZE];

        // PATCH FORMAT
        // int             magic
        // byte            version
        // records[]       records

        BufferedInputStream bufferedIn = new BufferedInputStream(patchStream, IN_BUFFER_SIZE);
        // DataInputStream reads multi-byte fields big-endian, so every offset and length in the
        // patch is big-endian.
        DataInputStream in = new DataInputStream(bufferedIn);
        // Check for the magic number
        int magic = in.readInt();
        if (magic != PATCH_MAGIC) {
            throw new PatchException("Unexpected magic=" + String.format("%x", magic));
        }
        {
            // Check the version of the patch
            int version = in.read();
            // At end of stream read returns -1, which also fails this check, so a patch cut off
            // after the magic is reported as a bad version.
            if (version != PATCH_VERSION) {
                throw new PatchException("Unexpected version=" + version);
            }
        }

        try {
            long nextOut = 0;
            // Only control byte 0 leaves the loop normally; every other path writes one record or
            // throws.
            while (true) {
                // Check that we won't overrun the output with the
                // minimum of work that follows.
                long available = outLength - nextOut;

                // Read the opcode
                int ctrlByte = in.read();

                // Check for unexpected end of stream
                if (ctrlByte == -1) {
                    throw new IOException("Patch file overrun");
                }

                if (ctrlByte == CTRL_STREAM_END) {
                    break;
                } else if (ctrlByte == CTRL_BLOCK_BYTES_USHORT) {
                    // Read ushort length
                    int length = in.readUnsignedShort();

                    // Copy that many bytes from the patch into the output
                    copyPatchBytes(iobuffer, in, outputStream, length, available);
                    // nextOut grows only after the helper succeeds. Example: outLength 100 and
                    // nextOut 90 give available 10, so a 12-byte literal record throws Output
                    // length overrun.
                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_BYTES_INT) {
                    // Read int length
                    int length = in.readInt();

                    // Copy that many bytes from the patch into the output
                    copyPatchBytes(iobuffer, in, outputStream, length, available);
                    // A 4-byte length with its top bit set is negative as an int, so
                    // copyPatchBytes rejects it before reading.
                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_COPY_U2_L1) {
                    // Read ushort seek
                    long inputOffset = in.readUnsignedShort();

                    // Read byte copy
                    int length = in.read();

                    // Check for end of stream
                    if (length == -1) {
                        // read yields 0 to 255 or -1, so only end of stream needs checking here;
                        // readUnsignedShort, readInt and readLong throw EOFException themselves.
                        throw new IOException("Unexpected end of patch");
                    }

                    // Copy that many bytes from the source
                    copyFromSource(iobuffer, source, outputStream, inputOffset, length, available);

                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_COPY_U2_U2) {
                    // Read ushort seek
                    long inputOffset = in.readUnsignedShort();

                    // Read ushort copy
                    int length = in.readUnsignedShort();

                    // Copy that many bytes from the source
                    copyFromSource(iobuffer, source, outputStream, inputOffset, length, available);

                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_COPY_U2_INT) {
                    // Read ushort seek
                    long inputOffset = in.readUnsignedShort();

                    // Read int copy
                    int length = in.readInt();

                    // Copy that many bytes from the source
                    copyFromSource(iobuffer, source, outputStream, inputOffset, length, available);

                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_COPY_INT_L1) {
                    // Read int seek
                    long inputOffset = in.readInt();

                    // Read byte copy
                    int length = in.read();

                    // Check for end of stream
                    if (length == -1) {
                        throw new IOException("Unexpected end of patch");
                    }

                    // Copy that many bytes from the source
                    copyFromSource(iobuffer, source, outputStream, inputOffset, length, available);

                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_COPY_INT_U2) {
                    // Read int seek
                    long inputOffset = in.readInt();

                    // Read ushort copy
                    int length = in.readUnsignedShort();

                    // Copy that many bytes from the source
                    copyFromSource(iobuffer, source, outputStream, inputOffset, length, available);

                    // Offsets read with readInt are sign-extended into the long, so one with its
                    // top bit set becomes negative and copyFromSource throws inputOffset negative.
                    // Only the LONG-offset record can reach positions above 2^31 - 1.
                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_COPY_INT_INT) {
                    // Read int seek
                    long inputOffset = in.readInt();

                    // Read int copy
                    int length = in.readInt();

                    // Copy that many bytes from the source
                    copyFromSource(iobuffer, source, outputStream, inputOffset, length, available);

                    nextOut += length;
                } else if (ctrlByte == CTRL_BLOCK_COPY_LONG_INT) {
                    // Read long seek
                    long inputOffset = in.readLong();

                    // Read int copy
                    int length = in.readInt();

                    // Copy that many bytes from the source
                    copyFromSource(iobuffer, source, outputStream, inputOffset, length, available);

                    nextOut += length;
                } else {
                    // Read ctrlByte bytes from the patch file
                    copyPatchBytes(iobuffer, in, outputStream, ctrlByte, available);
                    // Example: control byte 5 copies the next 5 patch bytes unchanged and adds 5
                    // to nextOut.
                    nextOut += ctrlByte;
                }
            }

            // The count is the sum of all record lengths and, by the per-record checks, never
            // exceeds outLength.
            return nextOut;
        } finally {
            outputStream.flush();
        }
    }

    /**
     * Literal-data counterpart of copyFromSource. It copies copyLength bytes from the patch stream
     * itself into os, in chunks of at most COPY_BUFFER_SIZE, so buffer must be at least that long.
     * A zero length writes nothing.
     */
    public static void copyPatchBytes(byte[] buffer, DataInputStream in, OutputStream os, int copyLength, long outLength) throws IOException {

        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }

        // Ensure next will fit
        if (copyLength > outLength) {
            throw new IOException("Output length overrun");
        }

        int length = copyLength;
        try {
            while (length > 0) {
                // Read data into the lesser of COPY_BUFFER_SIZE and length
                int readChunkSize = Math.min(length, COPY_BUFFER_SIZE);

                // Read ctrlByte bytes from in
                in.readFully(buffer, 0, readChunkSize);
                // readFully above either fills the whole chunk or throws EOFException, so a
                // partial chunk is never written.
                os.write(buffer, 0, readChunkSize);

                // Reduce our remaining length
                length -= readChunkSize;
            }
        } catch (EOFException ex) {
            // We shouldn't run off the end of the reader
            throw new IOException("patch underrun");
        }
    }

    /**
     * Euclidean distance computed in double by Math.hypot and narrowed to float; (0,0) and (3,4)
     * give 5.
     */
    public static float distance(float x1, float y1, float x2, float y2)
    {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.hypot(x, y);
    }

    /**
     * True only when the error has a cause and a message containing getsockname failed; an error
     * without a cause gives false whatever its message.
     */
    public static final boolean isGetsocknameFailure(AssertionError error) {
        Logger logger = Logs.logger;
        if (error.getCause() == null) {
            return false;
        }
        String message = error.getMessage();
        return message != null && Texts.contains(message, "getsockname failed");
    }

    public void moveTo(Pointer pointer, float x, float y) {
        throw null;
    }
}
