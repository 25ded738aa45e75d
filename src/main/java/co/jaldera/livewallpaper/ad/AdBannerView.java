package co.jaldera.livewallpaper.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;

public final class AdBannerView extends LinearLayout {

    Context context;
    ImageView icon, closeButton;
    AdBean ad;
    private int screenWidth, screenHeight;

    public AdBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.ad_icon2, null);
        icon = (ImageView) view.findViewById(R.id.ad_icon);
        closeButton = (ImageView) view.findViewById(R.id.ad_close_button);
        ad = MyApplication.instance.getCurrentAd();
        screenWidth = MyApplication.instance.getScreenWidth();
        screenHeight = MyApplication.instance.getScreenHeight();

        if (ad != null) {
            closeButton.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            AdStatRequest.create(ad.getAdId(), AdAction.SHOW).send(new ShowStatListener(this));
            if (!TextUtils.isEmpty(ad.getImagePath())) {
                Bitmap imageBp = DisplayUtil
                        .loadBitmap(ad.getImagePath(), false);
                int imageWidth = imageBp.getWidth();
                int imageHeight = imageBp.getHeight();

                int closeWidth = DisplayUtil.dipToPx(context, 40);
                int closeHeight = DisplayUtil.dipToPx(context, 40);
                // 图片宽于屏幕时重新加载
                if (screenWidth < imageWidth) {
                    imageBp = DisplayUtil.loadBitmap(ad.getImagePath(),
                            true);
                    imageWidth = imageBp.getWidth();
                    imageHeight = imageBp.getHeight();
                }
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeWidth, closeHeight);
                closeParams.gravity = Gravity.RIGHT
                        | Gravity.TOP;
                closeButton.setLayoutParams(closeParams);
                icon.setImageBitmap(imageBp);
            }
            icon.setOnClickListener(new BannerClickListener(this));
            closeButton.setOnClickListener(new BannerCloseListener(this));
        }
        addView(view);
    }
}
