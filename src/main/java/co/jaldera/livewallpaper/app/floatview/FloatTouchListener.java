/*
 * Drives the floating icon. Touches on the view or on its icon move its window, snap it to the
 * nearer screen edge on release, and treat a short tap as a click. Positions are raw screen
 * coordinates minus the status bar height and are stored on the FloatView, so down, move and up
 * events share them. A tap on the icon launches a fixed package if it is installed; otherwise a
 * ConfirmDialog offers to download it.
 */
package co.jaldera.livewallpaper.app.floatview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;
import co.jaldera.livewallpaper.ld628725.download.ConfirmDialog;
import co.jaldera.sdk.common.util.PackageUtil;

final class FloatTouchListener implements View.OnTouchListener {

	final FloatView floatView;

	FloatTouchListener(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Rect rect = new Rect();
		floatView.getWindowVisibleDisplayFrame(rect); // 测量状态栏高度
		// rect.top of the visible display frame is taken as the status bar height; subtracting it
		// keeps rawY in the same frame as layoutParams.y.
		int statusBarHeight = rect.top;
		floatView.rawX = event.getRawX();
		floatView.rawY = event.getRawY() - statusBarHeight; // 注意..要减去状态栏高度
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch point inside the view is kept so that the window's corner follows the
			// finger at a fixed distance: x = rawX - offsetX.
			floatView.offsetX = event.getX();
			floatView.offsetY = event.getY();
			floatView.downRawX = floatView.rawX;
			floatView.downRawY = floatView.rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			floatView.layoutParams.x = (int) (floatView.rawX
					- floatView.offsetX);
			floatView.layoutParams.y = (int) (floatView.rawY - floatView.offsetY);
			floatView.windowManager.updateViewLayout(floatView,
					floatView.layoutParams);
			break;
		case MotionEvent.ACTION_UP:
			int screenWidth = floatView.windowManager.getDefaultDisplay()
					.getWidth();
			int screenHalfWidth = screenWidth / 2;
			// The decision uses the window's left edge. Example: a screen 1080 wide gives a half
			// of 540; with a view 100 wide, a left edge at 600 snaps to x = 1080 - 100 = 980, and
			// a left edge at 500 snaps to 0. 2 * half equals the width for even widths and is one
			// less for odd ones.
			if ((floatView.rawX - floatView.offsetX) > screenHalfWidth) { // 浮动到边界
				floatView.layoutParams.x = 2 * screenHalfWidth
						- floatView.getWidth();
				floatView.layoutParams.y = (int) (floatView.rawY - floatView.offsetY);
				floatView.windowManager.updateViewLayout(floatView,
						floatView.layoutParams);
			} else {
				floatView.layoutParams.x = 0;
				floatView.layoutParams.y = (int) (floatView.rawY - floatView.offsetY);
				floatView.windowManager.updateViewLayout(floatView,
						floatView.layoutParams);
			}
			// Offsets are cleared after the snap, so the next gesture starts from its own
			// ACTION_DOWN values.
			floatView.offsetX = floatView.offsetY = 0;
			// 位移很小时视为点击
			if (Math.abs(floatView.rawX - floatView.downRawX) < 10
					&& Math.abs(floatView.rawY - floatView.downRawY) < 10) {
				if (floatView.clickListener != null) {
					floatView.clickListener.onClick(floatView);
				}
				// Only taps on the icon open the package or offer its download; taps on the outer
				// view reach only clickListener.
				if (v == floatView.iconView) {
					if (PackageUtil.isInstalled("co.jaldera.showshow")) {
							Toast.makeText(floatView.getContext(), "正在打开秀秀",
									Toast.LENGTH_SHORT).show();
							PackageManager packageManager = MyApplication.instance
									.getPackageManager();
							Intent intentStart = packageManager
									.getLaunchIntentForPackage("co.jaldera.showshow");
							intentStart.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					        intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        intentStart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					        MyApplication.instance.startActivity(intentStart);//交给操作系统 启动应用
					} else {
						String message = MyApplication.instance
								.getString(R.string.msg_download_showshow_hint);
						ConfirmDialog dialog = new ConfirmDialog(
								MyApplication.instance, message);
						dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						dialog.setListener(new FloatActionListener(floatView));
						dialog.show();
					}
				}
			}
			break;
		default:
			break;
		}
		// Returning true consumes every event, so the views' own click handling never runs; clicks
		// come only from the tap check above.
		return true;
	}
}
