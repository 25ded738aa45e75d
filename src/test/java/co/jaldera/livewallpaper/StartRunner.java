package co.jaldera.livewallpaper;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as the system would, against the stand-in server; run by the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class StartRunner extends AppTestBase {
    @Test
    public void start() throws Exception {
        startServer();
        long now = System.currentTimeMillis();
        server.addAd(1, 1, 1, "http://app.download.example/show/showshow.apk", "co.jaldera.showshow",
                "http://download.adserver.example/wallapp/img/ad1.png", "推荐应用", "点击下载安装", now, now + 86400000L);
        server.addAd(2, 2, 2, "http://www.example.com/", "", "http://download.adserver.example/wallapp/img/ad2.png",
                "图片广告", "", now, now + 86400000L);
        server.putFile("/wallapp/img/ad1.png", png(0xff3366cc));
        server.putFile("/wallapp/img/ad2.png", png(0xffcc6633));
        server.setLatestVersion(2, "http://app.download.example/show/showshow.apk");
        server.putFile("/show/showshow.apk", "APK".getBytes());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> launchers = app().getPackageManager().queryIntentActivities(main, 0);
        Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), main).setup().get();
        await(() -> server.showCount("1") > 0 && server.showCount("2") > 0 && ShadowAlertDialog.getLatestAlertDialog() != null);

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        System.out.println("dialog: " + org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        System.out.println("show stats: ad 1 = " + server.showCount("1") + ", ad 2 = " + server.showCount("2"));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen drawn to target/start-screen.png");
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
