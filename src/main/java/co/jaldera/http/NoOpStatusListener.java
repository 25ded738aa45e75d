package co.jaldera.http;

final class NoOpStatusListener extends StatusListener {
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFailure(String errorMessage) {
    }
}
