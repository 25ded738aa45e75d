package co.jaldera.livewallpaper.ld628725.download;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;

	PositiveClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
		this.dialog.listener.onConfirm();
	}
}
