package app.download.manager;

import app.download.task.DownloadListener;

/**
 * 下载控制器
 */
public interface DownloadController {
    void pause(long taskId, int type);

    void enqueue(DownloadInfo info);

    void addListener(DownloadListener listener);

    void start(long taskId, int type);

    void removeListener(DownloadListener listener);

    void delete(long taskId, int type);

    DownloadInfo getInfo(long taskId, int type);
}
