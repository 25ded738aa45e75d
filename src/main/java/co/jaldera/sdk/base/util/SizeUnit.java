package co.jaldera.sdk.base.util;

public enum SizeUnit {
    MB(1024 * 1024);

    final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }
}
