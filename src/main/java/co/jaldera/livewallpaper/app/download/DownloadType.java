package co.jaldera.livewallpaper.app.download;

import app.download.manager.DownloadInfo;

/**
 * Kinds of download task, stored in DownloadInfo as ordinals.
 */
public enum DownloadType {
    Apk, Dialog;

    /**
     * Maps a stored ordinal back to its enum value. For example, 1 gives Dialog, while 0 or any
     * unknown value such as 5 gives Apk.
     */
    public static DownloadType typeOf(final DownloadInfo downloadInfo) {
        DownloadType downloadType = DownloadType.Apk;
        if (downloadInfo.type == DownloadType.Apk.ordinal()) {
            downloadType = DownloadType.Apk;
        } else if (downloadInfo.type == DownloadType.Dialog.ordinal()) {
            downloadType = DownloadType.Dialog;
        }
        return downloadType;
    }
}
