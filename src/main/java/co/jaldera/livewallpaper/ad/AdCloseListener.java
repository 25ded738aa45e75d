/*
 * Click handler for the close button of ActFullAd; it only finishes the activity it was given.
 */
package co.jaldera.livewallpaper.ad;

import android.view.View;

final class AdCloseListener implements View.OnClickListener {
    final ActFullAd activity;

    AdCloseListener(final ActFullAd activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
