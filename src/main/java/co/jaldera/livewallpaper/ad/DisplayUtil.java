package co.jaldera.livewallpaper.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class DisplayUtil {
    // downscale: 图片宽于屏幕时缩小加载
    public static Bitmap loadBitmap(String path, boolean downscale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = downscale ? 2 : 1;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
