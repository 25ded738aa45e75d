/*
 * Click handler for the full-screen ad image: it hands the tap to ActFullAd.handleAdClick and then
 * deletes that ad from the activity's AdDatabase.
 */
package co.jaldera.livewallpaper.ad;

import android.text.TextUtils;
import android.view.View;

final class AdClickListener implements View.OnClickListener {
    final ActFullAd activity;
    final AdBean ad;

    AdClickListener(final ActFullAd activity, final AdBean ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final void onClick(final View view) {
        // An ad with an empty or null id is ignored entirely: no report, no action and no delete.
        if (!TextUtils.isEmpty(this.ad.getAdId())) {
            ActFullAd.handleAdClick(this.activity, this.ad);
            this.activity.database.deleteAd(this.ad.getAdId());
        }
    }
}
