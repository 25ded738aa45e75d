/*
 * Holder for a moved flag; FloatView creates one for each view.
 */
package co.jaldera.livewallpaper.app.floatview;

public final class FloatState {
  private boolean moved = false;

  FloatState() {
  }
}
