/*
 * Kinds of ad events that AdStatRequest reports: a tap or a display.
 */
package co.jaldera.livewallpaper.ad;

public enum AdAction {
    CLICK, SHOW
}
