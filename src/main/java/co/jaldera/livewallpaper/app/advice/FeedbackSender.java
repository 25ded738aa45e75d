/*
 * Sends one feedback entry. It first tells the listener the send has started. It then either posts
 * content and contact on top of the application's common request parameters, or, when the network
 * check fails, shows a no-network hint and reports failure at once. The HTTP result comes back
 * through a FeedbackCallback bound to this sender.
 */
package co.jaldera.livewallpaper.app.advice;

import android.app.Activity;
import android.widget.Toast;

import co.jaldera.http.HttpHelper;
import co.jaldera.livewallpaper.app.MyApplication;
import co.jaldera.livewallpaper.app.R;
import co.jaldera.util.NetworkHelper;
import co.jaldera.sdk.common.util.RequestParams;

public final class FeedbackSender {

	/**
	 * Read by FeedbackCallback to close the screen on success and by ActAdvice on a back press.
	 */
	Activity activity;
	FeedbackListener listener;
	NetworkHelper client;

	public FeedbackSender(Activity activity, FeedbackListener listener) {
		this.activity = activity;
		this.listener = listener;
		client = NetworkHelper.getInstance();
	}

	final void submit(String content, String contact) {
		// Start is reported before the network check, so the button is greyed even when the send
		// fails at once in the else branch.
		listener.onSubmitStart();
		if (client.isNetworkAvailable()) {
			FeedbackContent feedbackContent = new FeedbackContent(content, contact);
			FeedbackCallback callback = new FeedbackCallback(this);
			RequestParams params = MyApplication.instance.getCommonParams();
			params.put("content", feedbackContent.content);
			params.put("contact", feedbackContent.contact);
			HttpHelper.request("http://api.wallpaper.example/wallpaper/feedback", params,
					callback);

		} else {
			Toast.makeText(activity, activity.getString(R.string.advice_hint_3), Toast.LENGTH_SHORT).show();
			listener.onSubmitFailed();
		}
	}
}
