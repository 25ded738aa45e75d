package co.jaldera.http;

public abstract class StatusListener {
    public abstract void onComplete();

    public abstract void onFailure(String str);

    public static final StatusListener EMPTY = new NoOpStatusListener();
}
