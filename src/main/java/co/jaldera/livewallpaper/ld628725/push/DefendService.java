package co.jaldera.livewallpaper.ld628725.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 自我保护：被杀死后请求重启
 */
public class DefendService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
