/*
 * Measures download speed for an OkHttp request: on success it reads the whole body, stores the
 * byte count and end time in the given HomeFragment, and computes the speed from the time since
 * the fragment's recorded start. Failures only print the stack trace.
 */
package app.home;

import android.os.SystemClock;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SpeedTestCallback implements Callback
{
    public final HomeFragment stats;

    public final void onResponse(Call call, Response response) throws IOException
    {
        // Codes outside 200–299 throw before any body is read, so nothing in stats changes.
        if(!(200 <= response.code() && response.code() < 300))
            throw new IOException("Unexpected code " + response);

        Headers headers = response.headers();

        // Every response header is logged at debug level under an empty tag.
        for(int i = 0, size = headers.size(); i < size; i++)
        {
            Log.d("", headers.name(i) + ": " + headers.value(i));
        }

        InputStream in = response.body().byteStream();
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int count;

            //read all bytes from in, write to out
            while((count = in.read(bytes)) != -1)
                out.write(bytes, 0, count);

            out.toByteArray();
            this.stats.bytesRead = out.size();
        }
        finally
        {
            in.close();
        }

        // startTimeMillis must already hold the request start on the same uptime clock, since
        // elapsed is the difference of the two.
        this.stats.endTimeMillis = SystemClock.uptimeMillis();

        double elapsed = Math.floor(this.stats.endTimeMillis - this.stats.startTimeMillis);
        Math.round(1024 / (elapsed / 1000));
        // Bytes divided by milliseconds: 512000 bytes over 2000 ms gives 256.
        this.stats.speedKbps = Math.round(this.stats.bytesRead / elapsed); //kbPerSecond
    }

    @Override
    public final void onFailure(Call call, IOException e)
    {
        e.printStackTrace();
    }

    public SpeedTestCallback(HomeFragment statsListener)
    {
        this.stats = statsListener;
    }
}
