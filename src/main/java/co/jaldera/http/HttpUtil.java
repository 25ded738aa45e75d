package co.jaldera.http;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {
    public static int connectAndGetResponseCode(HttpURLConnection connetion) {
        int responseCode = -1;
        if (connetion != null) {
            try {
                connetion.connect();
                responseCode = connetion.getResponseCode();
                return responseCode;
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return responseCode;
    }

    public static HttpURLConnection openConnection(Context context, String path) {
        HttpURLConnection urlConnetion = null;
        try {
            URL url = new URL(path);
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager.getActiveNetworkInfo() != null) {
                urlConnetion = (HttpURLConnection) url.openConnection();
                urlConnetion.setConnectTimeout(15000);
                urlConnetion.setReadTimeout(30000);
                urlConnetion.setDoInput(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlConnetion;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
