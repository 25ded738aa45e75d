package co.jaldera.livewallpaper.ad;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import co.jaldera.lib.core.http.HttpDownloader;
import co.jaldera.livewallpaper.app.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AdManager {
    public static AdManager instance = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private AdBannerView adView = null;
    Context context;
    AdDatabase database;
    int currentIndex = 0;
    AdLoadListener listener;
    private AdPrefs prefs;

    private AdManager(Context context, final AdLoadListener listener) {
        this.context = context;
        this.listener = listener;
        this.database = new AdDatabase(context);
        this.prefs = AdPrefs.getInstance(context);
    }

    public static AdManager getInstance(Context context,
                                        AdLoadListener listener) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext(),
                    listener);
        }
        return instance;
    }

    /**
     * 开始下载conf文件
     */
    final void downloadConf() {
        Log.d("by", "开始下载conf");
        File confFile = new File(AdPaths.CONF_PATH);
        if (!confFile.exists()) {
            confFile.getParentFile().mkdirs();
        }
        ConfDownloadListener confDownloadListener = new ConfDownloadListener(this, confFile);
        new Thread(new HttpDownloader(context, "http://download.adserver.example/wallapp/config/wallad.conf", confFile, confDownloadListener, (byte) 0)).start();
    }

    /**
     * 开始下载图片
     */
    final void downloadImages(List<AdBean> items) {
        if (items != null && items.size() > 0) {
            Log.d("by", "开始下载图片");
            int total = items.size();
            String image = items.get(currentIndex).image;
            Log.d("by", image);
            image = image.substring(image.lastIndexOf("/"), image.length());
            File destFile = new File(AdPaths.AD_DIR + image + ".tmp");
            if (!destFile.exists()) {
                destFile.getParentFile().mkdirs();
            }
            ImageDownloadListener imageDownloadListener = new ImageDownloadListener(this, items, destFile, total);
            new Thread(new HttpDownloader(context, items.get(currentIndex).getImage(), destFile, imageDownloadListener, (byte) 0)).start();
        }
    }

    private void fetchMd5() {
        new Thread(new AdMd5Starter(this)).start();
    }

    public final void refreshAdsIfDue() {
        boolean first_launch = AdPrefs.preferences.getBoolean("prefer_first", true);
        if (first_launch) {
            AdPrefs.preferences.edit().putBoolean("prefer_first", false).commit();
            fetchMd5();
            return;
        }
        long lastLoadTime = AdPrefs.preferences.getLong("prefer_time", 0L);
        long gap = System.currentTimeMillis() - lastLoadTime;
        if (gap > DateUtils.HOUR_IN_MILLIS) {
            fetchMd5();
            AdPrefs.preferences.edit().putLong("prefer_time", System.currentTimeMillis()).commit();
        }
    }

    public final void showAdIfDue() {
        List<AdBean> adBeans = database.queryAll();
        if (adBeans.size() > 0) {
            AdBean adBean = adBeans.get(0);
            int showGap = adBean.getShowGap();
            int adShownCount = AdPrefs.preferences.getInt("prefer_count", 0);
            Log.d("by", "第" + adShownCount + "次");
            if (adShownCount % showGap == 0 && adShownCount != 0) {
                List<AdBean> delayList = new ArrayList<AdBean>();
                for (AdBean adBean2 : adBeans) {
                    if (adBean2.getShowType() == 3) {
                        delayList.add(adBean2);
                    }
                }
                if (delayList.size() > 0) {
                    Random random = new Random();
                    AdBean show_ad = delayList.get(random.nextInt(delayList
                            .size()));

                    MyApplication.instance.setCurrentAd(show_ad);
                    if (MyApplication.instance.getAdCloseCallback() != null)
                        MyApplication.instance.getAdCloseCallback().onClose();
                    adView = new AdBannerView(context);
                    windowManager = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
                    layoutParams = MyApplication.instance.getLayoutParams();
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                    layoutParams.format = PixelFormat.RGBA_8888;
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    windowManager.addView(adView, layoutParams);
                    int updateCount = show_ad.getShowCount() + 1;
                    database.updateShowCount(show_ad.getAdId(), updateCount);
                }
            }
            AdPrefs.preferences.edit().putInt("prefer_count", ++adShownCount).commit();
        }
    }

    public final void hideAd() {
        if (windowManager != null && adView != null) {
            windowManager.removeView(adView);
        }
    }

}
