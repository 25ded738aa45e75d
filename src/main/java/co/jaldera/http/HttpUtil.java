/*
 * Static helpers for plain HTTP use: openConnection builds a connection with fixed timeouts only
 * when a network is active, connectAndGetResponseCode connects it and reads the status code, and
 * closeQuietly releases streams. Both connection helpers swallow their exceptions and signal
 * failure through a sentinel (null or -1), so callers must check the returned value rather than
 * catch anything.
 */
package co.jaldera.http;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {
    /**
     * Returns the HTTP status code, or -1 when the connection is null or connect/getResponseCode
     * throws an IOException, which is only printed; a server answering 404 yields 404, not -1.
     */
    public static int connectAndGetResponseCode(HttpURLConnection connection) {
        int responseCode = -1;
        if (connection != null) {
            try {
                connection.connect();
                responseCode = connection.getResponseCode();
                return responseCode;
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return responseCode;
    }

    /**
     * Returns null when no network is active, when the path is not a valid URL, when the URL is
     * not HTTP so the cast fails, or when opening throws; otherwise an unconnected connection
     * ready for connectAndGetResponseCode.
     */
    public static HttpURLConnection openConnection(Context context, String path) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(path);
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when the device has no default network, so no
            // connection object is created at all.
            if (manager.getActiveNetworkInfo() != null) {
                urlConnection = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 15 s to connect, 30 s per read.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setDoInput(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Close errors are discarded and null is ignored, so this can run in finally blocks on
     * resources that were never opened.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
