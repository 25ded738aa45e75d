package co.jaldera.lib.core.http;

public interface HttpCallback {
    void onStart();

    void onCancel();

    void onSuccess();

    void onProgress();

    void onError();
}
