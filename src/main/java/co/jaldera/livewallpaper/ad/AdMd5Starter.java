package co.jaldera.livewallpaper.ad;

import android.util.Log;

import co.jaldera.lib.core.http.HttpDownloader;

import java.io.File;

final class AdMd5Starter implements Runnable {

	final AdManager manager;
	
	AdMd5Starter(AdManager manager) {
		this.manager = manager;
	}
	@Override
	public final void run() {
		Log.d("by", "开始下载md5");
		File md5File = new File(AdPaths.MD5_PATH);
		if (!md5File.exists()) {
			md5File.getParentFile().mkdirs();
		} else {
			md5File.delete();
			md5File.getParentFile().mkdirs();
		}

		Md5DownloadListener md5DownloadListener = new Md5DownloadListener(manager, md5File);
		new Thread(
				new HttpDownloader(manager.context, "http://download.adserver.example/wallapp/config/wallad.md5", md5File,
						md5DownloadListener, (byte) 0)).start();
	}

}
