package co.jaldera.livewallpaper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.ad.AdBean;
import co.jaldera.livewallpaper.ad.AdDatabase;
import co.jaldera.livewallpaper.ad.AdPaths;
import co.jaldera.livewallpaper.app.advice.ActAdvice;
import co.jaldera.livewallpaper.ld628725.push.DefendService;
import co.jaldera.livewallpaper.ld628725.push.pushMessageService;
import co.jaldera.livewallpaper.ld628725.wallpaper.LDLivewWallpaperService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingScreenTest extends AppTestBase {
    private ActivityController<ActSetting> open() {
        if (server == null) {
            startServer();
        }
        return Robolectric.buildActivity(ActSetting.class).setup();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String item(Activity screen, int id) {
        View item = screen.findViewById(id);
        return text(item.findViewById(R.id.txtTitle)) + "|" + text(item.findViewById(R.id.txtDesp));
    }

    /** Umeng's page tracker: resumed pages and their start times. */
    @SuppressWarnings("unchecked")
    private static Map<String, Long> umengPages() throws Exception {
        Method instance = Class.forName("com.umeng.analytics.b").getDeclaredMethod("a");
        instance.setAccessible(true);
        Object agent = instance.invoke(null);
        Field tracker = agent.getClass().getDeclaredField("d");
        tracker.setAccessible(true);
        Field pages = tracker.getType().getDeclaredField("a");
        pages.setAccessible(true);
        return (Map<String, Long>) pages.get(tracker.get(agent));
    }

    @Test
    public void screenShowsMenuAndCachedAdsStartsServicesAndTurnsAdsOff() throws Exception {
        startServer();
        File img = new File(app().getFilesDir(), "ad.png");
        ImageIO.write(new BufferedImage(30, 10, BufferedImage.TYPE_INT_RGB), "png", img);
        long end = System.currentTimeMillis() + 86400000L;
        for (int i = 1; i <= 3; i++) {
            Object ad = AdBean.fromJson("{\"listad\":[{\"id\":" + i + ",\"adtype\":1,\"showtype\":" + i
                    + ",\"title\":\"T" + i + "\",\"desc\":\"D" + i + "\",\"endtime\":" + end + "}]}").get(0);
            new AdDatabase(app()).saveAd((AdBean) ad, img.getPath());
        }
        long start = System.currentTimeMillis();
        ActivityController<ActSetting> controller = open();
        ActSetting a = controller.get();
        assertEquals("示例动态壁纸", text(a.findViewById(2131492893)));
        assertEquals("设置壁纸|将本动态壁纸设为桌面壁纸", item(a, R.id.btnSetWallpaper));
        assertEquals("秀秀|制作属于自己的动态壁纸", item(a, R.id.btnShowShow));
        assertEquals("分享给好友|", item(a, R.id.btnShare));
        assertEquals("意见及反馈|", item(a, R.id.btnAdvice));
        assertEquals(View.GONE, a.findViewById(R.id.btnShowShow).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnAdvice).getVisibility());

        ViewGroup ads = a.findViewById(R.id.adHolder);
        assertEquals(2, ads.getChildCount());
        assertTrue(((ViewGroup) ads.getChildAt(0)).getChildAt(0).getBackground() instanceof BitmapDrawable);
        ViewGroup row = (ViewGroup) ads.getChildAt(1);
        assertEquals("T1", text(row.getChildAt(0)));
        assertEquals("D1", text(row.getChildAt(1)));
        await(() -> server.showCount("1") == 1 && server.showCount("2") == 1);
        assertEquals(0, server.showCount("3"));

        assertEquals(pushMessageService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(DefendService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        assertFalse(app().isAdEnabled());
        assertTrue(umengPages().get(ActSetting.class.getName()) >= start);
        controller.pause();
        assertTrue(app().isAdEnabled());
        assertFalse(umengPages().containsKey(ActSetting.class.getName()));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseScreenShowsShowShowAndFeedbackAndSharesInChinese() {
        ActSetting a = open().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnShowShow).getVisibility());
        a.findViewById(R.id.btnAdvice).performClick();
        assertEquals(ActAdvice.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btnShare).performClick();
        assertEquals("分享示例动态壁纸壁纸", shadowOf(a).getNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    }

    @Test
    public void setWallpaperToastsWithoutLivePickerElseOpensIt() {
        ActSetting a = open().get();
        a.findViewById(R.id.btnSetWallpaper).performClick();
        idleMainLooper();
        assertEquals("您手机不支持动态壁纸", text(ShadowToast.getLatestToast().getView().findViewById(R.id.message)));
        assertNull(shadowOf(a).getNextStartedActivity());

        PackageInfo picker = new PackageInfo();
        picker.packageName = "com.android.wallpaper.livepicker";
        shadowOf(app().getPackageManager()).installPackage(picker);
        a = open().get();
        a.findViewById(R.id.btnSetWallpaper).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(a, LDLivewWallpaperService.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        shadowOf(app()).checkActivities(true);
        Intent chooser = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(chooser, new ResolveInfo());
        a.findViewById(R.id.btnSetWallpaper).performClick();
        idleMainLooper();
        assertEquals(chooser.getAction(), shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("请在列表中选择本动态壁纸并点击设置", text(ShadowToast.getLatestToast().getView().findViewById(R.id.message)));
    }

    @Test
    public void shareOpensChooserWithTextAndImage() {
        ActSetting a = open().get();
        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("share wallpaper 示例动态壁纸", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在使用\"示例动态壁纸\"这款动态壁纸"));
        File image = new File(app().getFilesDir(), "shareImg");
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.exists());
    }

    @Test
    public void newerVersionAsksAndDownloadsThenInstalls() {
        startServer();
        server.setLatestVersion(2, "http://app.download.example/up/new.apk");
        server.putFile("/up/new.apk", "NEWAPK".getBytes());
        open();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，体验更炫酷的壁纸！", shadowOf(dialog).getMessage().toString());
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("更新", update.getText().toString());
        update.performClick();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(AdPaths.AD_DIR + "628725.apk", install[0].getData().getPath());
        assertEquals(6, new File(install[0].getData().getPath()).length());
    }

    @Test
    public void noUpdateDialogUnlessCodeOne() {
        ActSetting a = open().get();
        UpdateResponseListener listener = new UpdateResponseListener(new CheckUpdateTask(a));
        listener.onResponse("{\"code\":0,\"downurl\":\"http://x/a.apk\"}");
        listener.onResponse("{\"downurl\":\"http://x/a.apk\"}");
        listener.onResponse("<html>");
        listener.onNoResponse();
        idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
