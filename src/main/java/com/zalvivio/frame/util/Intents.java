package com.zalvivio.frame.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Intent helpers.
 */
public final class Intents {

    private Intents() {
    }

    /** Starts a chooser for the intent, or says so when no app can take it. */
    public static void maybeStartChooser(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Intent chooser = Intent.createChooser(intent, null);
            // Needed because the context may not be an activity, and starting an activity from
            // outside one requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } else {
            Toast.makeText(context, "No app can handle this", Toast.LENGTH_SHORT).show();
        }
    }
}
