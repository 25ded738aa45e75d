/*
 * Holds process-wide state and receives every download event. onCreate publishes the instance in a
 * static field, captures device identifiers and the wallpaper id from manifest meta-data, then
 * creates or reuses the shared DownloadManager and registers itself as a listener, so download
 * callbacks only start arriving after onCreate. getCommonParams builds request parameters from the
 * values captured in onCreate, so calling it earlier yields null fields. Each download callback
 * uses the DownloadInfo hash code as the notification id, so later calls for the same download
 * target the same notification. The ad and screen-size fields are plain holders that other code
 * sets and reads.
 */
package co.jaldera.livewallpaper.app;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

import co.jaldera.sdk.common.util.ByteEncoder;
import co.jaldera.sdk.common.util.DebugConfig;
import co.jaldera.sdk.common.util.DeviceInfo;
import co.jaldera.sdk.common.util.NotificationUtil;
import co.jaldera.sdk.common.util.PackageUtil;
import co.jaldera.sdk.common.util.RequestParams;
import co.jaldera.livewallpaper.ad.AdBean;
import co.jaldera.livewallpaper.ad.AdCloseCallback;
import co.jaldera.livewallpaper.app.config.ConfigStore;
import co.jaldera.livewallpaper.app.config.SettingsConfigStore;
import co.jaldera.livewallpaper.app.download.DownloadManager;
import co.jaldera.livewallpaper.app.download.DownloadType;
import co.jaldera.livewallpaper.ld628725.download.DownloadReceiver;
import app.download.manager.DownloadInfo;
import app.download.task.DownloadListener;
import app.storage.paths.ResourcePaths;

import java.net.URLEncoder;

public class MyApplication extends Application implements DownloadListener {

  /**
   * Null until onCreate runs; other code reaches the application through this field.
   */
  public static MyApplication instance;
  /**
   * Overwritten with the package name in onCreate, so this default only shows if getCommonParams
   * runs before then.
   */
  private String cid = "LiveWallpaperAPK";
  private String mac;
  private String imsi;
  private String cert;
  private int version;
  private String dev;
  /**
   * Stays 0 when the manifest has no usable wallpaper meta-data.
   */
  private int wallpaperId = 0;
  /**
   * A single object is created here and handed out by reference, so callers that change it change
   * what every other caller sees.
   */
  private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

  private AdCloseCallback adCloseCallback;
  private AdBean currentAd;
  private boolean adEnabled = true;// 默认打开广告
  private int screenWidth;
  private DownloadManager downloadManager;
  private int screenHeight;


  public final DownloadManager getDownloadManager() {
    return downloadManager;
  }

  public final void setScreenWidth(int width) {
    screenWidth = width;
  }

  public final void setCurrentAd(AdBean ad) {
    currentAd = ad;
  }

  public final void setAdCloseCallback(AdCloseCallback callback) {
    adCloseCallback = callback;
  }

  public final void setAdEnabled(boolean enabled) {
    if (enabled) {
      Log.d("by", "打开了广告");
    } else {
      Log.d("by", "关闭了广告");
    }
    adEnabled = enabled;
  }

  public final WindowManager.LayoutParams getLayoutParams() {
    return wmParams;
  }

  public final void setScreenHeight(int height) {
    screenHeight = height;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    DebugConfig.initialize(this);
    MyApplication.instance = this;
    DeviceInfo deviceInfo = DeviceInfo.getInstance();
    mac = deviceInfo.getMac();
    imsi = deviceInfo.getImsi();
    // Derived from the MAC bytes through ByteEncoder, so it depends on mac being non-null.
    cert = new String(ByteEncoder.encode(mac.getBytes()));
    version = deviceInfo.getVersionCode();
    dev = DeviceInfo.getDeviceName();
    cid = getPackageName();
    // Any failure (no package manager, package not found, no meta-data, bad value) leaves
    // wallpaperId at 0.
    ApplicationInfo ai = null;
    try {
      PackageManager pm = getPackageManager();
      if (pm != null)
        ai = pm.getApplicationInfo(getPackageName(),
            PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }
    if (ai != null && ai.metaData != null) {
      try {
        // Bundle.getInt returns 0 when the key is absent, which matches the fallback branches.
        wallpaperId = ai.metaData.getInt("LDWALLPAPER_ID");
      } catch (Exception e) {
        wallpaperId = 0;
      }
    } else {
      wallpaperId = 0;
    }
    // Reuses an existing manager so the process keeps one shared instance, built on the
    // application context rather than this object.
    if (DownloadManager.instance == null) {
      DownloadManager.instance = new DownloadManager(getApplicationContext());
    }
    downloadManager = DownloadManager.instance;
    // Without this registration none of the callbacks below would fire for this application.
    downloadManager.addListener(this);
    ResourcePaths.getInstance(this);
  }

  public final int getWallpaperId() {
    return wallpaperId;
  }

  public final RequestParams getCommonParams() {
    RequestParams params = new RequestParams();
    params.put("cid", cid);
    params.put("mac", mac);
    params.put("imsi", imsi);
    params.put("cert", cert);
    params.put("version", String.valueOf(version));
    // Spaces and reserved characters in the device name are escaped, e.g. "Galaxy Note" becomes
    // "Galaxy+Note"; this is the only value escaped here.
    params.put("dev", URLEncoder.encode(dev));
    params.put("wallpaperid", wallpaperId + "");
    return params;
  }

  @Override
  public final void onStart(DownloadInfo info) {
    // Downloads with notify off have any notification under their id removed instead of shown.
    if (info.notify) {
      String showText = getString(R.string.notification_download_state_start_title,
          info.displayName);
      NotificationUtil.showNotification(info.hashCode(), showText, null, null, false);
    } else {
      NotificationUtil.cancel(info.hashCode());
    }
  }

  @Override
  public final void onProgress(DownloadInfo info) {
    if (info.notify) {
      // Non-dialog downloads show plain progress; dialog downloads also attach a broadcast to
      // DownloadReceiver carrying name, URL and save path.
      if (DownloadType.typeOf(info) != DownloadType.Dialog) {
        String showText = getString(R.string.notification_download_state_downloading_title,
            info.displayName);
        // Multiplying as long before dividing keeps large sizes from overflowing, e.g. 512 of 2048
        // bytes gives 25; an unknown total of 0 gives 0 instead of a division by zero.
        int progress = (int) (info.totalSize > 0 ? info.downloadedSize * 100L
            / info.totalSize : 0L);
        String content = getString(R.string.notification_download_state_downloading_content,
            progress + "%");
        NotificationUtil.showProgress(info.hashCode(), showText, content, progress, null);
      } else {
        Intent intent = new Intent();
        intent.setClass(this, DownloadReceiver.class);
        intent.putExtra("_displayName", info.displayName);
        intent.putExtra("_downUrl", info.url);
        intent.putExtra("_savePath", info.filePath);
        // Using the hash code as request code keeps a separate PendingIntent per download, and
        // FLAG_UPDATE_CURRENT refreshes its extras on every progress call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
            info.hashCode(),
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String showText = getString(R.string.notification_download_state_downloading_title,
            info.displayName);
        int progress = (int) (info.totalSize > 0 ? info.downloadedSize * 100L
            / info.totalSize : 0L);
        String content = getString(R.string.notification_download_state_downloading_content,
            progress + "%");
        Log.d("Default", "发送了包含跳转的通知");
        NotificationUtil.showProgress(info.hashCode(), showText, content, progress, pendingIntent);
      }
    } else {
      NotificationUtil.cancel(info.hashCode());
    }
  }

  /**
   * Pausing leaves the last notification as it was.
   */
  @Override
  public final void onPause(DownloadInfo info) {

  }

  @Override
  public final void onCancel(DownloadInfo info) {
    NotificationUtil.cancel(info.hashCode());
  }

  @Override
  public final void onError(DownloadInfo info) {
    // The failed task is removed from the manager before its notification is updated.
    downloadManager.deleteTask(info.taskId, DownloadType.typeOf(info));
    if (info.notify) {
      String showText = getString(R.string.notification_download_state_error_title,
          info.displayName);
      NotificationUtil.showText(info.hashCode(), showText);
    } else {
      NotificationUtil.cancel(info.hashCode());
    }
  }

  @Override
  public final void onComplete(DownloadInfo info) {
    // Only a dialog-type download named config.xml, compared without case, updates the stored
    // config md5; the notification handling below still runs for it.
    if (DownloadType.typeOf(info) == DownloadType.Dialog
        && info.displayName.equalsIgnoreCase("config.xml")) {
      // 保存最新的配置文件md5值
      Log.d("Default", "配置文件下载完毕");
      ConfigStore store = SettingsConfigStore
          .getInstance(this);
      store.saveMd5(info.md5);
    }

    if (info.notify) {
      // Non-dialog downloads get a completion message; dialog downloads are installed from their
      // file path and their notification removed.
      if (DownloadType.typeOf(info) != DownloadType.Dialog) {
        String showText = getString(R.string.notification_download_state_complete_title,
            info.displayName);
        NotificationUtil.showText(info.hashCode(), showText);
      } else {
        PackageUtil.install(info.filePath);
        NotificationUtil.cancel(info.hashCode());
      }
    } else {
      NotificationUtil.cancel(info.hashCode());
    }
  }

  public final AdBean getCurrentAd() {
    return currentAd;
  }

  public final AdCloseCallback getAdCloseCallback() {
    return adCloseCallback;
  }

  public final boolean isAdEnabled() {
    return adEnabled;
  }

  public final int getScreenWidth() {
    return screenWidth;
  }

  public final int getScreenHeight() {
    return screenHeight;
  }
}
