/*
 * Listener whose two callbacks do nothing; StatusListener.EMPTY holds one instance.
 */
package co.jaldera.http;

final class NoOpStatusListener extends StatusListener {
    @Override
    public final void onNoResponse() {
    }

    @Override
    public final void onResponse(String response) {
    }
}
