package co.jaldera.livewallpaper.ad;

public interface AdLoadListener {
	void onLoaded();
}
