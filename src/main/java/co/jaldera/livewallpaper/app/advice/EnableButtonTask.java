/*
 * Runnable that ActAdvice posts to the UI thread when a send ends; it makes the submit button
 * clickable again and sets its text back to black.
 */
package co.jaldera.livewallpaper.app.advice;

import android.graphics.Color;
import android.widget.Toast;

import co.jaldera.livewallpaper.app.R;

final class EnableButtonTask implements Runnable {

	final ActAdvice activity;
	/**
	 * This is true only when the task comes from onSubmitFinished, which is the one case that
	 * shows the thanks hint toast.
	 */
	final boolean thanks;

	EnableButtonTask(ActAdvice activity, boolean thanks) {
		this.activity = activity;
		this.thanks = thanks;
	}

	public final void run() {
		activity.submitButton.setClickable(true);
		activity.submitButton.setTextColor(Color.BLACK);
		if (thanks) {
			Toast.makeText(activity, activity.getString(R.string.advice_hint_4), Toast.LENGTH_SHORT).show();
		}
	}
}
