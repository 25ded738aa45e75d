package co.jaldera.livewallpaper.ld628725.download;

/**
 * 对话框所用的事件监听
 * 
 *
 */
public interface DialogListener {

	/**
	 * 点击确认对话框的回调
	 */
	abstract void onConfirm();

	/**
	 * 点击对话框取消的回调
	 */
	abstract void onCancel();
	
    /**
     * 空实现的接口。
     */
    DialogListener EMPTY = new NoOpDialogListener();
}
