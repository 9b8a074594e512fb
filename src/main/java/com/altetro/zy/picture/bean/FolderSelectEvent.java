/*
 * An event carrying the index and folder of a newly chosen album. AlbumAdapter posts it on RxBus.
 */
package com.altetro.zy.picture.bean;

public class FolderSelectEvent {
    private int position;
    private ImageFolder folder;

    public FolderSelectEvent(int position, ImageFolder folder) {
        this.position = position;
        this.folder = folder;
    }

    public int getPosition() {
        return position;
    }

    public ImageFolder getFolder() {
        return folder;
    }
}
