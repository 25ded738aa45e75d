package co.jaldera.livewallpaper.ld628725.download;

import java.io.File;

import app.download.manager.DownloadInfo;
import app.download.manager.TaskState;
import co.jaldera.livewallpaper.app.download.DownloadTaskFactory;
import co.jaldera.livewallpaper.app.download.DownloadType;

final class DownloadStarter implements Runnable {
	final DownloadDialog dialog;
	
	DownloadStarter(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		boolean startNew = true;

		// 如果已经添加过该任务
		if (this.dialog.downloadManager.getTask(this.dialog.taskId, DownloadType.Dialog) != null) {
			// 获取已添加的任务
			DownloadInfo existedInfo = this.dialog.downloadManager.getTask(
					this.dialog.taskId, DownloadType.Dialog);

			// 对话框消失时不取消任务
			existedInfo.cancelOnDismiss = false;

			if (existedInfo.state == TaskState.Downloading
					|| existedInfo.state == TaskState.Pause) {
				// 任务已在进行或暂停中，直接启动
				this.dialog.downloadManager.startTask(this.dialog.taskId, DownloadType.Dialog);
				startNew = false;
			} else if (existedInfo.state != TaskState.Error) {
				// 如果已经完成，并且文件存在，直接结束下载
				if (existedInfo.state == TaskState.Complete
						&& new File(this.dialog.savePath).exists()) {
					this.dialog.finishDownload();
				}
				// 不再下载
				startNew = false;
			} else {
				// 如果已经失败了
				startNew = true;
			}
		}

		if (startNew) {
			// 添加
			DownloadInfo info = DownloadTaskFactory.create(
					this.dialog.taskId, this.dialog.fileName, this.dialog.savePath, this.dialog.downloadUrl,
					"http://about:blank/", DownloadType.Dialog);
			if (!this.dialog.dismissOnComplete) {
				// 暂时设置为切到后台类型
				info.cancelOnDismiss = false;
			} else {
				// 消失对话框
				this.dialog.dismiss();
			}

			// 删除可能存在的任务
			this.dialog.downloadManager.deleteTask(this.dialog.taskId, DownloadType.Dialog);
			// 添加新任务
			this.dialog.downloadManager.addTask(info);
			// 启动
			this.dialog.downloadManager.startTask(this.dialog.taskId, DownloadType.Dialog);
		}
	}
}
