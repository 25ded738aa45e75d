package co.jaldera.livewallpaper.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import app.download.Gate;
import app.download.manager.DownloadInfo;
import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.download.DownloadManager;
import co.jaldera.livewallpaper.app.download.DownloadTaskFactory;
import co.jaldera.livewallpaper.app.download.DownloadType;
import co.jaldera.livewallpaper.ld628725.download.DownloadDialog;
import co.jaldera.livewallpaper.ld628725.download.DownloadReceiver;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownloadNotificationTest extends AppTestBase {
    private final Gate gate = new Gate();
    private DownloadManager dm;

    private DownloadInfo start(DownloadInfo info) throws Exception {
        Gate.storeLoaded(app());
        dm = app().getDownloadManager();
        dm.addListener(gate);
        dm.addTask(info);
        dm.startTask(info.taskId, DownloadType.typeOf(info));
        return info;
    }

    private Notification note(Object info) {
        return shadowOf((NotificationManager) app().getSystemService("notification")).getNotification(info.hashCode());
    }

    private String title(Object info) {
        Notification n = note(info);
        return n == null ? null : "" + n.extras.getCharSequence(Notification.EXTRA_TITLE);
    }

    private String path(String name) {
        return new File(app().getFilesDir(), name).getPath();
    }

    @Test
    public void apkTaskNotifiesStartProgressCompleteAndError() throws Exception {
        startServer().putFile("/n.apk", Gate.data());
        gate.atStart = true;
        DownloadInfo i = start(DownloadTaskFactory.create(7, "n.apk", path("n.apk"), "http://dl.test/n.apk", "", DownloadType.Apk));
        await(() -> gate.holds == 1);
        assertEquals("开始下载 n.apk", title(i));
        gate.go.release();
        await(() -> gate.holds == 2);
        int percent = (int) (i.downloadedSize * 100 / i.totalSize);
        assertEquals("正在下载 n.apk", title(i));
        assertEquals("已完成 " + percent + "%", "" + note(i).extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(percent, note(i).extras.getInt(Notification.EXTRA_PROGRESS));
        gate.go.release();
        await(() -> "n.apk 下载完成".equals(title(i)));
        gate.atStart = false;

        DownloadInfo bad = start(DownloadTaskFactory.create(8, "m.apk", path("m.apk"), "http://dl.test/none", "", DownloadType.Apk));
        await(() -> gate.errors == 1);
        assertEquals("m.apk 下载失败", title(bad));
    }

    @Test
    public void dialogProgressNotificationReopensDialogAndConfigXmlStoresMd5() throws Exception {
        startServer().putFile("/d.apk", Gate.data());
        server.putFile("/config.xml", new byte[]{1});
        DownloadInfo i = start(DownloadTaskFactory.create("d.apk".hashCode(), "d.apk", path("d.apk"), "http://dl.test/d.apk", "", DownloadType.Dialog));
        await(() -> gate.holds == 1);
        PendingIntent pi = note(i).contentIntent;
        assertTrue(shadowOf(pi).isBroadcastIntent());
        Intent intent = shadowOf(pi).getSavedIntent();
        assertEquals(new ComponentName(app(), DownloadReceiver.class), intent.getComponent());
        assertEquals("d.apk", intent.getStringExtra("_displayName"));
        assertEquals("http://dl.test/d.apk", intent.getStringExtra("_downUrl"));
        assertEquals(path("d.apk"), intent.getStringExtra("_savePath"));

        new DownloadReceiver().onReceive(app(), intent);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在下载 d.apk", ((TextView) dialog.findViewById(R.id.filename)).getText().toString());
        gate.go.release();
        await(() -> !dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(1, server.hits("/d.apk"));

        start(new DownloadInfo("config.xml".hashCode(), "config.xml", path("config.xml"), "http://dl.test/config.xml", null, 1, "0123456789abcdef0123456789abcdef", null, null));
        await(() -> app().getSharedPreferences("Setting", 0).contains("configMd5"));
        assertEquals("0123456789abcdef0123456789abcdef", app().getSharedPreferences("Setting", 0).getString("configMd5", null));
    }
}
