/*
 * Handles the floating icon's confirm dialog. Confirming opens a DownloadDialog for a fixed name,
 * download address and target path; cancelling does nothing.
 */
package co.jaldera.livewallpaper.app.floatview;

import android.view.WindowManager;

import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.ld628725.download.DialogListener;
import co.jaldera.livewallpaper.ld628725.download.DownloadDialog;

final class FloatActionListener implements DialogListener {

	final FloatView floatView;

	FloatActionListener(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public final void onConfirm() {
		String name = "示例动态壁纸", url = "http://download.wallpaper.example/app/show/show_app.apk", path = "/sdcard/tmp/showshow.apk";
		DownloadDialog dialog = new DownloadDialog(MyApplication.instance,
				name, url, path);
		// The dialog is built on the application instance rather than an activity, so it is given
		// the system alert window type in order to be shown.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	@Override
	public final void onCancel() {
	}
}
