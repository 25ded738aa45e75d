package co.jaldera.livewallpaper.ad;

import android.util.Log;

import co.jaldera.http.HttpHelper;
import co.jaldera.http.StatusListener;
import co.jaldera.sdk.common.util.RequestParams;
import co.jaldera.http.HttpRequest;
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

    public final HttpRequest send(StatusListener listener) {
        String url = this.type != AdAction.CLICK ? "http://api.adserver.example/ad/showstat?" : "http://api.adserver.example/ad/clickstat?";
        RequestParams params = MyApplication.instance.getCommonParams();
        params.put("id", adId);
        return HttpHelper.request(url, params, listener);
    }
}
