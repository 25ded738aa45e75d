package co.jaldera.livewallpaper.ld628725.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送消息
 */
public class pushMessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
