/*
 * Builds a DownloadInfo from its fields, storing the type as its ordinal and leaving the last
 * three fields as empty strings.
 */
package co.jaldera.livewallpaper.app.download;

import app.download.manager.DownloadInfo;

public final class DownloadTaskFactory {
    public static DownloadInfo create(long id, String displayName, String filePath, String url, String pageUrl, DownloadType downloadType) {
        return new DownloadInfo(id, displayName, filePath, url, pageUrl, downloadType.ordinal(), "", "", "");
    }
}
