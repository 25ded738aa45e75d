package app.wallpaper.service;

import co.jaldera.extension.support.LDGLWallpaperService;

public abstract class CocosWallpaperService extends LDGLWallpaperService {
	static {
		System.loadLibrary("cocos2dcpp");
	}

}
