package co.jaldera.livewallpaper.ld628725.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.ad.AdBannerView;
import co.jaldera.livewallpaper.ad.AdBean;
import co.jaldera.livewallpaper.ad.AdDatabase;
import co.jaldera.livewallpaper.ad.AdFixture;
import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class BannerAdTest extends AppTestBase {
    private WallpaperService.Engine engine;

    private List<View> showTimes(int n) throws Exception {
        if (engine == null) {
            engine = Robolectric.setupService(LDLivewWallpaperService.class).onCreateEngine();
        }
        for (int i = 0; i < n; i++) {
            engine.onVisibilityChanged(true);
        }
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()
                .stream().filter(v -> v instanceof AdBannerView).collect(Collectors.toList());
    }

    @Test
    public void bannerShowsOnGapthCountAndHidesOnClickOrClose() throws Exception {
        startServer();
        AdFixture.save(app(), 7, 2, 3, 2, "http://www.example.com/7", "");
        assertTrue(showTimes(2).isEmpty());
        View banner = showTimes(1).get(0);
        await(() -> server.showCount("7") == 1);

        banner.findViewById(R.id.ad_icon).performClick();
        await(() -> server.clickCount("7") == 1);
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/7", view.getDataString());
        assertTrue(showTimes(0).isEmpty());

        assertTrue(showTimes(1).isEmpty());
        banner = showTimes(1).get(0);
        banner.findViewById(R.id.ad_close_button).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void adsOffCountNothingAndThirdShowDropsOnlyBannerAd() throws Exception {
        startServer();
        AdFixture.save(app(), 8, 2, 1, 1, "http://www.example.com/8", "");
        AdFixture.save(app(), 7, 2, 3, 1, "http://www.example.com/7", "");
        MyApplication.instance.setAdEnabled(false);
        showTimes(3);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app()).getInt("prefer_count", 0));
        MyApplication.instance.setAdEnabled(true);
        assertEquals(2, showTimes(3).size());
        assertEquals(2, new AdDatabase(app()).queryAll().size());
        assertEquals(3, showTimes(1).size());
        assertEquals("8", ((AdBean) new AdDatabase(app()).queryAll().get(0)).getAdId());
    }
}
