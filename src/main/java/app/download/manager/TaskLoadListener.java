package app.download.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接收未下载完全的任务
 */
public final class TaskLoadListener {
    final DownloadManager manager;

    TaskLoadListener(DownloadManager manager) {
        this.manager = manager;
    }

    public final void onLoaded(List<DownloadInfo> infos) {
        manager.waitingInfos = new CopyOnWriteArrayList<DownloadInfo>(infos);
    }
}
