package app.home;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

//Requests a URL in the background and reports whether the request went through
public final class PingTask extends AsyncTask
{
    @Override
    public final Object doInBackground(Object[] params)
    {
        // Stays false unless the request completes; any exception, including a bad URL or a
        // timeout, leaves it false.
        boolean ping = false;

        //first parameter is the URL to request
        String address = ((String[])params)[0];
        try
        {
            Log.e("12345", "Request start");
            URL url = new URL(address);
            //try open conection
            Log.e("12345", "Requesturl "+url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both limits are 15000 ms, so a host that accepts the connection and then stalls
            // takes up to about 30 s to report false.
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.connect();
            // Any status code counts as a successful ping, including 4xx and 5xx.
            connection.getResponseCode();
            Log.e("12345", "Request done"+connection.getResponseCode());
            connection.disconnect();

            ping = true;
            return ping;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return ping;
    }
}
