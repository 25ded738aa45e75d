package co.jaldera.livewallpaper.app;

import android.util.Log;

import co.jaldera.livewallpaper.app.model.ContextModel;
import co.jaldera.http.HttpHelper;
import co.jaldera.sdk.common.util.RequestParams;

/**
 * Runnable that asks the update service whether a newer version exists. It sends the application's
 * common request parameters through HttpHelper, and UpdateResponseListener handles the reply. The
 * ActSetting it holds is later reached through the owner chain to show the dialog and to look up
 * strings.
 */
final class CheckUpdateTask implements Runnable {
    final ActSetting activity;

    CheckUpdateTask(final ActSetting setting) {
        this.activity = setting;
    }

    @Override
    public final void run() {
        final ContextModel contextModel = new ContextModel(this.activity);
        final UpdateResponseListener updateResponseListener = new UpdateResponseListener(this);
        final RequestParams commonParams = MyApplication.instance.getCommonParams();
        // Logs the full request URL with its query string, which is the same address and
        // parameters that the request below sends.
        Log.d("by", "http://api.update-service.example/show/apk/update.json?" + commonParams.toString());
        HttpHelper.request(contextModel.context, "http://api.update-service.example/show/apk/update.json", commonParams, updateResponseListener);
    }
}
