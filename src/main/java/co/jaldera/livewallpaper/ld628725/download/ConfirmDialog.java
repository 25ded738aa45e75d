package co.jaldera.livewallpaper.ld628725.download;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.livewallpaper.app.R;

/**
 * 带确定，取消按钮的对话框
 *
 */
public final class ConfirmDialog extends Dialog {

	// 是否已经确认 了还是取消了
	boolean confirmed;
	// 是否阻止返回键
	private boolean blockBack = true;

	/**
	 * 事件监听接口
	 */
	DialogListener listener = DialogListener.EMPTY;
	private Context context;
	private String message;

	/**
	 * 新建一个DialogView
	 * 
	 * @param context
	 *            把你当前的Activity传进来即可。
	 * @param message
	 *            带的信息。
	 */
	public ConfirmDialog(Context context, String message) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.message = message;
		this.initDialog();
	}

	/**
	 * 
	 * 初始化本Dialog
	 */
	private void initDialog() {
		// 是否已经确认? 没有
		this.confirmed = false;

		// 设置Dialog的结构
		setContentView(R.layout.confirm_dialog);

		// 给按钮设置点击事件
		Button okButton = (Button) findViewById(R.id.button_ok);
		okButton.setOnClickListener(new PositiveClickListener(this));
		Button cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new NegativeClickListener(this));

		TextView messageText = (TextView) findViewById(R.id.dialog_description);
		messageText.setText(this.message);
	}

	/**
	 * 设置按钮的事件监听
	 * 
	 * @param listener
	 */
	public void setListener(DialogListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!this.blockBack) {
				this.dismiss();

				this.listener.onCancel();
			}

			// 已经处理了该事件
			consumed = this.blockBack;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}
}
