package co.jaldera.sdk.common.util;

import android.content.Context;

/**
 * SDK初始化，保存应用的Context
 */
public final class DebugConfig {
    private static Context context;

    public static void initialize(Context context) {
        DebugConfig.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
