/*
 * Full-screen activity that acts on the current ad as soon as it opens, with no tap needed. It
 * takes the ad from MyApplication, reports a CLICK through AdStatRequest, and then branches on the
 * ad type. For type 1 it launches the app if the package is installed, and otherwise starts an
 * ApkDownloadTask and finishes. For type 2 it opens the URL with an ACTION_VIEW intent. After
 * either branch, the ad is deleted from AdDatabase by its id.
 */
package co.jaldera.livewallpaper.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;
import co.jaldera.sdk.common.util.PackageUtil;

public class ActDownAd extends Activity {
    private AdDatabase database;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call and the
        // fullscreen flags come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_down);
        database = new AdDatabase(this);
        final AdBean ad = MyApplication.instance.getCurrentAd();
        AdStatRequest.create(ad.getAdId(), AdAction.CLICK)
                .send(new DownAdCallback(this));
        final int type = ad.getAdType();
        final String url = ad.getUrl();
        final String apkName = ad.getTitle();
        final String apkPkgName = ad.getPackageName();
        if (type == 1) {
            // The download target is named after the ad id, so an ad with id "42" is saved as
            // AD_DIR + "42.apk".
            final String savePath = AdPaths.AD_DIR + ad.getAdId() + ".apk";
            if (PackageUtil.isInstalled(apkPkgName)) {
                final PackageManager pm = MyApplication.instance.getPackageManager();
                final Intent intent = pm.getLaunchIntentForPackage(apkPkgName);
                // setFlags replaces any flags the launch intent already had; the two addFlags
                // calls then add to that set. NEW_TASK is needed because the intent is started
                // from the application context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MyApplication.instance.startActivity(intent);
            } else {
                final ApkDownloadTask task = new ApkDownloadTask(
                        url, savePath, apkName);
                task.start();
                finish();
            }
        }
        if (type == 2) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        // This runs for every ad type, including types other than 1 or 2, which only report the
        // click.
        database.deleteAd(ad.getAdId());
    }

}
