package co.jaldera.livewallpaper.ad;

import android.util.Log;

import co.jaldera.lib.core.http.HttpCallback;

import java.io.File;
import java.util.List;

final class ImageDownloadListener implements HttpCallback {
	final AdManager manager;
	final List<AdBean> items;
	final File file;
	final int total;
	
	ImageDownloadListener(AdManager manager, List<AdBean> items, File file, int total) {
		this.manager = manager;
		this.items = items;
		this.file = file;
		this.total = total;
	}
	@Override
	public final void onStart() {

	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onSuccess() {
		manager.database.saveAd(items.get(manager.currentIndex), file.getAbsolutePath());
		manager.currentIndex++;
		Log.d("by", "" + manager.currentIndex);
		Log.d("by", "" + total);
		if (manager.currentIndex == total) {
			manager.listener.onLoaded();
			manager.currentIndex = 0;
		} else {
			manager.downloadImages(items);
		}
	}

	@Override
	public final void onProgress() {

	}

	@Override
	public final void onError() {

	}

}
