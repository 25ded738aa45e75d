package co.jaldera.livewallpaper.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdActivityTest extends AppTestBase {
    @Test
    public void fullAdShowsImageOpensLinkOnClickAndCloses() throws Exception {
        startServer();
        MyApplication.instance.setCurrentAd(AdFixture.save(app(), 5, 2, 4, 1, "http://www.example.com/5", ""));
        Activity activity = Robolectric.buildActivity(ActFullAd.class).setup().get();
        ImageView image = activity.findViewById(R.id.iv_Image);
        assertEquals(30, image.getDrawable().getIntrinsicWidth());
        await(() -> server.showCount("5") == 1);

        image.performClick();
        await(() -> server.clickCount("5") == 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/5", view.getDataString());
        assertTrue(new AdDatabase(app()).queryAll().isEmpty());
        activity.findViewById(R.id.iv_Next).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downAdDownloadsApkAndDeletesAd() throws Exception {
        startServer();
        server.putFile("/a6.apk", "APK6".getBytes());
        MyApplication.instance.setCurrentAd(AdFixture.save(app(), 6, 1, 4, 1, "http://apk.example/a6.apk", "com.example.none"));
        Activity activity = Robolectric.buildActivity(ActDownAd.class).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(new AdDatabase(app()).queryAll().isEmpty());
        File apk = new File(AdPaths.AD_DIR + "6.apk");
        await(() -> server.clickCount("6") == 1 && apk.exists());
        assertArrayEquals("APK6".getBytes(), Files.readAllBytes(apk.toPath()));
    }
}
