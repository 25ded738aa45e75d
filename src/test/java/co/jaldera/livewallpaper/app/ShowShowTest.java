package co.jaldera.livewallpaper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.ld628725.download.DownloadDialog;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@Config(qualifiers = "zh-rCN")
public class ShowShowTest extends AppTestBase {
    private static final File APK = new File("/sdcard/tmp/showshow.apk");
    private final boolean hadTmp = APK.getParentFile().exists();
    private final boolean hadSdcard = new File("/sdcard").exists();

    @After
    public void deleteApk() {
        new File(APK + ".tmp").delete();
        APK.delete();
        if (!hadTmp) {
            APK.getParentFile().delete();
        }
        if (!hadSdcard) {
            new File("/sdcard").delete();
        }
    }

    private void serveApk() {
        startServer().putFile("/show/showshow.apk", "SHOWSHOW".getBytes());
    }

    @Test
    public void installedShowShowIsLaunchedFromBothScreens() throws Exception {
        startServer();
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "co.jaldera.showshow";
        pm.installPackage(info);
        ComponentName main = new ComponentName("co.jaldera.showshow", "co.jaldera.showshow.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        for (Class<? extends Activity> screen : List.of(ActSetting.class, ActSettingInWallPaper.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            a.findViewById(R.id.btnShowShow).performClick();
            assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
        }
    }

    @Test
    public void missingShowShowIsDownloadedAndInstalled() {
        serveApk();
        Robolectric.buildActivity(ActSetting.class).setup().get().findViewById(R.id.btnShowShow).performClick();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Uri.fromFile(APK), install[0].getData());
        assertEquals(8, APK.length());
    }

    @Test
    public void wallpaperSettingsDownloadMissingShowShowInDialog() {
        serveApk();
        Robolectric.buildActivity(ActSettingInWallPaper.class).setup().get().findViewById(R.id.btnShowShow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog && dialog.isShowing());
        await(() -> !dialog.isShowing());
        assertEquals(8, APK.length());
    }
}
