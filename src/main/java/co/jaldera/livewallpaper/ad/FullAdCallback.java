/*
 * Status listener for the SHOW report sent by ActFullAd; it keeps the activity reference and
 * ignores both a response and no response.
 */
package co.jaldera.livewallpaper.ad;

import co.jaldera.http.StatusListener;

final class FullAdCallback extends StatusListener {
    final ActFullAd activity;

    FullAdCallback(final ActFullAd actFullAd) {
        this.activity = actFullAd;
    }

    @Override
    public final void onNoResponse() {
    }

    @Override
    public final void onResponse(final String response) {
    }
}
