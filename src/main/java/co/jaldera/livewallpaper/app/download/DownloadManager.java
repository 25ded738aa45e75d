/*
 * Thin wrapper around the library's DownloadController, which turns DownloadType values into their
 * ordinal ints on every call. Each task is identified by an id paired with a type, so the same id
 * under Apk and under Dialog refers to different tasks. Deleting a task also sends a broadcast so
 * that other components can react. The static instance field is not assigned in this class.
 */
package co.jaldera.livewallpaper.app.download;

import android.content.Context;
import android.content.Intent;

import app.download.manager.DownloadController;
import app.download.manager.DownloadInfo;
import app.download.task.DownloadListener;

public final class DownloadManager {
    /**
     * Not set by the constructor; it is null until code elsewhere assigns it.
     */
    public static DownloadManager instance;
    private final Context context;
    public final DownloadController downloader;

    public DownloadManager(final Context context) {
        this.context = context;
        downloader = app.download.manager.DownloadManager.getInstance(context);
    }

    /**
     * The type is passed as its ordinal, so Apk is 0 and Dialog is 1; reordering the enum would
     * change the ids the library stores.
     */
    public final void startTask(final long n, final DownloadType downloadType) {
        downloader.start(n, downloadType.ordinal());
    }

    //添加任务
    public final void addTask(final DownloadInfo downloadInfo) {
        downloader.enqueue(downloadInfo);
    }

    //添加监听器
    public final void addListener(final DownloadListener downloadListener) {
        downloader.addListener(downloadListener);
    }

    //加载
    public final DownloadInfo getTask(final long l, final DownloadType downloadType) {
        return downloader.getInfo(l, downloadType.ordinal());
    }

    //删除
    public final void deleteTask(final long n, final DownloadType downloadType) {
        // The task is deleted first and the broadcast is sent afterwards. The extras carry the id
        // as a long under "_data" and the enum itself, which is serializable, under "_type".
        downloader.delete(n, downloadType.ordinal());
        final Intent intent = new Intent();
        intent.setAction("co.jaldera.showshow.ACTION.DELETE_DOWNLOAD_TASK");
        intent.putExtra("_data", n);
        intent.putExtra("_type", downloadType);
        this.context.sendBroadcast(intent);
    }
}
