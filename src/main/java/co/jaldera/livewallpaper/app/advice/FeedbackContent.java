/*
 * Fixed pair of feedback text and contact string that FeedbackSender copies into the request
 * parameters.
 */
package co.jaldera.livewallpaper.app.advice;

import co.jaldera.livewallpaper.app.model.BaseModel;

/**
 * 反馈内容实体
 * 
 */
public final class FeedbackContent extends BaseModel {

	final String content, contact;

	protected FeedbackContent(String content, String contact) {
		this.content = content;
		this.contact = contact;
	}
}
