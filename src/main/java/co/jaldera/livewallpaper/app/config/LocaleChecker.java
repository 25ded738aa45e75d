/*
 * Lazily created singleton that keeps the first Context it is given and tests whether the device
 * locale's country matches either of two region codes.
 */
package co.jaldera.livewallpaper.app.config;

import android.content.Context;
import android.util.Log;

public final class LocaleChecker  {
	private Context context;
	public static LocaleChecker instance = null;
	
	private LocaleChecker(Context context){
		this.context = context;
	}
	
	/*
	 * 单例模式，返回唯一实例
	 */
	public static LocaleChecker getInstance(Context context){
		if(instance == null){
			instance = new LocaleChecker(context);
		}
		return instance;
	}
	
	/*
	 * 返回本地区域的判断
	 */
	public boolean isChineseLocale(){
		String country = context.getResources().getConfiguration().locale.getCountry();
		Log.d("by", "当前选择的语言是->"+country);
		// The comparison ignores case, so "cn" and "tw" also match; an empty country string gives
		// false.
		return country.equalsIgnoreCase("CN")||country.equalsIgnoreCase("TW");
	}
	
}
