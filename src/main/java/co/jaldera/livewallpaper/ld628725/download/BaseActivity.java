package co.jaldera.livewallpaper.ld628725.download;

import android.app.Activity;

public abstract class BaseActivity extends Activity {

}
