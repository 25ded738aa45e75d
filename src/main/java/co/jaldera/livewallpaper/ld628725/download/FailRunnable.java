package co.jaldera.livewallpaper.ld628725.download;

import android.widget.Toast;

import co.jaldera.livewallpaper.app.R;

final class FailRunnable implements Runnable {
	final DownloadDialog dialog;

	FailRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.dismiss();
		Toast.makeText(this.dialog.context,
				R.string.download_occurred_error, Toast.LENGTH_SHORT).show();
		this.dialog.callback.onFailed();
	}
}
