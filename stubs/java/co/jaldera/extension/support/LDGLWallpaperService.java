package co.jaldera.extension.support;

import android.service.wallpaper.WallpaperService;

/**
 * Stand-in for the maker's GL wallpaper library that hosts the Cocos2d-x renderer,
 * which can't be had here: a wallpaper service whose engine draws nothing.
 */
public abstract class LDGLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    public class GLEngine extends Engine {
    }
}
