/*
 * Request outcome callback: no response, or the response string; EMPTY ignores both.
 */
package co.jaldera.http;

public abstract class StatusListener {
    public abstract void onNoResponse();

    public abstract void onResponse(String response);

    public static final StatusListener EMPTY = new NoOpStatusListener();
}
