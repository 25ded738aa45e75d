/*
 * Lazily created singleton ConfigStore that writes into the private "Setting" preferences file.
 */
package co.jaldera.livewallpaper.app.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsConfigStore implements ConfigStore {

	private static ConfigStore instance = null;

	private final SharedPreferences prefs;

	private SettingsConfigStore(Context context) {
		// The application context is used, so the singleton does not hold on to the Context that
		// the caller passed in.
		prefs = context.getApplicationContext().getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
	}

	/*
	 * 单例模式，返回惟一ConfigStore实例
	 */
	public static ConfigStore getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsConfigStore(context);
		}
		return instance;
	}
	
	/*
	 * 实现ConfigStore接口
	 */
	@Override
	public void saveMd5(String md5Value) {
		// commit() writes synchronously and replaces any earlier value stored under "configMd5".
		prefs.edit().putString("configMd5", md5Value).commit();
	}
}
