package co.jaldera.sdk.base.util;

import java.util.Locale;

public final class SizeUtil {
    public static String convert(long bytes, SizeUnit unit) {
        return String.format(Locale.US, "%.2f", (double) bytes / unit.bytes);
    }
}
