package app.download.manager;

/**
 * 下载任务状态
 */
public enum TaskState {
    Pause, Error, Downloading, Complete, Waiting
}
