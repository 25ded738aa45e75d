/*
 * When run, asks the held ActSetting to load its ads again.
 */
package co.jaldera.livewallpaper.app;

final class SettingRefreshRunnable implements Runnable{
	final ActSetting setting;
	
	SettingRefreshRunnable(ActSetting act){
		setting = act;
	}
	
	@Override
	public final void run() {
		setting.loadAds();
	}

}
