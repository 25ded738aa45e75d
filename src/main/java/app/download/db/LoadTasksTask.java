package app.download.db;

import app.download.manager.TaskLoadListener;

/**
 * 读入未下载完全的任务
 */
public final class LoadTasksTask implements Runnable {
    final DownloadDatabase db;
    final TaskLoadListener listener;

    public LoadTasksTask(DownloadDatabase db, TaskLoadListener listener) {
        this.db = db;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onLoaded(db.load(false));
    }
}
