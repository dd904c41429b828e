package app.home;

import android.os.SystemClock;
import android.util.Log;

import fa.e;
import fa.p;
import fa.v_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SpeedInterceptor implements e
{
    public final HomeFragment stats;

    public final void measureDownload(v_2 response) throws IOException
    {
        // Values of w outside 200–299 throw before any body is read, so nothing in stats changes.
        if(!(200 <= response.w && response.w < 300))
            throw new IOException("Unexpected code " + response);

        p headers = response.y;

        for(int i = 0, size = headers.t.length / 2; i < size; i++)
        {
            Log.d("", headers.f(i) + ": " + headers.h(i));
        }

        InputStream in = response.z.l().J();
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int count;

            //read all bytes from in, write to out
            while((count = in.read(bytes)) != -1)
                out.write(bytes, 0, count);

            out.toByteArray();
            // Holds the number of bytes read, not a time.
            this.stats.lastSampleMillis = out.size();
        }
        finally
        {
            in.close();
        }

        // The elapsed time is measured from startTimeMillis, so that field must already be set
        // before the request.
        this.stats.elapsedMillis = SystemClock.uptimeMillis();

        double elapsed = Math.floor(this.stats.elapsedMillis - this.stats.startTimeMillis);
        Math.round(1024 / (elapsed / 1000));
        // Bytes per millisecond is close to kilobytes per second: 500000 bytes over 2000 ms gives
        // 250. A zero elapsed time divides a double by zero rather than throwing.
        this.stats.speedKbps = Math.round(this.stats.lastSampleMillis / elapsed); //kbPerSecond
    }

    public SpeedInterceptor(HomeFragment statsListener)
    {
        this.stats = statsListener;
    }
}
