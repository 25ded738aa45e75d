package co.jaldera.livewallpaper.app;

import android.view.View;

import co.jaldera.livewallpaper.ad.AdBean;

/**
 * Click handler for the image ad on the wallpaper settings screen; it passes the tap and its ad to
 * ActSettingInWallPaper.onAdClicked.
 */
final class WallPaperImageAdClickListener implements View.OnClickListener {
    final ActSettingInWallPaper activity;
    final AdBean ad;

    WallPaperImageAdClickListener(final ActSettingInWallPaper activity, final AdBean ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final void onClick(final View view) {
        ActSettingInWallPaper.onAdClicked(this.activity, this.ad);
    }
}
