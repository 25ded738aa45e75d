package co.jaldera.livewallpaper.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.ActSetting;
import co.jaldera.livewallpaper.app.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdRefreshTest extends AppTestBase {
    private static final String MD5 = "/wallapp/config/wallad.md5", CONF = "/wallapp/config/wallad.conf";
    private final AtomicInteger loaded = new AtomicInteger();

    private void addAd(int id) {
        long now = System.currentTimeMillis();
        server.addAd(id, 2, 1, "http://www.example.com/" + id, "", "http://img.example/i/ad" + id + ".png",
                "Ad " + id + " & 推荐", "d", now, now + 86400000L);
        server.putFile("/i/ad" + id + ".png", ("IMG" + id).getBytes());
    }

    private void refresh() {
        AdManager.getInstance(app(), loaded::incrementAndGet).refreshAdsIfDue();
    }

    private void setLastLoad(long ago) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putLong("prefer_time", System.currentTimeMillis() - ago).commit();
    }

    /** Threads started since then that wait for work in a pool that nothing shuts down. */
    private static long idlePoolThreadsSince(Set<Thread> then) {
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> !then.contains(t.getKey()) && Arrays.stream(t.getValue())
                .anyMatch(f -> f.getClassName().equals("java.util.concurrent.LinkedBlockingQueue") && f.getMethodName().equals("take"))).count();
    }

    @Test
    public void firstLaunchSavesAdsWithImagesDropsExpiredAndRelists() throws Exception {
        startServer();
        addAd(1);
        addAd(2);
        AdDatabase db = new AdDatabase(app());
        String old = ",\"adtype\":2,\"showtype\":1,\"url\":\"u\",\"img\":\"http://x/y.png\",\"starttime\":0,\"endtime\":";
        db.saveAd((AdBean) AdBean.fromJson("{\"listad\":[{\"id\":8" + old + "1}]}").get(0), "p8");
        db.saveAd((AdBean) AdBean.fromJson("{\"listad\":[{\"id\":9" + old + "9999999999999}]}").get(0), "p9");
        Activity setting = Robolectric.buildActivity(ActSetting.class).setup().get();
        await(() -> server.showCount("2") == 1);
        assertEquals(3, ((LinearLayout) setting.findViewById(R.id.adHolder)).getChildCount());

        List<AdBean> ads = db.queryAll();
        assertEquals(3, ads.size());
        assertEquals("2", ads.get(0).getAdId());
        assertEquals("1", ads.get(1).getAdId());
        assertEquals("9", ads.get(2).getAdId());
        for (int i = 0; i < 2; i++) {
            AdBean ad = ads.get(i);
            assertEquals("Ad " + ad.getAdId() + " & 推荐", ad.getTitle());
            assertEquals("http://www.example.com/" + ad.getAdId(), ad.getUrl());
            assertArrayEquals(("IMG" + ad.getAdId()).getBytes(), Files.readAllBytes(Paths.get(ad.getImagePath())));
        }
    }

    @Test
    public void refreshWaitsAnHourAndSkipsConfWhenMd5UnchangedAndLeavesNoThreads() {
        startServer();
        Set<Thread> then = Thread.getAllStackTraces().keySet();
        addAd(1);
        refresh();
        await(() -> loaded.get() == 1);

        setLastLoad(600000);
        refresh();
        setLastLoad(3700000);
        refresh();
        await(() -> server.hits(MD5) >= 2);
        long settle = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settle);
        assertEquals(2, server.hits(MD5));
        assertEquals(1, server.hits(CONF));

        addAd(3);
        setLastLoad(3700000);
        refresh();
        await(() -> loaded.get() == 2);
        assertEquals(2, server.hits(CONF));
        assertEquals(2, new AdDatabase(app()).queryAll().size());
        assertEquals(0, idlePoolThreadsSince(then));
    }
}
