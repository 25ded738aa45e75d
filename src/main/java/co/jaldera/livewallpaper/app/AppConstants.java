package co.jaldera.livewallpaper.app;

public final class AppConstants {
    public static final String updateButtonText;
    
    static {
        updateButtonText = MyApplication.instance.getString(R.string.ad_down_button);
    }
}
