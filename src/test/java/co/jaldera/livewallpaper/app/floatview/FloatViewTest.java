package co.jaldera.livewallpaper.app.floatview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.download.Gate;
import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.R;
import co.jaldera.livewallpaper.ld628725.download.ConfirmDialog;
import co.jaldera.livewallpaper.ld628725.download.DialogListener;
import co.jaldera.livewallpaper.ld628725.download.DownloadDialog;
import co.jaldera.livewallpaper.ld628725.wallpaper.LDLivewWallpaperService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatViewTest extends AppTestBase {
    private static final String SHOW = "co.jaldera.showshow";

    /** The wallpaper's engine, made visible twice, puts one icon in the window manager. */
    private FloatView floatView() {
        WallpaperService.Engine engine = Robolectric.setupService(LDLivewWallpaperService.class).onCreateEngine();
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(true);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService("window"))).getViews();
        assertEquals(1, views.size());
        FloatView v = (FloatView) views.get(0);
        assertEquals(2003, app().getLayoutParams().type);
        await(() -> v.getWidth() > 0);
        return v;
    }

    private void touch(FloatView v, int action, float x, float y) {
        v.iconView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(FloatView v) {
        touch(v, MotionEvent.ACTION_DOWN, 20, 20);
        touch(v, MotionEvent.ACTION_UP, 24, 24);
    }

    @Test
    public void confirmDialogOkAndCancelDismissAndBackIsBlocked() {
        List<String> calls = new ArrayList<>();
        ConfirmDialog d = new ConfirmDialog(app(), "msg");
        d.setListener(new DialogListener() {
            public void onConfirm() { calls.add("ok"); }
            public void onCancel() { calls.add("cancel"); }
        });
        d.show();
        assertEquals("msg", ((TextView) d.findViewById(R.id.dialog_description)).getText().toString());
        assertTrue(d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(d.isShowing() && calls.isEmpty());
        d.findViewById(R.id.button_ok).performClick();
        assertFalse(d.isShowing());
        d.show();
        d.findViewById(R.id.button_cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(List.of("ok", "cancel"), calls);
    }

    @Test
    public void dragMovesReleaseSnapsToNearerEdge() {
        FloatView v = floatView();
        WindowManager.LayoutParams p = app().getLayoutParams();
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        int width = ((WindowManager) app().getSystemService("window")).getDefaultDisplay().getWidth();
        touch(v, MotionEvent.ACTION_DOWN, 10, 20);
        touch(v, MotionEvent.ACTION_MOVE, width - 30, 120);
        assertEquals(width - 40, p.x);
        assertEquals(100 - frame.top, p.y);
        touch(v, MotionEvent.ACTION_UP, width - 30, 130);
        assertEquals(width - v.getWidth(), p.x);
        assertEquals(110 - frame.top, p.y);

        touch(v, MotionEvent.ACTION_DOWN, width - 30, 20);
        touch(v, MotionEvent.ACTION_UP, 40, 20);
        assertEquals(0, p.x);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapLaunchesShowShowOrConfirmsThenDownloadsIt() throws Exception {
        File apk = new File("/sdcard/tmp/showshow.apk");
        boolean sdcard = apk.getParentFile().getParentFile().exists(), tmp = apk.getParentFile().exists();
        try {
            startServer();
            Gate.storeLoaded(app());
            FloatView v = floatView();
            tap(v);
            ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
            assertEquals(app().getString(R.string.msg_download_showshow_hint),
                    ((TextView) confirm.findViewById(R.id.dialog_description)).getText().toString());
            confirm.findViewById(R.id.button_ok).performClick();
            DownloadDialog download = (DownloadDialog) ShadowDialog.getLatestDialog();
            assertEquals("正在下载 示例动态壁纸", ((TextView) download.findViewById(R.id.filename)).getText().toString());
            await(() -> !download.isShowing());
            assertEquals(1, server.hits("/app/show/show_app.apk"));
            assertEquals(app().getString(R.string.download_occurred_error), ShadowToast.getTextOfLatestToast());

            PackageInfo info = new PackageInfo();
            info.packageName = SHOW;
            shadowOf(app().getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(SHOW, SHOW + ".Main");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
            tap(v);
            assertEquals(main, shadowOf(app()).getNextStartedActivity().getComponent());
            assertSame(download, ShadowDialog.getLatestDialog());
        } finally {
            apk.delete();
            new File(apk + ".tmp").delete();
            if (!tmp) apk.getParentFile().delete();
            if (!sdcard) apk.getParentFile().getParentFile().delete();
        }
    }
}
