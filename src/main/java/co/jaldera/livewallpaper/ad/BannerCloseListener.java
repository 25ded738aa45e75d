package co.jaldera.livewallpaper.ad;

import android.view.View;

final class BannerCloseListener implements View.OnClickListener {

   final AdBannerView banner;
    BannerCloseListener(AdBannerView banner) {
        this.banner = banner;
    }
    @Override
    public final void onClick(View v) {
        banner.icon.setVisibility(View.GONE);
        banner.closeButton.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
    }
}
