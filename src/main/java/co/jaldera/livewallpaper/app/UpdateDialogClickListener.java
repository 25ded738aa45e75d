/*
 * Positive-button handler for the update dialog: it starts an ApkDownloadTask for the new
 * version's URL and then dismisses the dialog.
 */
package co.jaldera.livewallpaper.app;

import android.content.DialogInterface;

import co.jaldera.livewallpaper.ad.AdPaths;
import co.jaldera.livewallpaper.ad.ApkDownloadTask;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask owner;

    UpdateDialogClickListener(final UpdateDialogTask updateDialogTask) {
        this.owner = updateDialogTask;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The file is named after the wallpaper id, inside the same AD_DIR folder that ad APKs
        // use.
        final String savePath = AdPaths.AD_DIR + MyApplication.instance.getWallpaperId() + ".apk";
        // The owner chain goes from UpdateDialogTask to UpdateResponseListener to CheckUpdateTask
        // and then to its ActSetting, which supplies the download title string.
        new ApkDownloadTask(this.owner.downloadUrl, savePath, this.owner.owner.owner.activity.getString(R.string.ad_down_button)).start();
        dialogInterface.dismiss();
    }
}
