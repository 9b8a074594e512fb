/*
 * Buffers the newest 200 log lines for the debug drawer. The Timber tree from tree() feeds
 * addEntry, which trims the oldest line and tells the one listener. share() writes the buffer to a
 * cache file, and both lock on this instance.
 */
package com.zalvivio.frame.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps the latest log lines (from its Timber tree) for the debug drawer, which can listen for new
 * ones and share them as a file.
 */
public final class LumberYard {

    private static final int BUFFER_SIZE = 200;

    public interface OnLogListener {
        void addLog(Entry entry);
    }

    public static final class Entry {
        public final int level;
        public final String tag;
        public final String message;

        public Entry(int level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
        }

        public String displayLevel() {
            switch (level) {
                case Log.VERBOSE: return "V";
                case Log.DEBUG: return "D";
                case Log.INFO: return "I";
                case Log.WARN: return "W";
                case Log.ERROR: return "E";
                default: return "A";
            }
        }

        public String prettyPrint() {
            // A null tag prints as empty: WARN, a null tag and "boom" give "W/: boom".
            return displayLevel() + "/" + (tag == null ? "" : tag) + ": " + message;
        }
    }

    private final Context context;
    /**
     * Capacity is one over the limit because addEntry adds before it trims: the 201st line briefly
     * makes 201, then the oldest is dropped.
     */
    private final List<Entry> entries = new ArrayList<>(BUFFER_SIZE + 1);
    private OnLogListener listener;

    public LumberYard(Context context) {
        // Keeps the application context when there is one, so a long-lived buffer does not hold an
        // activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public Timber.Tree tree() {
        // Extending DebugTree gives entries the tag Timber infers from the calling class when none
        // is set.
        return new Timber.DebugTree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                addEntry(new Entry(priority, tag, message));
            }
        };
    }

    private synchronized void addEntry(Entry entry) {
        entries.add(entry);
        if (entries.size() > BUFFER_SIZE) {
            entries.remove(0);
        }
        if (listener != null) {
            listener.addLog(entry);
        }
    }

    public List<Entry> bufferedLogs() {
        return entries;
    }

    public void addOnLogListener(OnLogListener listener) {
        // Only one listener is held; a second call replaces the first.
        this.listener = listener;
    }

    public void removeOnLogListener() {
        this.listener = null;
    }

    /** Writes the buffered lines to a file in the cache folder; null when that fails. */
    public synchronized File share() {
        // Falls back to the internal cache folder when external storage is unavailable; the
        // millisecond suffix gives each share its own file name.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "logs-" + System.currentTimeMillis() + ".log");
        try (Writer writer = new FileWriter(file)) {
            for (Entry entry : entries) {
                writer.write(entry.prettyPrint());
                writer.write('\n');
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
