package app.download.task;

import app.download.manager.DownloadInfo;

/**
 * 下载事件监听
 */
public interface DownloadListener {
    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onComplete(DownloadInfo info);

    void onError(DownloadInfo info);

    void onCancel(DownloadInfo info);
}
