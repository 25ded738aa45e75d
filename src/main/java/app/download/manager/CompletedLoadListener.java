package app.download.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接收已下载完成的任务
 */
public final class CompletedLoadListener {
    final DownloadManager manager;

    CompletedLoadListener(DownloadManager manager) {
        this.manager = manager;
    }

    public final void onLoaded(List<DownloadInfo> infos) {
        manager.completedInfos = new CopyOnWriteArrayList<DownloadInfo>(infos);
    }
}
