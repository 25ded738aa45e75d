/*
 * Holds one string resource, read when the class is first loaded.
 */
package co.jaldera.livewallpaper.app;

public final class AppConstants {
    public static final String wallpaperName;
    
    static {
        // This needs MyApplication.instance to be set before AppConstants is first touched.
        wallpaperName = MyApplication.instance.getString(R.string.ad_down_button);
    }
}
