package cn.torvovio.application.cookbook.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the system chooser.
 */
public class ShareUtils {

    /**
     * Opens the chooser for a plain-text ACTION_SEND. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start it.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only apps that accept text/plain are offered.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title means the chooser gets no custom title.
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
