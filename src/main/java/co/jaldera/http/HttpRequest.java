package co.jaldera.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 执行一次GET请求
 */
public final class HttpRequest implements Runnable {
    final Context context;
    final String url;
    final StatusListener listener;

    HttpRequest(Context context, String url, StatusListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = HttpUtil.openConnection(context, url);
        if (HttpUtil.connectAndGetResponseCode(conn) == HttpURLConnection.HTTP_OK) {
            InputStream in = null;
            try {
                in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                in.close();
                listener.onResponse(body.toString("UTF-8"));
                return;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                HttpUtil.closeQuietly(in);
                conn.disconnect();
            }
        } else if (conn != null) {
            conn.disconnect();
        }
        listener.onNoResponse();
    }
}
