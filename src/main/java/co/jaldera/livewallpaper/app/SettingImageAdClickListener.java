/*
 * Click handler for an image ad that passes its activity and stored AdBean to
 * ActSetting.onAdClicked; the clicked view is ignored.
 */
package co.jaldera.livewallpaper.app;

import android.view.View;
import co.jaldera.livewallpaper.ad.AdBean;

final class SettingImageAdClickListener implements View.OnClickListener {
	final ActSetting setting;
	final AdBean adItem;
	
	SettingImageAdClickListener(ActSetting act,AdBean item){
		setting = act;
		adItem = item;
	}

	@Override
	public final void onClick(View arg0) {
		ActSetting.onAdClicked(setting, adItem);
	}

}
