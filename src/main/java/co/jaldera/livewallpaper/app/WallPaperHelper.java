/*
 * Starts the system flow for applying this app's live wallpaper, and shows toasts about the
 * outcome. On API 16 and later, it first asks the platform to preview the wallpaper service
 * directly. If starting that intent throws an Exception, or on older versions, it opens a live
 * wallpaper chooser and shows a tip. Messages go through ToastTask on the UI thread, so they can
 * be sent from any thread.
 */
package co.jaldera.livewallpaper.app;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import co.jaldera.livewallpaper.ld628725.wallpaper.LDLivewWallpaperService;
import co.jaldera.sdk.common.util.DeviceInfo;

public final class WallPaperHelper {
    Activity activity;

    public WallPaperHelper(final Activity activity) {
        this.activity = activity;
    }

    private void openLiveWallpaperChooser() {
        final Intent intent = new Intent();
        // When Build.USER contains this marker, a specific chooser activity is named explicitly;
        // otherwise the standard chooser action is used.
        if (Build.USER.contains("lewa")) {
            intent.setClassName("com.lewa.themechooser", "com.lewa.themechooser.custom.main.LiveWallpaper");
        } else {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        }
        this.activity.startActivity(intent);
    }

    private void showMessage(final String message) {
        this.activity.runOnUiThread(new ToastTask(this, message));
    }

    //根据手机api level 设置壁纸
    final void applyLiveWallpaper(final boolean supported) {
        if (!supported) {
            //不支持动态壁纸
            showMessage("您手机不支持动态壁纸");
            return;
        }

        if (DeviceInfo.getSdkVersion() >= 16) {
            //直接设置壁纸
            try {
                Intent intent = new Intent();
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this.activity, LDLivewWallpaperService.class));
                this.activity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
                return;
            }

            //调系统方法
            openLiveWallpaperChooser();
            showMessage(this.activity.getString(R.string.tips_wallpaper));
        } else {
            //调系统方法
            openLiveWallpaperChooser();
            showMessage(this.activity.getString(R.string.tips_wallpaper));
        }
    }
}
