/*
 * Ignores both the response and the no-response outcome of a status request; the activity
 * reference it keeps is never read.
 */
package co.jaldera.livewallpaper.app;

import co.jaldera.http.StatusListener;

final class SettingShowStatCallback extends StatusListener {
	final ActSetting setting;
	
	SettingShowStatCallback(ActSetting act){
		setting = act;
	}


	@Override
	public final void onResponse(String response) {
	}

	@Override
	public final void onNoResponse() {

	}

}
