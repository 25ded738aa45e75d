package co.jaldera.lib.core.http;

import android.content.Context;

import co.jaldera.http.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 下载url到目标文件
 */
public final class HttpDownloader implements Runnable {
    final Context context;
    final String url;
    final File dest;
    final HttpCallback callback;

    public HttpDownloader(Context context, String url, File dest, HttpCallback callback, byte mode) {
        this.context = context;
        this.url = url;
        this.dest = dest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onStart();
        HttpURLConnection conn = HttpUtil.openConnection(context, url);
        if (HttpUtil.connectAndGetResponseCode(conn) != HttpURLConnection.HTTP_OK) {
            if (conn != null) {
                conn.disconnect();
            }
            callback.onError();
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = conn.getInputStream();
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                callback.onProgress();
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            dest.delete();
            callback.onError();
            return;
        } finally {
            HttpUtil.closeQuietly(out);
            HttpUtil.closeQuietly(in);
            conn.disconnect();
        }
        callback.onSuccess();
    }
}
