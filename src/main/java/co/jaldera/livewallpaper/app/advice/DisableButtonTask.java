/*
 * Runnable that ActAdvice.onSubmitStart posts to the UI thread; it greys out the submit button and
 * makes it unclickable, reaching the button through the activity's field.
 */
package co.jaldera.livewallpaper.app.advice;

import android.graphics.Color;

final class DisableButtonTask implements Runnable {

	final ActAdvice activity;

	DisableButtonTask(ActAdvice activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.submitButton.setClickable(false);
		activity.submitButton.setTextColor(Color.GRAY);
	}
}
