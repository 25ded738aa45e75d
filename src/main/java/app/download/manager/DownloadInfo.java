package app.download.manager;

/**
 * 下载任务信息
 */
public final class DownloadInfo {
    public final long taskId;
    public final int type;// 下载类型
    public final String displayName;
    public final String filePath;
    public final String url;
    public final String md5;
    public TaskState state = TaskState.Waiting;
    public long downloadedSize;
    public long totalSize;
    public boolean notify = true;// 是否通知
    public boolean persistNow;
    public boolean autoStart = true;
    public boolean cancelOnDismiss;

    public DownloadInfo(long taskId, String displayName, String filePath,
                        String url, String pageUrl, int type, String md5,
                        String iconUrl, String packageName) {
        this.taskId = taskId;
        this.displayName = displayName;
        this.filePath = filePath;
        this.url = url;
        this.type = type;
        this.md5 = md5;
    }
}
