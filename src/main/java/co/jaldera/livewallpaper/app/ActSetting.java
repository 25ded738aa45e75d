/*
 * Settings screen for the live wallpaper: menu rows apply the wallpaper, launch or download a
 * companion app, open the advice screen and share, and below them a list of ads is built from
 * AdDatabase rows. onCreate starts an update check thread, stores the screen size on
 * MyApplication, passes itself to AdManager for a refresh, binds the rows, renders stored ads,
 * starts two services and registers as the ad close callback. onLoaded posts
 * SettingRefreshRunnable to the UI thread, and loadAds clears and rebuilds the list whenever it is
 * called. MyApplication's ad flag is false while this screen is resumed and true while it is
 * paused.
 */
package co.jaldera.livewallpaper.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import co.jaldera.livewallpaper.ad.AdCloseCallback;
import co.jaldera.livewallpaper.ad.AdDatabase;
import co.jaldera.livewallpaper.ad.AdLoadListener;
import co.jaldera.livewallpaper.ad.AdManager;
import co.jaldera.livewallpaper.ad.AdPaths;
import co.jaldera.livewallpaper.ad.AdStatRequest;
import co.jaldera.livewallpaper.ad.ApkDownloadTask;
import co.jaldera.livewallpaper.ad.DisplayUtil;
import co.jaldera.livewallpaper.app.advice.ActAdvice;
import co.jaldera.livewallpaper.app.config.LocaleChecker;
import co.jaldera.livewallpaper.ld628725.push.DefendService;
import co.jaldera.livewallpaper.ld628725.push.pushMessageService;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class ActSetting extends Activity implements View.OnClickListener,
		AdCloseCallback,AdLoadListener {

	/**
	 * Menu rows from act_setting; bindMenuItem fills each row's txtTitle and txtDesp children.
	 */
	private View btnSetWallpaper;
	private View btnShowShow;
	private View btnShare;
	private View btnAdvice;

	
	/**
	 * True when any of four known live wallpaper picker packages is installed; set near the end of
	 * onCreate and passed unchanged to WallPaperHelper.applyLiveWallpaper.
	 */
	private boolean livePickerAvailable = false;

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked row's view id; bindMenuItem makes this activity the listener
		// of every row.
		switch (view.getId()) {
		case R.id.btnSetWallpaper:
			wallPaperHelper.applyLiveWallpaper(livePickerAvailable);
			break;

		// If the companion app is installed it is launched; otherwise a background APK download to
		// a fixed sdcard path starts at once.
		case R.id.btnShowShow:
			launchOrDownloadApp("co.jaldera.showshow",
					"示例应用",
					"http://app.download.example/show/showshow.apk",
					"/sdcard/tmp/showshow.apk");
			break;

		case R.id.btnAdvice:
			startActivity(new Intent(this, ActAdvice.class));
			break;

		case R.id.btnShare:
			// Both branches build the same share text and image; only the chooser and subject
			// titles are localized. Any exception is printed and the click then does nothing.
			if (LocaleChecker.getInstance(this).isChineseLocale()) {
				try {
					String shareContent = "我在使用\"" + AppConstants.wallpaperName + "\"" +"这款动态壁纸,效果非常炫酷啊！快和我加入到动态壁纸的行列中来吧！http://app.download.example/show/showshow.apk";
					// The name "shareImg" is passed to prepareFile and also resolved under
					// getFilesDir() for the attached Uri, so the two must stay in sync.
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
		// The update check runs on its own thread so onCreate is not blocked.
		new Thread(new CheckUpdateTask(this)).start();

		MyApplication.instance.setScreenWidth(DisplayUtil.getScreenWidth(this));
		MyApplication.instance.setScreenHeight(DisplayUtil.getScreenHeight(this));
		
		// adDatabase must exist before loadAds further down, which queries it.
		adDatabase = new AdDatabase(this);
		AdManager.getInstance(this, this).refreshAdsIfDue();

		((TextView) findViewById(R.id.txtTitlebar))
				.setText(AppConstants.wallpaperName);

		btnSetWallpaper = findViewById(R.id.btnSetWallpaper);
		bindMenuItem(btnSetWallpaper, R.string.txt_set_wallpaper, R.string.txt_set_wallpaper_desp);

		btnShowShow = findViewById(R.id.btnShowShow);
		// The companion app and advice rows start hidden and are shown below only for a Chinese
		// locale.
		btnShowShow.setVisibility(View.GONE);
		bindMenuItem(btnShowShow, R.string.txt_SHOWSHOW, R.string.ldwallpaper_label_detail_diy);

		btnShare = findViewById(R.id.btnShare);
		// Passing -1 as the description leaves txtDesp untouched, because bindMenuItem only sets
		// it for positive resource ids.
		bindMenuItem(btnShare, R.string.txt_share, -1);

		btnAdvice = findViewById(R.id.btnAdvice);
		btnAdvice.setVisibility(View.GONE);
		bindMenuItem(btnAdvice, R.string.txt_advice, -1);

		if (LocaleChecker.getInstance(this).isChineseLocale()) {
			btnShowShow.setVisibility(View.VISIBLE);
			btnAdvice.setVisibility(View.VISIBLE);
		}
		
		// Renders the ads already stored; onLoaded can trigger a refresh later.
		loadAds();
		// Although this is created after the rows are bound, clicks are delivered only after
		// onCreate returns, so it is set before the set-wallpaper row can use it.
		wallPaperHelper = new WallPaperHelper(this);
		
		// 推送消息文件
		Intent mIntent = new Intent(); 
		mIntent.setClass(this, pushMessageService.class); 
		// Both services are started on every onCreate; starting a service that is already running
		// only delivers another start command.
		startService(mIntent);
		
		// 自我保护
		Intent mService = new Intent(); 
		mService.setClass(this, DefendService.class); 
		startService(mService);
				// Package checks short-circuit, so the first installed picker skips the remaining
				// checks.
				livePickerAvailable = PackageUtil
						.isInstalled("com.android.wallpaper.livepicker")
						|| PackageUtil.isInstalled("com.htc.livewallpaper.streak")
						|| PackageUtil.isInstalled("com.htc.livewallpaper.lava")
						|| PackageUtil.isInstalled("com.lewa.themechooser.custom.main.LiveWallpaper");
		// Registers as the application's ad close callback; onClose then finishes this activity.
		MyApplication.instance.setAdCloseCallback(this);
	}

	/**
	 * Sets the row title, sets the description only when description is a positive id, and routes
	 * the row's clicks to onClick.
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
		// The ad flag is true while this screen is paused and false while it is resumed.
		MyApplication.instance.setAdEnabled(true);
		MobclickAgent.onPause(this);	
	}

	@Override
	public void onResume() {
		super.onResume();	
		MobclickAgent.onResume(this);
		MyApplication.instance.setAdEnabled(false);	
	}

	/**
	 * Created in onCreate; used by the set-wallpaper row.
	 */
	private WallPaperHelper wallPaperHelper;

	// open type 1 launches or downloads the advertised app, open type 2 opens its link
	static void onAdClicked(ActSetting setting, AdBean ad) {
		// The CLICK statistic is sent before acting on the ad, whatever its open type; types other
		// than 1 and 2 only send the statistic.
		AdStatRequest.create(ad.getAdId(), AdAction.CLICK).send(
				new SettingClickStatCallback(setting));
		int openType = ad.getAdType();
		String url = ad.getUrl();
		String title = ad.getTitle();
		String packageName = ad.getPackageName();
		if (openType == 1) {
			// The APK is named by ad id under AdPaths.AD_DIR; for example, id 42 gives AD_DIR +
			// "42.apk".
			setting.launchOrDownloadApp(packageName, title, url,
					AdPaths.AD_DIR + ad.getAdId() + ".apk");
		}
		if (openType == 2) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			setting.startActivity(intent);
		}
	}

	/**
	 * An installed package is started through its launch intent in a new task with no history,
	 * reordered to front; otherwise an ApkDownloadTask fetches url into localPath, labelled
	 * appName.
	 */
	final void launchOrDownloadApp(String targetPackageName, String appName,
			String url, String localPath) {
		if (PackageUtil.isInstalled(targetPackageName)) {
			PackageManager pm = getPackageManager();			
			Intent intent = pm.getLaunchIntentForPackage(targetPackageName);
			// setFlags replaces any flags on the launch intent before the two addFlags calls add
			// to them.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);
		} else {
			ApkDownloadTask task = new ApkDownloadTask(url, localPath, appName);
			task.start();
		}
	}

	private AdDatabase adDatabase;

	/**
	 * Rebuilds the ad list: it clears adHolder, reads every stored ad, sends a SHOW statistic for
	 * each ad of show type 1 or 2, and appends a text row for type 1 or a full-width image row for
	 * type 2; other types are skipped. An exception is printed and ends the rebuild, keeping the
	 * rows already added.
	 */
	final void loadAds() {
		try {
			LinearLayout adHolder = (LinearLayout) findViewById(R.id.adHolder);
			// Clearing first lets repeated calls replace earlier rows instead of duplicating them.
			adHolder.removeAllViews();
			List<AdBean> ads = adDatabase.queryAll();
			for(AdBean at:ads){
				Log.d("by", at.toString());
			}
			// No ads hides the whole holder.
			if (ads != null && ads.size() > 0) {
				adHolder.setVisibility(View.VISIBLE);
				for (final AdBean ad : ads) {
					if(ad.getShowType() == 1 || ad.getShowType() == 2){
						AdStatRequest.create(ad.getAdId(), AdAction.SHOW).send(
								new SettingShowStatCallback(this));
					}
					// Text row, 75 dp tall: title padded 15 dp from the top left, description
					// padded 45 dp from the top so it sits under the title, and a 27 dp go arrow
					// centred at the right edge with a 7 dp margin.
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
						
						// The listener receives this activity and the ad, so clicks can reach
						// onAdClicked.
						item.setOnClickListener(new SettingTextAdClickListener(this, ad));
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
						// Full screen width, with the height kept in the bitmap's aspect ratio: a
						// 720 px screen and a 600x200 image give 720*200/600 = 240 px.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								DisplayUtil.getScreenWidth(this),
								(DisplayUtil.getScreenWidth(this) * imageHeight) / imageWidth);
						// These margins are in pixels, not dp.
						params.topMargin = 20;
						params.bottomMargin = 20;
						img_ad.setLayoutParams(params);						
						img_ad.setBackgroundDrawable(new BitmapDrawable(bitmap));
						
						item.addView(img_ad);
						item.setOnClickListener(new SettingImageAdClickListener(this, ad));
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
	}

	@Override
	public final void onClose() {
		finish();
	}
	
	@Override
	public final void onLoaded() {
		// Posted to the UI thread because ad views may only be touched there, and this callback is
		// not assumed to arrive on it.
		runOnUiThread(new SettingRefreshRunnable(this));
	}
}
