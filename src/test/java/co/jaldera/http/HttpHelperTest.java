package co.jaldera.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.sdk.common.util.RequestParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class HttpHelperTest extends AppTestBase {
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final StatusListener listener = new StatusListener() {
        @Override
        public void onNoResponse() {
            answers.add("none");
        }

        @Override
        public void onResponse(String body) {
            answers.add(body);
        }
    };

    private String request(String url, RequestParams params) {
        answers.clear();
        HttpHelper.request(url, params, listener);
        await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void requestJoinsEncodedQueryAndReportsAnswerOrNone() {
        startServer();
        RequestParams params = new RequestParams();
        params.put("content", "a b&c=中?");
        params.put("contact", "");
        assertEquals("{\"code\":1}", request("http://api.wallpaper.example/wallpaper/feedback", params));
        assertEquals(List.of("a b&c=中?|"), server.feedback());

        RequestParams id = new RequestParams();
        id.put("id", "7");
        request("http://api.adserver.example/ad/showstat?", id);
        assertEquals(1, server.showCount("7"));
        request("http://api.adserver.example/ad/showstat?from=list", id);
        assertEquals(2, server.showCount("7"));

        assertEquals("none", request("http://api.adserver.example/missing", id));
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("none", request("http://api.wallpaper.example/wallpaper/feedback", params));
        assertEquals(1, server.feedback().size());
    }
}
