/*
 * Empty base type for model classes such as FeedbackContent and ContextModel.
 */
package co.jaldera.livewallpaper.app.model;

public abstract class BaseModel {
}
