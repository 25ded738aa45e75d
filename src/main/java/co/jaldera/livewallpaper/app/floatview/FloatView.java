/*
 * Floating LinearLayout holding an inflated icon, whose window FloatTouchListener moves. Its
 * fields hold the touch coordinates, the window manager and the layout params that the listener
 * reads and updates. The most recently constructed view is kept in a static field.
 */
package co.jaldera.livewallpaper.app.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;

public final class FloatView extends LinearLayout {
	public static FloatView instance;
	ImageView iconView;
	private FloatState state;

	/**
	 * Raw values are screen pixels with the status bar height removed. The offsets are the touch
	 * point inside the view and are cleared on release.
	 */
	float rawX, rawY, offsetX, offsetY, downRawX, downRawY;
	WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	/**
	 * The params come from MyApplication, and the touch listener writes the window position into
	 * them.
	 */
	WindowManager.LayoutParams layoutParams = MyApplication.instance
			.getLayoutParams();
	OnClickListener clickListener;
	OnTouchListener touchListener = new FloatTouchListener(this);

	@Override
	public final void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public FloatView(Context context) {
		super(context);
		state = new FloatState();
		setOrientation(LinearLayout.VERTICAL);
		View view = LayoutInflater.from(context).inflate(
				R.layout.float_view_oral, null);
		iconView = (ImageView) view.findViewById(R.id.float_view_icon);
		// The same listener is set on the icon and on the outer view, and it tells them apart by
		// its v argument.
		iconView.setOnTouchListener(touchListener);
		addView(view);
		setOnTouchListener(touchListener);
		// Each new view replaces the previous one returned by getInstance.
		instance = this;
	}

	public static FloatView getInstance() {
		return instance;
	}
}
