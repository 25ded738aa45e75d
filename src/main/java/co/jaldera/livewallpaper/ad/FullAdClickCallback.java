/*
 * Status listener for the CLICK report sent by handleAdClick; it keeps the activity reference and
 * ignores both a response and no response.
 */
package co.jaldera.livewallpaper.ad;

import co.jaldera.http.StatusListener;

final class FullAdClickCallback extends StatusListener {
    final ActFullAd activity;

    FullAdClickCallback(final ActFullAd actFullAd) {
        this.activity = actFullAd;
    }

    @Override
    public final void onNoResponse() {
    }

    @Override
    public final void onResponse(final String response) {
    }
}
