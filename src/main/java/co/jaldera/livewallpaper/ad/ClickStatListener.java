package co.jaldera.livewallpaper.ad;

import co.jaldera.http.StatusListener;

final class ClickStatListener extends StatusListener {
    final AdBannerView banner;
    ClickStatListener(AdBannerView banner) {
        this.banner = banner;
    }
    @Override
    public final void onComplete() {

    }

    @Override
    public final void onFailure(String error) {

    }
}
