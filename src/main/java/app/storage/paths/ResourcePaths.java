package app.storage.paths;

import android.content.Context;

public final class ResourcePaths {
	private static ResourcePaths instance;

	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	public static String rootPath = "/data/data//";
	public static String lockerDir = rootPath + "ldengine/locker/resource/";
	public static String wallpaperDir = rootPath + "ldengine/wallpaper/resource/";
	public static String wallpaper2Dir = rootPath
			+ "ldengine/wallpaper2/resource/";
	public static String defaultDir = wallpaperDir;
	
	private Context appContext;

	private ResourcePaths() {
	}
	
	private ResourcePaths(Context context) {
		appContext = context.getApplicationContext();
		
		rootPath = context.getFilesDir().toString() + "/";
		
		lockerDir = rootPath + "ldengine/locker/resource/";
		wallpaperDir = rootPath + "ldengine/wallpaper/resource/";
		wallpaper2Dir = rootPath
				+ "ldengine/wallpaper2/resource/";
		defaultDir = wallpaperDir;
	}
	
	public static ResourcePaths getInstance(Context context) {
		if (instance == null) {
			instance = new ResourcePaths(context);
		}
		return instance;
	}
}
