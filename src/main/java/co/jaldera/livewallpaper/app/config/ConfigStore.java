/*
 * Storage contract for caching a configuration MD5 value; SettingsConfigStore backs it with
 * SharedPreferences.
 */
package co.jaldera.livewallpaper.app.config;

public interface ConfigStore {
	/*
	 * 缓存Md5到SharedPreferences
	 */
	void saveMd5(String md5Value);
}
