/*
 * Model that wraps a Context in a public, mutable field.
 */
package co.jaldera.livewallpaper.app.model;

import android.content.Context;

public final class ContextModel extends BaseModel {

	public Context context;

	public ContextModel(Context context) {
		this.context = context;
	}
}
