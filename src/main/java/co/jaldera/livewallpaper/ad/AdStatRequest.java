package co.jaldera.livewallpaper.ad;

import android.util.Log;

import co.jaldera.lib.core.http.HttpClient;
import co.jaldera.http.StatusListener;
import co.jaldera.lib.core.util.HttpParams;
import co.jaldera.lib.core.util.HttpRequest;
import co.jaldera.livewallpaper.app.MyApplication;

public final class AdStatRequest extends AdBase {
    private AdAction type = AdAction.SHOW;
    private String adId;

    private AdStatRequest(String adId, AdAction type) {
        this.adId = adId;
        this.type = type;
    }

    public static AdStatRequest create(String adId, AdAction type) {
        if (type == AdAction.SHOW) {
            Log.d("by", "统计广告显示");
        } else {
            Log.d("by", "统计广告点击");
        }

        return new AdStatRequest(adId, type);
    }

    public final HttpRequest buildRequest(StatusListener listener) {
        String url = !(this.type == AdAction.CLICK) ? "http://api.adserver.example/ad/showstat?" : "http://api.adserver.example/ad/clickstat?";
        HttpParams params = MyApplication.instance.getCommonParams();
        params.put("id", adId);
        return HttpClient.request(url, params, listener);
    }
}
