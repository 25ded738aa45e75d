package co.jaldera.lib.core.util;

import android.content.Context;

import co.jaldera.sdk.common.util.DebugConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    /**
     * 将assets中的文件复制到应用的files目录
     */
    public static void prepareFile(String name) throws IOException {
        Context context = DebugConfig.getContext();
        InputStream in = context.getAssets().open(name);
        OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
    }
}
