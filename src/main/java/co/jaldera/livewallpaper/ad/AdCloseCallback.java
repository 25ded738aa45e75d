package co.jaldera.livewallpaper.ad;

public interface AdCloseCallback {
	void onClose();
}
