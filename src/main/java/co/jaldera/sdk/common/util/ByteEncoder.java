package co.jaldera.sdk.common.util;

import android.util.Base64;

public final class ByteEncoder {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
