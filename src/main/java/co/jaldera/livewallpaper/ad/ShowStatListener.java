package co.jaldera.livewallpaper.ad;

import co.jaldera.http.StatusListener;

final class ShowStatListener extends StatusListener {
    final AdBannerView banner;

    ShowStatListener(AdBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final void onNoResponse() {

    }

    @Override
    public final void onResponse(String response) {

    }
}
