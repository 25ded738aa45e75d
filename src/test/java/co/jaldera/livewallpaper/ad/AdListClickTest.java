package co.jaldera.livewallpaper.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.ActSetting;
import co.jaldera.livewallpaper.app.ActSettingInWallPaper;
import co.jaldera.livewallpaper.app.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdListClickTest extends AppTestBase {
    private Intent click(Activity activity, int row, String id) {
        ((LinearLayout) activity.findViewById(R.id.adHolder)).getChildAt(row).performClick();
        await(() -> server.clickCount(id) == 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingOpensLinkAndLaunchesInstalledApp() throws Exception {
        startServer();
        PackageManager pm = app().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.inst";
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName("com.example.inst", "com.example.inst.Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
        AdFixture.save(app(), 1, 2, 1, 1, "http://www.example.com/1", "");
        AdFixture.save(app(), 2, 1, 2, 1, "http://apk.example/a2.apk", "com.example.inst");
        Activity activity = Robolectric.buildActivity(ActSetting.class).setup().get();

        assertEquals(main, click(activity, 0, "2").getComponent());
        Intent view = click(activity, 1, "1");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/1", view.getDataString());
    }

    @Test
    public void wallpaperSettingDownloadsApkAndOpensLink() throws Exception {
        startServer();
        server.putFile("/a3.apk", "APK3".getBytes());
        AdFixture.save(app(), 3, 1, 1, 1, "http://apk.example/a3.apk", "com.example.none");
        AdFixture.save(app(), 4, 2, 2, 1, "http://www.example.com/4", "");
        Activity activity = Robolectric.buildActivity(ActSettingInWallPaper.class).setup().get();

        Intent view = click(activity, 0, "4");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/4", view.getDataString());
        click(activity, 1, "3");
        File apk = new File(AdPaths.AD_DIR + "3.apk");
        await(apk::exists);
        assertArrayEquals("APK3".getBytes(), Files.readAllBytes(apk.toPath()));
    }
}
