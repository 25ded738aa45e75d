/*
 * Status listener for the CLICK report sent by ActDownAd; it keeps the activity reference and
 * ignores both a response and no response.
 */
package co.jaldera.livewallpaper.ad;

import co.jaldera.http.StatusListener;

final class DownAdCallback extends StatusListener {
    final ActDownAd activity;

    DownAdCallback(final ActDownAd actDownAd) {
        this.activity = actDownAd;
    }

    @Override
    public final void onNoResponse() {
    }

    @Override
    public final void onResponse(final String response) {
    }
}
