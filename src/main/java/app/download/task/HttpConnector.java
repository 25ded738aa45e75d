package app.download.task;

import java.net.HttpURLConnection;

/**
 * 打开下载连接
 */
public interface HttpConnector {
    HttpURLConnection open(String url);

    int responseCode(HttpURLConnection conn);
}
