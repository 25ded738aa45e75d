package co.jaldera.livewallpaper.ld628725.download;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;

	NegativeClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
		this.dialog.listener.onCancel();
	}
}
