package co.jaldera.livewallpaper.ld628725.wallpaper;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.wallpaper.service.CocosWallpaperService;
import co.jaldera.livewallpaper.ad.AdManager;
import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.floatview.FloatView;

public class LDLivewWallpaperService extends CocosWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new AdEngine();
	}

	final class AdEngine extends GLEngine {
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// 壁纸显示在桌面上且广告打开时
			if (visible && MyApplication.instance.isAdEnabled()) {
				AdManager.getInstance(LDLivewWallpaperService.this, null).showAdIfDue();
			}
			// 桌面上还没有秀秀浮动图标时
			if (visible && FloatView.getInstance() == null) {
				WindowManager.LayoutParams layoutParams = MyApplication.instance.getLayoutParams();
				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(
						new FloatView(LDLivewWallpaperService.this), layoutParams);
			}
		}
	}
}
