package co.jaldera.livewallpaper.ld628725.download;

final class NoOpDialogListener implements DialogListener {
	
	/**
	 * 点击确认对话框的回调
	 */
	public final void onConfirm() {
		
	}

	/**
	 * 点击对话框取消的回调
	 */
	public final void onCancel() {
		
	}
}
