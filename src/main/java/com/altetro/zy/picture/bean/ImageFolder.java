package com.altetro.zy.picture.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An album: a folder's name and path and its images; checked while it is the one shown.
 */
public class ImageFolder {

    private final String name;
    private final String path;
    /**
     * Returned as is; loadFolders adds to it directly.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private boolean checked;

    public ImageFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
