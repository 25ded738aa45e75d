/* Stand-in for the Cocos2d-x renderer's native library (libcocos2dcpp), which can't be
 * had here: it only lets CocosWallpaperService's System.loadLibrary succeed. */
int cocos2dcpp_stub;
