/*
 * Interstitial activity that shows the current ad's image centred on the screen, with a close
 * button pinned just outside the image's top-right corner. Creating the activity reports a SHOW;
 * tapping the image goes through AdClickListener to handleAdClick, which reports a CLICK and then
 * launches the installed app, shows a DownloadDialog, or opens the link, depending on ad type. The
 * close button only finishes the activity. The `database` field is shared with AdClickListener,
 * which deletes the clicked ad after handling it.
 */
package co.jaldera.livewallpaper.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;
import co.jaldera.livewallpaper.ld628725.download.DownloadDialog;
import co.jaldera.sdk.common.util.PackageUtil;

public class ActFullAd extends Activity {
    public static String dataKey = "_data";
    /**
     * Package-private so that AdClickListener can delete the ad by id after a click.
     */
    AdDatabase database;

    // Reports the click, then opens the installed app, offers the download or opens the link
    static void handleAdClick(final ActFullAd activity, final AdBean ad) {
        AdStatRequest.create(ad.getAdId(), AdAction.CLICK)
                .send(new FullAdClickCallback(activity));
        final int adType = ad.getAdType();
        final String url = ad.getUrl();
        final String title = ad.getTitle();

        final String packageName = ad.getPackageName();
        // Type 1 is an app ad and type 2 is a link ad; any other type only sends the click report.
        if (adType == 1) {
            final String downPath = AdPaths.AD_DIR + ad.getAdId() + ".apk";
            if (PackageUtil.isInstalled(packageName)) {
                final PackageManager pm = activity.getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(launchIntent);
            } else {
                // Unlike ActDownAd, this asks the user through a dialog, and the activity stays
                // open instead of finishing.
                final DownloadDialog dlg = new DownloadDialog(
                        activity, title, url, downPath);
                dlg.show();
            }
        }
        if (adType == 2) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * The ad is read from MyApplication each time the activity is created; with an empty image
     * path the image stays blank, but both click listeners are still attached.
     */
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_full);
        database = new AdDatabase(this);
        final AdBean ad = MyApplication.instance.getCurrentAd();
        AdStatRequest.create(ad.getAdId(), AdAction.SHOW)
                .send(new FullAdCallback(this));
        final ImageView image = (ImageView) findViewById(R.id.iv_Image);
        final ImageView next = (ImageView) findViewById(R.id.iv_Next);

        if (!TextUtils.isEmpty(ad.getImagePath())) {
            Bitmap bitmap = DisplayUtil.loadBitmap(ad.getImagePath(), false);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // If the first decode is wider than the screen, the bitmap is loaded again with the
            // second argument true, and the size is re-read so the placement below uses the size
            // of the bitmap actually shown.
            if (DisplayUtil.getScreenWidth(this) < width) {
                bitmap = DisplayUtil.loadBitmap(ad.getImagePath(), true);
                height = bitmap.getHeight();
                width = bitmap.getWidth();
            }

            // These are the image's offsets from the screen edges. For example, on a screen 1080
            // px wide an 800 px bitmap gives leftX = (1080 - 800) / 2 = 140.
            final int leftX = (DisplayUtil.getScreenWidth(this) - width) / 2;
            final int topY = (DisplayUtil.getScreenHeight(this) - height) / 2;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dipToPx(this, 40.0F), DisplayUtil.dipToPx(this, 40.0F));
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // The 40dp button is anchored top-right and offset by its own size. If 40dp is 120 px,
            // a leftX of 140 gives a right margin of 20, which puts the button just beyond the
            // image's right edge and above its top.
            params.topMargin = topY - DisplayUtil.dipToPx(this, 40.0F);
            params.rightMargin = leftX - DisplayUtil.dipToPx(this, 40.0F);

            next.setLayoutParams(params);

            image.setImageBitmap(bitmap);

        }
        image.setOnClickListener(new AdClickListener(this, ad));

        next.setOnClickListener(new AdCloseListener(this));
    }
}
