package co.jaldera.livewallpaper.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AdPrefs {
	
	static SharedPreferences preferences; 
	
	public static AdPrefs getInstance(Context context) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return new AdPrefs();
	}
	
	public static void saveString(String key,String value){
		preferences.edit().putString(key, value).commit();
	}
}
