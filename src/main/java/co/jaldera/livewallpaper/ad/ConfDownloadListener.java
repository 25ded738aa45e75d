package co.jaldera.livewallpaper.ad;

import android.util.Log;

import co.jaldera.lib.core.http.HttpCallback;
import co.jaldera.lib.core.util.CipherUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.List;

final class ConfDownloadListener implements HttpCallback {
	
	final File confFile;
	final AdManager manager;
	
	ConfDownloadListener(AdManager manager, File confFile) {
		this.manager = manager;
		this.confFile = confFile;
	}
	@Override
	public final void onStart() {
	}
	@Override
	public final void onCancel() {
	}
	@Override
	public final void onSuccess() {
		String setting = "";

		Log.d("by", "开始解析conf");
		try {
			FileInputStream fis = new FileInputStream(confFile);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader bufferedReader = new BufferedReader(isr);
			String mReadline = "";
			while ((mReadline = bufferedReader.readLine()) != null)
				setting += mReadline;
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 解密、解码、转成string
		String jsonStr = new String(CipherUtil.decode(setting));
		// string解码
		jsonStr = URLDecoder.decode(jsonStr);
		Log.d("by", "conf解析结果-》" + jsonStr);

		List<AdBean> ads = AdBean.fromJson(jsonStr);
		List<AdBean> allAds = manager.database.queryAll();
		for (AdBean adBean : allAds) {
			if (Long.parseLong(adBean.getEndTime()) < System
					.currentTimeMillis()) {
				manager.database.deleteAd(adBean.getAdId());
			}
		}

		manager.downloadImages(ads);
	}
	@Override
	public final void onProgress() {
	}
	@Override
	public final void onError() {
	}
}
