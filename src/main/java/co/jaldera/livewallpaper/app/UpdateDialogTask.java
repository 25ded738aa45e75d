/*
 * Runnable, posted to the UI thread, that builds and shows the update prompt with a single
 * positive button. It holds the download URL until the user taps that button.
 */
package co.jaldera.livewallpaper.app;

import android.app.AlertDialog;

final class UpdateDialogTask implements Runnable {
    final String downloadUrl;
    final UpdateResponseListener owner;

    UpdateDialogTask(final UpdateResponseListener updateResponseListener, final String downloadUrl) {
        this.owner = updateResponseListener;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void run() {
        try {
            // Any exception while building or showing the dialog, for example when the activity's
            // window is gone, is caught and discarded, so the prompt is simply not shown.
            new AlertDialog.Builder(this.owner.owner.activity).setMessage("检测到新版本，体验更炫酷的壁纸！").setPositiveButton("更新", new UpdateDialogClickListener(this)).create().show();
        } catch (Exception ex) {}
    }
}
