package co.jaldera.livewallpaper.ad;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import co.jaldera.sdk.common.util.PackageUtil;
import co.jaldera.livewallpaper.app.MyApplication;

final class BannerClickListener implements View.OnClickListener {

    final AdBannerView banner;
    BannerClickListener(AdBannerView banner) {
        this.banner = banner;
    }
    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(banner.ad.getAdId())) {
            AdStatRequest.create(banner.ad.getAdId(), AdAction.CLICK).send(new ClickStatListener(banner));
            int adType = banner.ad.getAdType();
            String downwebUrl = banner.ad.getUrl();
            String appname = banner.ad.getTitle();
            String packagename = banner.ad.getPackageName();
            if (adType == 1) {//下载安装
                String savePath = AdPaths.AD_DIR + banner.ad.getAdId()
                        + ".apk";
                if (PackageUtil.isInstalled(packagename)) {
                    PackageManager pm = MyApplication.instance.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(packagename);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    banner.context.startActivity(launchIntent);
                } else {
                    new ApkDownloadTask(downwebUrl, savePath, appname).start();
                }
            }
            if (adType == 2) {//网页访问
                Intent intentWeb = new Intent();
                intentWeb.setAction(Intent.ACTION_VIEW);
                Uri data = Uri.parse(downwebUrl);
                intentWeb.setData(data);
                intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                banner.context.startActivity(intentWeb);
            }
            
            try {
                banner.setVisibility(View.GONE);
                AdManager.getInstance(banner.context, null).hideAd();
            } catch (Exception e) {
            }
        }
    }
}
