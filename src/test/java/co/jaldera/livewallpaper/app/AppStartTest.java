package co.jaldera.livewallpaper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import app.download.manager.DownloadInfo;
import app.download.task.DownloadListener;
import co.jaldera.livewallpaper.AppTestBase;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void startSetsUpParamsWallpaperIdAndDownloadListener() {
        String params = app().getCommonParams().toString();
        assertTrue(params, params.startsWith("cid=co.jaldera.livewallpaper.app&mac="));
        assertTrue(params, params.contains("&version=1&dev=") && params.endsWith("&wallpaperid=628725"));
        assertEquals(628725, app().getWallpaperId());

        DownloadInfo info = new DownloadInfo(1, "a.apk", "/x", "http://h/a", "", 0, "", "", "");
        ((DownloadListener) app().getDownloadManager().downloader).onStart(info);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
    }
}
