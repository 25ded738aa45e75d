package co.jaldera.livewallpaper.ad;

import android.os.Handler;

import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.download.DownloadManager;

public final class ApkDownloadTask {
    final DownloadManager downloadManager = MyApplication.instance.getDownloadManager();
    final String downloadUrl, filePath, title;
    Handler handler = new Handler();
    final long taskId;

    public ApkDownloadTask(String url, String path, String title) {
        this.downloadUrl = url;
        this.filePath = path;
        this.title = title;
        taskId = title.hashCode();
    }

    public final void start() {
        new Thread(new ApkDownloadRunnable(this)).start();
    }
}
