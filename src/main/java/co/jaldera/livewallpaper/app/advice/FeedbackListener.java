/*
 * Callbacks that FeedbackSender and FeedbackCallback use to report a send starting, finishing or
 * failing.
 */
package co.jaldera.livewallpaper.app.advice;

interface FeedbackListener {

	void onSubmitStart();

    void onSubmitFinished();

    void onSubmitFailed();
}
