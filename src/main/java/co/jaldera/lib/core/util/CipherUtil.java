package co.jaldera.lib.core.util;

import android.util.Base64;

public final class CipherUtil {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
