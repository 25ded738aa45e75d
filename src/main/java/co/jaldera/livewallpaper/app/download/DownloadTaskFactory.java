package co.jaldera.livewallpaper.app.download;

import app.download.manager.DownloadInfo;

public final class DownloadTaskFactory {
    public static DownloadInfo create(long id, String url, String filePath, String description, String packageName, DownloadType downloadType) {
        return new DownloadInfo(id, url, filePath, description, packageName, downloadType.ordinal(), "", "", "");
    }
}
