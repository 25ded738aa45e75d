package co.jaldera.livewallpaper.app.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import co.jaldera.livewallpaper.AppTestBase;
import co.jaldera.livewallpaper.app.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActAdviceTest extends AppTestBase {
    private ActAdvice open() {
        return Robolectric.buildActivity(ActAdvice.class).setup().get();
    }

    @Test
    public void feedbackIsSentThenThanksAndCloses() {
        startServer();
        ActAdvice a = open();
        ((EditText) a.findViewById(R.id.advice_input)).setText("很好看 & 流畅");
        ((EditText) a.findViewById(R.id.orthor_input)).setText("qq 123");
        a.findViewById(R.id.submit_button).performClick();
        await(() -> a.isFinishing() && ShadowToast.getLatestToast() != null);
        assertEquals(List.of("很好看 & 流畅|qq 123"), server.feedback());
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingContentContactOrNetworkOnlyToasts() {
        startServer();
        ActAdvice a = open();
        View submit = a.findViewById(R.id.submit_button);
        submit.performClick();
        assertEquals("请填写您的意见或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.advice_input)).setText("x");
        submit.performClick();
        assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.orthor_input)).setText("y");
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit.performClick();
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(submit.isClickable());
    }

    @Test
    public void unreadableOrRefusedAnswerEnablesSubmitAgain() {
        ActAdvice a = open();
        FeedbackCallback callback = new FeedbackCallback(a.feedbackSender);
        for (String answer : new String[]{"<html>", "{\"code\":0}", null}) {
            a.onSubmitStart();
            if (answer == null) {
                callback.onNoResponse();
            } else {
                callback.onResponse(answer);
            }
            assertTrue(a.submitButton.isClickable());
        }
        assertNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());
    }
}
