package co.jaldera.livewallpaper.ad;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Puts an ad with a 30x10 PNG into ad.db as the refresh would; returns it as read back. */
public final class AdFixture {
    public static AdBean save(Context c, int id, int adType, int showType, int gap, String url, String pkg)
            throws IOException {
        File img = new File(c.getFilesDir(), id + ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdDatabase db = new AdDatabase(c);
        db.saveAd((AdBean) AdBean.fromJson("{\"showgap\":" + gap + ",\"listad\":[{\"id\":" + id + ",\"adtype\":" + adType
                + ",\"showtype\":" + showType + ",\"url\":\"" + url + "\",\"packagename\":\"" + pkg + "\",\"title\":\"T"
                + id + "\",\"endtime\":9999999999999}]}").get(0), img.getPath());
        return (AdBean) db.queryAll().get(0);
    }
}
