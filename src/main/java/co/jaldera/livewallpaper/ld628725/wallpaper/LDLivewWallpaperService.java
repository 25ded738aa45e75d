package co.jaldera.livewallpaper.ld628725.wallpaper;

import app.wallpaper.service.CocosWallpaperService;
import co.jaldera.livewallpaper.ad.AdManager;
import co.jaldera.livewallpaper.app.MyApplication;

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
		}
	}
}
