package co.jaldera.livewallpaper.ad;

import app.download.manager.DownloadInfo;
import app.download.manager.TaskState;
import co.jaldera.livewallpaper.app.download.DownloadTaskFactory;
import co.jaldera.livewallpaper.app.download.DownloadType;

import java.io.File;

final class ApkDownloadRunnable implements Runnable {

    final ApkDownloadTask task;
    ApkDownloadRunnable(ApkDownloadTask task) {
        this.task = task;
    }
    @Override
    public final void run() {
        boolean needCreate = false;
        if (task.downloadManager.getTask(task.taskId, DownloadType.Dialog) != null) {
            DownloadInfo dialogTask = task.downloadManager.getTask(task.taskId, DownloadType.Dialog);
            dialogTask.autoStart = false;
            if (dialogTask.state == TaskState.Downloading || dialogTask.state == TaskState.Pause) {
                task.downloadManager.startTask(task.taskId, DownloadType.Dialog);
            } else if (dialogTask.state == TaskState.Error) {
                needCreate = true;
            } else if (dialogTask.state == TaskState.Complete) {
                if (new File(task.filePath).exists()) {
                    task.handler.post(new ApkInstallRunnable(task));
                }
            }
        } else {
            needCreate = true;
        }
        if (needCreate) {
            DownloadInfo taskInfo = DownloadTaskFactory.create(task.taskId, task.title, task.filePath, task.downloadUrl, "http://about:blank/", DownloadType.Dialog);
            task.downloadManager.deleteTask(task.taskId, DownloadType.Dialog);
            task.downloadManager.addTask(taskInfo);
            task.downloadManager.startTask(task.taskId, DownloadType.Dialog);
        }
    }
}
