/*
 * Wallpaper settings screen whose set-wallpaper row is shown greyed and disabled, with menu rows
 * for a companion app, advice and sharing, plus ad rows built once in onCreate from AdDatabase. Ad
 * rows report SHOW statistics when built, and their click listeners route through onAdClicked,
 * which sends a CLICK statistic before launching, downloading or opening a link. The companion app
 * row launches the app if installed, otherwise it shows a DownloadDialog. MyApplication's ad flag
 * is false while this screen is resumed and true while it is paused.
 */
package co.jaldera.livewallpaper.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.jaldera.lib.core.util.FileUtil;
import co.jaldera.sdk.common.util.PackageUtil;
import co.jaldera.lib.core.util.ShareUtil;
import co.jaldera.livewallpaper.ad.AdAction;
import co.jaldera.livewallpaper.ad.AdBean;
import co.jaldera.livewallpaper.ad.AdDatabase;
import co.jaldera.livewallpaper.ad.AdPaths;
import co.jaldera.livewallpaper.ad.AdStatRequest;
import co.jaldera.livewallpaper.ad.ApkDownloadTask;
import co.jaldera.livewallpaper.ad.DisplayUtil;
import co.jaldera.livewallpaper.app.advice.ActAdvice;
import co.jaldera.livewallpaper.ld628725.download.DownloadDialog;
import co.jaldera.livewallpaper.app.config.LocaleChecker;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class ActSettingInWallPaper extends Activity implements View.OnClickListener {

	private View btnSetWallpaper;
	private View btnShowShow;
	private View btnShare;
	private View btnAdvice;

	// open type 1 launches or downloads the advertised app, open type 2 opens its link
	static void onAdClicked(ActSettingInWallPaper paper, AdBean ad) {
		// The CLICK statistic is sent first for every ad; types other than 1 and 2 do nothing
		// else.
		AdStatRequest.create(ad.getAdId(), AdAction.CLICK).send(
				new WallPaperClickStatCallback(paper));
		int openType = ad.getAdType();
		String url = ad.getUrl();
		String title = ad.getTitle();
		String packageName = ad.getPackageName();
		if (openType == 1) {
			// APK target is AD_DIR plus the ad id plus ".apk"; for example, id 7 gives AD_DIR +
			// "7.apk".
			String localPath = AdPaths.AD_DIR + ad.getAdId() + ".apk";
			// Installed: start its launch intent in a new task with no history, reordered to
			// front; otherwise begin a background download labelled with the ad title.
			if (PackageUtil.isInstalled(packageName)) {
				PackageManager pm = paper.getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				paper.startActivity(intent);
			} else {
				ApkDownloadTask task = new ApkDownloadTask(url, localPath, title);
				task.start();
			}
		}
		if (openType == 2) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			paper.startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSetWallpaper:
			// Passes true without any picker check; the row is disabled in onCreate, so this case
			// runs only if the row is enabled again.
			wallPaperHelper.applyLiveWallpaper(true);
			break;

		case R.id.btnShowShow:
			// If the app is missing, a DownloadDialog is shown with the app name, APK url and
			// sdcard target path, rather than downloading at once.
			if(PackageUtil.isInstalled("co.jaldera.showshow"))
			{
				PackageManager pm = getPackageManager();			
				Intent intent = pm.getLaunchIntentForPackage("co.jaldera.showshow");
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			else
			{
				DownloadDialog dialog=new DownloadDialog(this,"示例应用","http://app.download.example/show/showshow.apk","/sdcard/tmp/showshow.apk");
				dialog.show();
			}
			break;

		case R.id.btnAdvice:
			startActivity(new Intent(this, ActAdvice.class));
			break;

		case R.id.btnShare:
			// Only the chooser and subject titles differ by locale; the text and the "shareImg"
			// file under getFilesDir() are shared. Exceptions are printed and the click does
			// nothing.
			if (LocaleChecker.getInstance(this).isChineseLocale()) {
				try {
					String shareContent = "我在使用\"" + AppConstants.wallpaperName + "\"" +"这款动态壁纸,效果非常炫酷啊！快和我加入到动态壁纸的行列中来吧！http://app.download.example/show/showshow.apk";
					// The same name must be used for prepareFile and for the path whose Uri is
					// attached.
					FileUtil.prepareFile("shareImg");
					String imageFile = getFilesDir() + File.separator + "shareImg";
					
					Intent intentShare = ShareUtil.buildShareIntent("分享" + AppConstants.wallpaperName +"壁纸", shareContent, Uri.fromFile(new File(imageFile)));
					startActivity(Intent.createChooser(intentShare ,"分享" + AppConstants.wallpaperName + "壁纸"));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					String shareContent = "我在使用\"" + AppConstants.wallpaperName + "\"" +"这款动态壁纸,效果非常炫酷啊！快和我加入到动态壁纸的行列中来吧！http://app.download.example/show/showshow.apk";
					FileUtil.prepareFile("shareImg");
					String imageFile = getFilesDir() + File.separator + "shareImg";
					
					Intent intentShare = ShareUtil.buildShareIntent("share wallpaper " + AppConstants.wallpaperName, shareContent, Uri.fromFile(new File(imageFile)));
					startActivity(Intent.createChooser(intentShare ,"share wallpaper " + AppConstants.wallpaperName));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);

		
		// adDatabase must exist before the ad block below queries it.
		adDatabase = new AdDatabase(this);

		((TextView) findViewById(R.id.txtTitlebar))
				.setText(AppConstants.wallpaperName);

		btnSetWallpaper = findViewById(R.id.btnSetWallpaper);
		bindMenuItem(btnSetWallpaper, R.string.txt_set_wallpaper,
				R.string.txt_set_wallpaper_desp);
		((TextView) btnSetWallpaper.findViewById(R.id.txtTitle))
				.setTextColor(Color.GRAY);
		btnSetWallpaper.setEnabled(false);
		
		btnShowShow = findViewById(R.id.btnShowShow);
		// Companion app and advice rows start hidden and are shown below only for a Chinese
		// locale.
		btnShowShow.setVisibility(View.GONE);
		bindMenuItem(btnShowShow, R.string.txt_SHOWSHOW, R.string.ldwallpaper_label_detail_diy);
		
		btnShare = findViewById(R.id.btnShare);
		// -1 leaves txtDesp untouched, since bindMenuItem only sets positive ids.
		bindMenuItem(btnShare, R.string.txt_share, -1);

		btnAdvice = findViewById(R.id.btnAdvice);
		btnAdvice.setVisibility(View.GONE);
		bindMenuItem(btnAdvice, R.string.txt_advice, -1);

		if (LocaleChecker.getInstance(this).isChineseLocale()) {
			btnShowShow.setVisibility(View.VISIBLE);
			btnAdvice.setVisibility(View.VISIBLE);
		}

		// Builds the ad rows once from stored ads; nothing here clears or rebuilds them later. An
		// exception is printed and keeps the rows already added.
		try {
			LinearLayout adHolder = (LinearLayout) findViewById(R.id.adHolder);
			List<AdBean> ads = adDatabase.queryAll();
			for(AdBean at:ads){
				Log.d("by", at.toString());
			}
			// No ads hides the holder.
			if (ads != null && ads.size() > 0) {
				adHolder.setVisibility(View.VISIBLE);
				for (final AdBean ad : ads) {
					
					// A SHOW statistic is sent only for ads of show type 1 or 2, the types
					// rendered below.
					if(ad.getShowType() == 1 || ad.getShowType() == 2){
						AdStatRequest.create(ad.getAdId(), AdAction.SHOW).send(
								new WallPaperShowStatCallback(this));
					}
					// Text row, 75 dp tall: title at 15 dp padding, description padded 45 dp from
					// the top to sit below it, and a 27 dp go arrow centred at the right edge.
					if (ad.getShowType() == 1) {
						RelativeLayout item = new RelativeLayout(this);
						item.setBackgroundResource(R.drawable.txt_bg);
						item.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(this, 75)));
						
						TextView tv_title = new TextView(this);
						RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					    rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
					    tv_title.setLayoutParams(rlp1);
					    tv_title.setPadding(DisplayUtil.dipToPx(this, 15), DisplayUtil.dipToPx(this, 15), 0 , 0);					   					
					    tv_title.setTextColor(getResources().getColor(R.color.first_text));
					    tv_title.setTextSize(18);
					    tv_title.setText(ad.getTitle());					   
					    item.addView(tv_title);
					    
					    TextView tv_desp = new TextView(this);

					    RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);		    				    
					    rlp2.addRule(RelativeLayout.BELOW,tv_title.getId());
					    tv_desp.setLayoutParams(rlp2);
					    tv_desp.setPadding(DisplayUtil.dipToPx(this, 15), DisplayUtil.dipToPx(this, 45), 0 , 0);
					    tv_desp.setTextSize(11);
					    tv_desp.setText(ad.getDescription());
					    tv_desp.setTextColor(getResources().getColor(R.color.second_text));
					    item.addView(tv_desp);			
					
						ImageView img_ad = new ImageView(this);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								DisplayUtil.dipToPx(this, 27), DisplayUtil.dipToPx(this, 27));
						params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						params.setMargins(0, 0, DisplayUtil.dipToPx(this, 7), 0);
						img_ad.setLayoutParams(params);
						img_ad.setScaleType(ImageView.ScaleType.FIT_CENTER);
						img_ad.setImageResource(R.drawable.btn_go);
						item.addView(img_ad);
						
						// The listener receives this activity and the ad, so clicks reach
						// onAdClicked.
						item.setOnClickListener(new WallPaperTextAdClickListener(this, ad));
						adHolder.addView(item);
					}
					if (ad.getShowType() == 2) {
						RelativeLayout item = new RelativeLayout(this);
						item.setBackgroundResource(R.drawable.txt_bg);
						item.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
						Bitmap bitmap = DisplayUtil.loadBitmap(ad.getImagePath(), false);
						int imageWidth = bitmap.getWidth();
						int imageHeight = bitmap.getHeight();

						ImageView img_ad = new ImageView(this);
						// Full screen width, with the height kept in the image ratio: a 1080 px
						// screen and a 540x270 bitmap give 1080*270/540 = 540 px.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								DisplayUtil.getScreenWidth(this),
								(DisplayUtil.getScreenWidth(this) * imageHeight) / imageWidth);
						// Margins and padding are pixels; the 30 px padding does not shrink the
						// background drawable, which fills the whole view.
						params.topMargin = 20;
						params.bottomMargin = 20;
						img_ad.setLayoutParams(params);			
						img_ad.setPadding(0, 30, 0, 30);
						img_ad.setBackgroundDrawable(new BitmapDrawable(bitmap));
						item.addView(img_ad);
						
						item.setOnClickListener(new WallPaperImageAdClickListener(this, ad));
						adHolder.addView(item);
					}
				}
			}
			else{
				adHolder.setVisibility(View.GONE);
			}
		} catch (Exception ce) {
			ce.printStackTrace();
		}

		// Created last, but clicks arrive only after onCreate returns, so it is set before the
		// click handler uses it.
		wallPaperHelper = new WallPaperHelper(this);
	}

	/**
	 * Sets the row title, sets the description only for a positive id, and routes clicks to
	 * onClick.
	 */
	private void bindMenuItem(View menuItem, int title, int description) {
		((TextView) menuItem.findViewById(R.id.txtTitle)).setText(getString(title));

		if (description > 0) {
			((TextView) menuItem.findViewById(R.id.txtDesp))
					.setText(getString(description));
		}

		menuItem.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();	
		MobclickAgent.onPause(this);
		// The ad flag is true while paused and false while resumed.
		MyApplication.instance.setAdEnabled(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MyApplication.instance.setAdEnabled(false);	
	}

	/**
	 * Set at the end of onCreate; read by the set-wallpaper case of onClick.
	 */
	private WallPaperHelper wallPaperHelper;

	private AdDatabase adDatabase;
}
