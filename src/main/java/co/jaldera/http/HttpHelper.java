package co.jaldera.http;

import android.content.Context;

import co.jaldera.sdk.common.util.DebugConfig;
import co.jaldera.sdk.common.util.RequestParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步GET请求，参数拼接为查询串
 */
public final class HttpHelper {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpRequest request(Context context, String url, RequestParams params,
                                      StatusListener listener) {
        String fullUrl = url + (url.indexOf('?') < 0 ? "?" : url.endsWith("?") ? "" : "&") + params;
        HttpRequest request = new HttpRequest(context, fullUrl, listener);
        executor.execute(request);
        return request;
    }

    public static HttpRequest request(String url, RequestParams params, StatusListener listener) {
        return request(DebugConfig.getContext(), url, params, listener);
    }
}
