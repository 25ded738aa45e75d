package co.jaldera.livewallpaper.ld628725.download;

import co.jaldera.sdk.common.util.PackageUtil;

final class CompleteRunnable implements Runnable {
	final DownloadDialog dialog;

	CompleteRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		//安装
		this.dialog.dismiss();
		PackageUtil.install(this.dialog.savePath);
		this.dialog.callback.onComplete();
	}
}
