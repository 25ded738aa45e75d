package co.jaldera.livewallpaper.ld628725.download;

import co.jaldera.sdk.common.util.PackageUtil;

final class InstallCallback implements DownloadListener {
	final DownloadReceiver receiver;
	final String savePath;

	InstallCallback(DownloadReceiver receiver, String savePath) {
		this.receiver = receiver;
		this.savePath = savePath;
	}

	public final void onStopped() {
	}

	public final void onFailed() {
	}

	public final void onComplete() {
		//安装
		PackageUtil.install(savePath);
	}
}
