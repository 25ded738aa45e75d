package co.jaldera.livewallpaper.ad;

import co.jaldera.http.StatusListener;

final class FullAdClickCallback extends StatusListener {
    final ActFullAd activity;

    FullAdClickCallback(final ActFullAd actFullAd) {
        this.activity = actFullAd;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFailure(final String s) {
    }
}
