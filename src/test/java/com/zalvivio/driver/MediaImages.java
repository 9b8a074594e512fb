package com.zalvivio.driver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore images for the tests: a provider under the media authority that keeps the
 * rows inserted, and {@link #add} writes a picture file and inserts its row, as the camera would.
 */
public class MediaImages extends ContentProvider {
    /**
     * The provider is registered per application, so it is kept here and registered again when a
     * new test application appears.
     */
    private static Context registeredIn;
    private final List<ContentValues> rows = new ArrayList<>();

    /** Writes a small JPEG of one colour under the pictures folder and registers it in MediaStore; returns its path. */
    public static String add(Context context, String name, int colour) throws Exception {
        // Compared by identity: a new application object means the provider must be registered
        // again.
        if (registeredIn != context.getApplicationContext()) { // each test has an application of its own
            Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
            registeredIn = context.getApplicationContext();
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Colour 0 stands for blue, so a fully transparent black picture cannot be asked for.
        bitmap.eraseColor(colour == 0 ? Color.BLUE : colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // MediaStore keeps DATE_ADDED in seconds, not milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Selection, selection arguments and sort order are ignored: every row is returned, newest
        // first.
        for (int i = rows.size() - 1; i >= 0; i--) { // newest first
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // A requested column that was never inserted comes back as null.
                row[c] = rows.get(i).get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        // The id is the row count after the insert, so ids start at 1 and follow insertion order.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        // Every row is reported as a JPEG, the format add() writes.
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Rows are never deleted or changed; both calls report 0 rows affected.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
