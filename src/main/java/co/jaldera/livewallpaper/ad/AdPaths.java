package co.jaldera.livewallpaper.ad;

import android.os.Environment;

public final class AdPaths {
	public static final String CONF_PATH = Environment.getExternalStorageDirectory().getPath() + "/wallpaper_market/ad.conf";
	public static final String MD5_PATH = Environment.getExternalStorageDirectory().getPath() + "/wallpaper_market/ad.md5";
	public static final String AD_DIR = Environment.getExternalStorageDirectory().getPath() + "/wallpaper_market/";
}
