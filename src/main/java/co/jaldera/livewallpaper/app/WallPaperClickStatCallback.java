/*
 * Status listener for a wallpaper screen's click report; it keeps the activity and ignores both a
 * response and no response.
 */
package co.jaldera.livewallpaper.app;

import co.jaldera.http.StatusListener;

final class WallPaperClickStatCallback extends StatusListener {
    final ActSettingInWallPaper activity;

    WallPaperClickStatCallback(final ActSettingInWallPaper activity) {
        this.activity = activity;
    }

    @Override
    public final void onNoResponse() {}

    @Override
    public final void onResponse(final String response) {}
}
