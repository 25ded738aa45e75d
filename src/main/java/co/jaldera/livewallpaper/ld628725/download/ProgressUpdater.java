package co.jaldera.livewallpaper.ld628725.download;

import co.jaldera.livewallpaper.app.R;

final class ProgressUpdater implements Runnable {
	final DownloadDialog dialog;
	final String message;
	final int progress;

	ProgressUpdater(DownloadDialog dialog, String message, int progress) {
		this.dialog = dialog;
		this.message = message;
		this.progress = progress;
	}

	public final void run() {
		//刷新。
		this.dialog.sizeText.setText(this.message);
		this.dialog.progressBar.setProgress(this.progress);
		this.dialog.percentText.setText(String.valueOf(this.progress) + "%");
        this.dialog.actionButton.setText(R.string.pause_action);
	}
}
