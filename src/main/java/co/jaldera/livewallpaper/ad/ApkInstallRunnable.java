package co.jaldera.livewallpaper.ad;

import co.jaldera.sdk.common.util.PackageUtil;

final class ApkInstallRunnable implements Runnable {

    final ApkDownloadTask task;
    ApkInstallRunnable(ApkDownloadTask task) {
        this.task = task;
    }
    @Override
    public final void run() {
        PackageUtil.install(task.filePath);
    }
}
