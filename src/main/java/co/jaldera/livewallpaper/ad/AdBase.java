/*
 * Empty abstract class with no members or behaviour.
 */
package co.jaldera.livewallpaper.ad;

public abstract class AdBase {
}
