package app.download.db;

import app.download.manager.CompletedLoadListener;

/**
 * 读入已下载完成的任务
 */
public final class LoadCompletedTask implements Runnable {
    final DownloadDatabase db;
    final CompletedLoadListener listener;

    public LoadCompletedTask(DownloadDatabase db, CompletedLoadListener listener) {
        this.db = db;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onLoaded(db.load(true));
    }
}
