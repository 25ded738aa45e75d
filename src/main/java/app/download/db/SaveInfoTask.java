package app.download.db;

import app.download.manager.DownloadInfo;

/**
 * 保存下载信息
 */
public final class SaveInfoTask implements Runnable {
    final DownloadDatabase db;
    final DownloadInfo info;

    public SaveInfoTask(DownloadDatabase db, DownloadInfo info) {
        this.db = db;
        this.info = info;
    }

    @Override
    public final void run() {
        db.save(info);
    }
}
