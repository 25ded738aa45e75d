/*
 * Turns the HTTP outcome into FeedbackListener calls for the sender that created it. A response
 * whose JSON "code" is 1 counts as success: the listener is told the send finished and the
 * activity is closed. No response, unparseable JSON, a missing code or any other code value all
 * end in onSubmitFailed.
 */
package co.jaldera.livewallpaper.app.advice;

import co.jaldera.http.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackCallback extends StatusListener {

	final FeedbackSender sender;
	
	FeedbackCallback(FeedbackSender sender) {
		this.sender = sender;
	}

	@Override
	public final void onNoResponse() {
		sender.listener.onSubmitFailed();
	}

	@Override
	public final void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("code") == 1) {
				sender.listener.onSubmitFinished();
				sender.activity.finish();	
				// The return skips the failure call below, which a parse error falls through to.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sender.listener.onSubmitFailed();
	}
}
