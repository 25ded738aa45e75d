package co.jaldera.livewallpaper.ld628725.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.download.manager.DownloadInfo;
import app.download.manager.TaskState;
import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;
import co.jaldera.livewallpaper.app.download.DownloadManager;
import co.jaldera.livewallpaper.app.download.DownloadType;
import co.jaldera.sdk.base.util.SizeUnit;
import co.jaldera.sdk.base.util.SizeUtil;

public final class DownloadDialog extends Dialog implements
		app.download.task.DownloadListener, View.OnClickListener
{

	// 下载任务id
	final long taskId;

	DownloadListener callback = DownloadListener.EMPTY;

	final String fileName;
	final String downloadUrl;
	final Context context;
	final DownloadManager downloadManager;
	final String savePath;
	final boolean dismissOnComplete;

	private final Handler handler;

	// Dialog自己的界面
	TextView sizeText;
	TextView percentText;
	ProgressBar progressBar;
	Button actionButton;
	private Button cancelButton;

	public DownloadDialog(Context context, String fileName, String downloadUrl, String savePath)
	{
		super(context, R.style.DownloadDialogStyle);
		this.setContentView(R.layout.download_dialog);
		this.setCancelable(false);

		this.dismissOnComplete = false;
		// 根据fileName生成taskId
		this.taskId = fileName.hashCode();

		// 设置基本信息
		this.fileName = fileName;
		this.downloadUrl = downloadUrl;
		this.context = context;
		this.savePath = savePath;
		this.handler = new Handler(context.getMainLooper());
		this.downloadManager = MyApplication.instance.getDownloadManager();

		// 设置界面
		// name
		TextView nameText = (TextView) this.findViewById(R.id.filename);
		nameText.setText(this.context.getString(R.string.downloading_title,
				fileName));

		// size
		this.sizeText = (TextView) this.findViewById(R.id.filesize);
		this.sizeText.setText("");

		// percent
		this.percentText = (TextView) this.findViewById(R.id.percent);
		this.percentText.setText("");

		// progress bar
		this.progressBar = (ProgressBar) this.findViewById(R.id.download_progress);

		// action button
		this.actionButton = (Button) this.findViewById(R.id.download_action);
		this.actionButton.setOnClickListener(this);

		// cancel
		this.cancelButton = (Button) this
				.findViewById(R.id.download_action_cancel);
		this.cancelButton.setOnClickListener(this);

	}

	final void finishDownload() {
		this.handler.post(new CompleteRunnable(this));
	}

	private void showProgress(String sizeStr, int percent) {
		// 在主线程刷新进度
		this.handler.post(new ProgressUpdater(this, sizeStr, percent));
	}

	public final void setCallback(DownloadListener callback) {
		if (callback != null) {
			this.callback = callback;
		}
	}

	@Override
	public final void onProgress(DownloadInfo info) {
		if (info.taskId != this.taskId
				|| DownloadType.typeOf(info) != DownloadType.Dialog) {
			return;
		}

		int percent = (int) (info.totalSize == 0 ? 0 : (info.downloadedSize * 100 / info.totalSize));
		String sizeText = SizeUtil.convert(info.downloadedSize, SizeUnit.MB)
				+ "MB";

		this.showProgress(sizeText, percent);
	}

	@Override
	public final void onStart(DownloadInfo info) {

		// 不是我的？
		if (info.taskId != this.taskId
				|| DownloadType.typeOf(info) != DownloadType.Dialog) {
			return;
		}

		int percent = (int) (info.totalSize == 0 ? 0 : (info.downloadedSize * 100 / info.totalSize));
		String sizeText = SizeUtil.convert(info.downloadedSize, SizeUnit.MB)
				+ "MB";

		this.showProgress(sizeText, percent);
	}

	@Override
	public final void onComplete(DownloadInfo info) {
		if (info.taskId != this.taskId
				|| DownloadType.typeOf(info) != DownloadType.Dialog) {
			return;
		}

		this.finishDownload();
	}
	@Override
	public void dismiss() {
		super.dismiss();
		this.downloadManager.downloader.removeListener(this);
	}
	@Override
	public final void onError(DownloadInfo info) {
		if (info.taskId != this.taskId
				|| DownloadType.typeOf(info) != DownloadType.Dialog) {
			return;
		}
		this.handler.post(new FailRunnable(this));
	}
	@Override
	public final void onCancel(DownloadInfo info) {

	}
	@Override
	public final void onPause(DownloadInfo info) {
		if (info.taskId != this.taskId
				|| DownloadType.typeOf(info) != DownloadType.Dialog) {
			return;
		}

		this.handler.post(new ButtonResetRunnable(this));
	}
	@Override
	public final void onClick(View v) {
		if (v == this.actionButton) {
			// 当前名称
			String actionName = actionButton.getText().toString();

			// 如果是暂停
			if (actionName.equalsIgnoreCase(this.context.getString(R.string.pause_action))) {
				// 暂停下载
				this.actionButton.setText(R.string.downloading_state);
				this.downloadManager.downloader.pause(this.taskId, DownloadType.Dialog.ordinal());
				
			} else if (actionName.equalsIgnoreCase(this.context.getString(R.string.start_action))) {
				// 继续下载
				this.actionButton.setText(R.string.downloading_state);
				this.downloadManager.startTask(this.taskId, DownloadType.Dialog);
			}
		} else if (v == this.cancelButton) {
			this.dismiss();

			// 将下载标记为取消而非暂停
			DownloadInfo info = this.downloadManager.getTask(this.taskId, DownloadType.Dialog);
			if (info != null) {
				info.cancelOnDismiss = true;
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 取消
			this.backPressCount++;

			if (this.backPressCount < 2) {
				// 提示
				Toast.makeText(this.context, "再按一次，将停止下载...",
						Toast.LENGTH_SHORT).show();
			} else {
				// 删除该任务
				downloadManager.deleteTask(taskId, DownloadType.Dialog);

				// 通知停止下载
				this.handler.post(new StopRunnable(this));
			}

			// 消费掉该事件
			consumed = true;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// 屏蔽搜索键
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	// 按返回键的次数。
	private int backPressCount = 0;

	@Override
	public final void show() {
		// 任务存在且未出错，或完成时不消失，则显示对话框
		if ((this.downloadManager.getTask(taskId,
						DownloadType.Dialog) != null && this.downloadManager
						.getTask(taskId, DownloadType.Dialog).state != TaskState.Error)
				|| !this.dismissOnComplete) {
			super.show();
		}

		// 接听下载数据
		this.downloadManager.addListener(this);

		// 开始下载
		Thread starter = new Thread(new DownloadStarter(this));
		starter.start();
	}
}
