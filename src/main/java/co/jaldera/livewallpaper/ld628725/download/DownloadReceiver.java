package co.jaldera.livewallpaper.ld628725.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Default", "收到消息咯~~！");
		
		String displayName = intent.getStringExtra("_displayName");
		String downUrl = intent.getStringExtra("_downUrl");
		String savePath = intent.getStringExtra("_savePath");
		
		DownloadDialog dialog=new DownloadDialog(context, displayName, downUrl, savePath);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		DownloadListener listener = new InstallCallback(this,savePath);   
		dialog.setCallback(listener);
		dialog.show();
	}

}
