package co.jaldera.livewallpaper.ld628725.download;

final class NoOpDownloadListener implements DownloadListener {
	public final void onStopped() {

	}

	public final void onFailed() {

	}

	public final void onComplete() {
	}
}
