/*
 * Builds the picker in onCreateView. loadFolders queries MediaStore once, the grid starts on the
 * first album, and FolderSelectEvent from the album list switches it. Results reach the host only
 * through finishWith, which sets RESULT_OK with the images under "media_result" and finishes the
 * activity. finishWith is reached from done (checked images), from an ImageItem posted on RxBus,
 * and from a camera photo saved to the cache dir. Both RxBus subscriptions live in disposables and
 * are cleared in onDestroyView.
 */
package com.altetro.zy.picture.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.zy.R;
import com.altetro.zy.picture.PickerManager;
import com.altetro.zy.picture.bean.FolderSelectEvent;
import com.altetro.zy.picture.bean.ImageFolder;
import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.picture.ui.adapter.AlbumAdapter;
import com.altetro.zy.picture.ui.adapter.ImageGridAdapter;
import com.altetro.zy.utils.RxBus;
import com.altetro.zy.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The picker: the device's images in a grid (newest first), by album, with a camera tile. A tap
 * picks one image (single mode); in multiple mode the checked ones are returned with "done".
 */
public class PickerFragment extends Fragment {

    /**
     * Matched in onActivityResult to tell the camera's result from others.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Grid columns; each tile is screen width / 4, e.g. 1080 px → 270 px.
     */
    private static final int COLUMNS = 4;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ImageGridAdapter gridAdapter;
    private RecyclerView albumList;
    private TextView albumName;

    public static PickerFragment newInstance() {
        return new PickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picker, container, false);
        int imageSize = ScreenUtils.getScreenWidth() / COLUMNS;
        // Always holds the all-images album first, so get(0) exists even when no images are found.
        List<ImageFolder> folders = loadFolders();

        RecyclerView grid = (RecyclerView) view.findViewById(R.id.rv_images);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        gridAdapter = new ImageGridAdapter(imageSize);
        gridAdapter.setImages(folders.get(0).getImages());
        gridAdapter.setCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output location given, the camera returns only a small bitmap in the
                // "data" extra, read in onActivityResult.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
            }
        });
        grid.setAdapter(gridAdapter);

        albumList = (RecyclerView) view.findViewById(R.id.rv_albums);
        albumList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An album row shows its first image, so with no images there are no albums to list.
        albumList.setAdapter(new AlbumAdapter(albumList,
                folders.get(0).getImages().isEmpty() ? new ArrayList<ImageFolder>() : folders, imageSize));
        albumName = (TextView) view.findViewById(R.id.tv_album);
        albumName.setText(folders.get(0).getName());
        albumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the album name toggles the album list.
                albumList.setVisibility(albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        View done = view.findViewById(R.id.btn_done);
        // Hidden in single-image mode, where an ImageItem event finishes the picker.
        done.setVisibility(PickerManager.getInstance().getConfig().isSingleImage() ? View.GONE : View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(gridAdapter.getSelectedImages());
            }
        });

        disposables.add(RxBus.getInstance().toObservable(ImageItem.class).subscribe(new Consumer<ImageItem>() {
            @Override
            public void accept(ImageItem item) {
                // Wrapped in a new ArrayList because finishWith takes one, and it goes into the
                // intent as a Serializable.
                finishWith(new ArrayList<>(Collections.singletonList(item)));
            }
        }));
        disposables.add(RxBus.getInstance().toObservable(FolderSelectEvent.class).subscribe(new Consumer<FolderSelectEvent>() {
            @Override
            public void accept(FolderSelectEvent event) {
                // Shows the chosen album's images, updates the title and closes the album list.
                gridAdapter.setImages(event.getFolder().getImages());
                gridAdapter.notifyDataSetChanged();
                albumName.setText(event.getFolder().getName());
                albumList.setVisibility(View.GONE);
            }
        }));
        return view;
    }

    /** All images first as one album, then one album per folder. */
    private List<ImageFolder> loadFolders() {
        // The all-images album is checked because the grid shows it first; it has no folder path.
        ImageFolder all = new ImageFolder("所有图片", "");
        all.setChecked(true);
        // Insertion order keeps folders in order of first appearance, which with the newest-first
        // query puts the folder of the newest image first.
        Map<String, ImageFolder> byPath = new LinkedHashMap<>();
        // Column order matches the reads below: path 0, name 1, time 2.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
                    all.getImages().add(item);
                    // Images are grouped by the absolute path of their parent directory; a path
                    // without a parent goes under "".
                    File parent = new File(item.getPath()).getParentFile();
                    String path = parent == null ? "" : parent.getAbsolutePath();
                    ImageFolder folder = byPath.get(path);
                    if (folder == null) {
                        folder = new ImageFolder(parent == null ? "" : parent.getName(), path);
                        byPath.put(path, folder);
                    }
                    folder.getImages().add(item);
                }
            } finally {
                // The cursor is closed even if reading a row fails.
                cursor.close();
            }
        }
        List<ImageFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(byPath.values());
        return folders;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled capture, and results without extras.
        if (requestCode != CAMERA_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null
                || data.getExtras() == null) {
            return;
        }
        // The camera's bitmap, read from the "data" extra.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        // The current millis in the name give each photo a new file.
        File file = new File(getActivity().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 90.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // If the file cannot be written, no result is returned and the picker stays open.
            return;
        }
        // The time is in seconds, like MediaStore's DATE_ADDED.
        finishWith(new ArrayList<>(Collections.singletonList(
                new ImageItem(file.getAbsolutePath(), file.getName(), System.currentTimeMillis() / 1000))));
    }

    private void finishWith(ArrayList<ImageItem> images) {
        Activity activity = getActivity();
        // Once the fragment is detached there is no activity to finish, so the images are dropped.
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("media_result", images));
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes, so no RxBus event reaches the views after they are
        // destroyed.
        disposables.clear();
        super.onDestroyView();
    }
}
