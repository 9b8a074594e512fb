/*
 * Unlike nereo's selector, which shows a grid of thumbnails and caps how many can be picked, rows
 * here are plain path texts with no limit on the number chosen.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Stand-in for nereo's MultiImageSelectorActivity (the app's manifest must declare it): lists the
 * device's images (MediaStore, newest first), after a "拍照" row when the camera is offered.
 * Tapping an image chooses it (in multi mode it is added and the screen stays open until back);
 * the camera row takes a photo into MediaStore and chooses it. The chosen paths go back as
 * {@link #EXTRA_RESULT}; back with none chosen cancels.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SINGLE = "single";
    private static final int REQUEST_CAMERA = 100;
    private static final String CAMERA_ROW = "拍照";

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private boolean single;
    private Uri photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        final boolean camera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        ArrayList<String> rows = new ArrayList<>();
        if (camera) {
            rows.add(CAMERA_ROW);
        }
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        rows.addAll(paths);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            int index = camera ? position - 1 : position;
            if (index < 0) {
                takePhoto();
            } else {
                choose(paths.get(index));
            }
        });
        setContentView(list);
    }

    private void takePhoto() {
        photo = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (photo != null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photo), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || photo == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(photo, null, null);
            return;
        }
        try (Cursor c = getContentResolver().query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                choose(c.getString(0));
            }
        }
    }

    private void choose(String path) {
        if (!chosen.contains(path)) {
            chosen.add(path);
        }
        if (single) {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        if (chosen.isEmpty()) {
            super.onBackPressed();
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, chosen));
        finish();
    }
}
