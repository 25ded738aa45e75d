package co.jaldera.livewallpaper.ld628725.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import app.download.Gate;
import app.download.manager.TaskState;
import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.R;
import co.jaldera.livewallpaper.app.download.DownloadType;
import co.jaldera.sdk.base.util.SizeUnit;
import co.jaldera.sdk.base.util.SizeUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DownloadDialogTest extends AppTestBase {
    private final File file = new File(app().getFilesDir(), "a.apk");
    private final Gate gate = new Gate();
    private final byte[] data = Gate.data();

    private DownloadDialog show(String name, String path) throws Exception {
        startServer().putFile("/a.apk", data);
        Gate.storeLoaded(app());
        app().getDownloadManager().addListener(gate);
        DownloadDialog d = new DownloadDialog(app(), name, "http://dl.test" + path, file.getPath());
        d.show();
        return d;
    }

    @Test
    public void pauseThenContinueWithRangeCompletesAndInstalls() throws Exception {
        DownloadDialog d = show("a.apk", "/a.apk");
        await(() -> gate.holds == 1 && d.actionButton.getText().equals("暂停"));
        d.actionButton.performClick();
        gate.go.release();
        await(() -> d.actionButton.getText().equals("开始"));
        long x = gate.info.downloadedSize;
        assertEquals(TaskState.Pause, gate.info.state);
        assertEquals(x * 100 / data.length, d.progressBar.getProgress());
        assertEquals(x * 100 / data.length + "%", d.percentText.getText().toString());
        assertEquals(String.format("%.2fMB", x / 1048576.0), d.sizeText.getText().toString());

        d.actionButton.performClick();
        await(() -> !d.isShowing());
        assertEquals(List.of("bytes=" + x + "-" + (data.length - 1)), server.ranges());
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(file), install.getData());
    }

    @Test
    public void backTwiceStopsAndDeletesAndMissingFileToastsError() throws Exception {
        DownloadDialog d = show("a.apk", "/a.apk");
        await(() -> gate.holds == 1);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(d.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(d.isShowing());
        d.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        gate.go.release();
        await(() -> !d.isShowing() && gate.info.state == TaskState.Error);
        assertEquals("下载已停止", ShadowToast.getTextOfLatestToast());
        assertNull(app().getDownloadManager().getTask("a.apk".hashCode(), DownloadType.Dialog));
        assertFalse(new File(file + ".tmp").exists());
        assertFalse(file.exists());

        DownloadDialog missing = new DownloadDialog(app(), "b.apk", "http://dl.test/none.apk", file.getPath());
        missing.show();
        await(() -> !missing.isShowing());
        assertEquals(app().getString(R.string.download_occurred_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.hits("/none.apk"));
    }

    @Test
    public void sizeIsMegabytesWithTwoDecimals() {
        assertEquals("1.50", SizeUtil.convert(1572864, SizeUnit.MB));
        assertEquals("0.01", SizeUtil.convert(10486, SizeUnit.MB));
        assertEquals("1024.00", SizeUtil.convert(1L << 30, SizeUnit.MB));
    }
}
