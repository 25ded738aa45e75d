package co.jaldera.livewallpaper.ld628725.download;

import co.jaldera.livewallpaper.app.R;

final class ButtonResetRunnable implements Runnable {
	final DownloadDialog dialog;

	ButtonResetRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.actionButton.setText(this.dialog.context
				.getString(R.string.start_action));
	}
}
