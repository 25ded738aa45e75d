package co.jaldera.lib.core.util;

import android.content.Intent;
import android.net.Uri;

public final class ShareUtil {
    public static Intent buildShareIntent(String title, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        return intent;
    }
}
