/*
 * Screen that collects a feedback text and a contact string and hands them to a FeedbackSender,
 * which reports back through the three FeedbackListener callbacks. Each callback posts a
 * DisableButtonTask or EnableButtonTask with runOnUiThread, so the button changes run on the UI
 * thread whichever thread reports the outcome. The submit button is greyed and unclickable while a
 * send is in progress and is restored when the send fails or finishes. Only a finished send shows
 * a thanks toast.
 */
package co.jaldera.livewallpaper.app.advice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.jaldera.livewallpaper.app.R;
import co.jaldera.livewallpaper.ld628725.download.BaseActivity;

public class ActAdvice extends BaseActivity implements View.OnClickListener, FeedbackListener {

	/**
	 * Bound in onCreate; both stay null until then.
	 */
	private EditText contentInput = null, contactInput = null;
	Button submitButton = null;
	/**
	 * Created in onCreate before the layout is set; its activity field is this same screen, which
	 * onKeyDown relies on.
	 */
	FeedbackSender feedbackSender;

	@Override
	public final void onSubmitStart() {
		runOnUiThread(new DisableButtonTask(this));
	}

	@Override
	public final void onSubmitFinished() {
		runOnUiThread(new EnableButtonTask(this, true));
	}

	@Override
	public final void onSubmitFailed() {
		// A failure re-enables the button without the thanks toast.
		runOnUiThread(new EnableButtonTask(this, false));
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish() so the exit animation replaces the default transition on
		// every close path, including the finish called by FeedbackCallback.
		overridePendingTransition(R.anim.push_left_out, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			String content = contentInput.getText().toString();
			String contact = contactInput.getText().toString();
			// The button is greyed before validation, so each early return below must restore it
			// or a rejected form would leave it locked.
			submitButton.setClickable(false);
			submitButton.setTextColor(Color.GRAY);
			// Content is checked before contact, so when both are empty only the content hint is
			// shown.
			if (content == null || content.length() == 0) {
				Toast.makeText(ActAdvice.this, getString(R.string.advice_hint_2), Toast.LENGTH_SHORT).show();
				submitButton.setClickable(true);
				submitButton.setTextColor(Color.BLACK);
				return;
			}
			if (contact == null || contact.length() == 0) {
				Toast.makeText(ActAdvice.this, getString(R.string.advice_hint_1), Toast.LENGTH_SHORT).show();
				submitButton.setClickable(true);
				submitButton.setTextColor(Color.BLACK);
				return;
			}
			// From here on, the sender's callbacks drive the button state.
			feedbackSender.submit(content, contact);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedbackSender = new FeedbackSender(this, this);
		setContentView(R.layout.act_advice);
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText("意见及反馈");
		title.setTextColor(Color.parseColor("#ffffff"));
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		contentInput = (EditText) findViewById(R.id.advice_input);
		contactInput = (EditText) findViewById(R.id.orthor_input);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// feedbackSender.activity is this screen, so this closes it with the same animation as
			// finish(). The key event is still passed on to super.onKeyDown.
			feedbackSender.activity.finish();
			feedbackSender.activity.overridePendingTransition(R.anim.push_left_out, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
