package com.altetro.zy.picture.bean;

import java.io.Serializable;

/**
 * One image on the device: its file path, name and when it was added. Equal by path.
 */
public class ImageItem implements Serializable {

    private final String path;
    private final String name;
    private final long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts; name and time are ignored. A null path makes equals and hashCode
        // throw.
        return o instanceof ImageItem && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
