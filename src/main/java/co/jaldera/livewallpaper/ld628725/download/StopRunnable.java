package co.jaldera.livewallpaper.ld628725.download;

import android.widget.Toast;

import co.jaldera.livewallpaper.app.R;

final class StopRunnable implements Runnable {
	final DownloadDialog dialog;

	StopRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.dismiss();
		Toast.makeText(this.dialog.context,
				R.string.download_stopped, Toast.LENGTH_SHORT).show();
		this.dialog.callback.onStopped();
	}
}
