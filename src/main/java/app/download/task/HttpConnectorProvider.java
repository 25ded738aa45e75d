package app.download.task;

import android.content.Context;

import co.jaldera.http.HttpUtil;

import java.net.HttpURLConnection;

/**
 * 由HttpUtil打开下载连接
 */
public final class HttpConnectorProvider implements HttpConnector {
    public static HttpConnector getInstance(Context context) {
        return new HttpConnectorProvider(context);
    }

    private final Context context;

    private HttpConnectorProvider(Context context) {
        this.context = context;
    }

    @Override
    public final HttpURLConnection open(String url) {
        return HttpUtil.openConnection(context, url);
    }

    @Override
    public final int responseCode(HttpURLConnection conn) {
        return HttpUtil.connectAndGetResponseCode(conn);
    }
}
