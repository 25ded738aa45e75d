package co.jaldera.livewallpaper.ad;

import android.util.Log;

import co.jaldera.lib.core.http.HttpCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

final class Md5DownloadListener implements HttpCallback {
	
	final File file;
	final AdManager manager;
	
	Md5DownloadListener(AdManager manager, File file) {
		this.manager = manager;
		this.file = file;
	}
	
	@Override
	public final void onStart() {
	}
	@Override
	public final void onCancel() {
	}
	@Override
	public final void onSuccess() {
		String md5 = "";

		Log.d("by", "开始解析md5");
		try {
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader bufferedReader = new BufferedReader(isr);
			String mReadline = "";
			while ((mReadline = bufferedReader.readLine()) != null)
				md5 += mReadline;
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AdPrefs.getInstance(manager.context);
		String oldMd5 = AdPrefs.preferences.getString("prefer_md5", null);
		Log.d("by", "旧md5->"+oldMd5);
		Log.d("by", "新md5->"+md5);
		if(oldMd5!=null) {
			if(!oldMd5.equalsIgnoreCase(md5)){
				Log.d("by", "md5不同");
				manager.downloadConf();
				AdPrefs.getInstance(manager.context);
				AdPrefs.saveString("prefer_md5", md5);
			} else {
				Log.d("by", "md5相同，不需要拉取最新广告");
			}
		}else {
			AdPrefs.getInstance(manager.context);
			AdPrefs.saveString("prefer_md5", md5);
			Log.d("by", "md5为空");
			manager.downloadConf();
		}

	}
	@Override
	public final void onProgress() {
	}
	@Override
	public final void onError() {
	}
}
