/*
 * Runnable that shows a long toast using the custom toast_msg layout, with the message text set in
 * it. WallPaperHelper posts it to the UI thread so that the toast is built there.
 */
package co.jaldera.livewallpaper.app;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class ToastTask implements Runnable {
    final WallPaperHelper helper;
    final String message;

    ToastTask(final WallPaperHelper helper, final String message) {
        this.helper = helper;
        this.message = message;
    }

    @Override
    public final void run() {
        // The layout is inflated with a null parent because the toast hosts the view itself.
        final View inflate = this.helper.activity.getLayoutInflater().inflate(R.layout.toast_msg, null);
        ((TextView) inflate.findViewById(R.id.message)).setText(this.message);
        final Toast toast = new Toast(this.helper.activity);
        // Anchored to the bottom edge and raised 80 px, with no horizontal offset.
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
    }
}
