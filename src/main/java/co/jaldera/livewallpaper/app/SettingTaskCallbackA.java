package co.jaldera.livewallpaper.app;

import co.jaldera.http.StatusListener;

final class SettingTaskCallbackA extends StatusListener {
	final ActSetting setting;
	
	SettingTaskCallbackA(ActSetting act){
		setting = act;
	}


	@Override
	public final void onResponse(String response) {
	}

	@Override
	public final void onNoResponse() {

	}

}
