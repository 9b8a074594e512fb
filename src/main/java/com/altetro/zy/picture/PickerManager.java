/*
 * A process-wide holder that shares the current PickerConfig and image loader between the selector
 * API and the picker UI classes. PictureSelector writes the config and loader here, and the
 * adapters read them back.
 */
package com.altetro.zy.picture;

import android.content.Intent;
import android.widget.ImageView;

import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.utils.ImageLoader2;

import java.util.List;

public class PickerManager {
    private static PickerManager instance;

    private PickerConfig config;
    private ImageLoader2 imageLoader;

    /**
     * Uses double-checked locking on the class so that only one instance is created on first use.
     */
    public static PickerManager getInstance() {
        if (instance == null) {
            synchronized (PickerManager.class) {
                if (instance == null) {
                    instance = new PickerManager();
                }
            }
        }
        return instance;
    }

    PickerManager setConfig(PickerConfig config) {
        this.config = config;
        return this;
    }

    public PickerConfig getConfig() {
        return config;
    }

    void setImageLoader(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * This and the next two setters write straight into config. They throw NullPointerException if
     * setConfig has not been called yet.
     */
    void setMode(PickerConfig.Mode mode) {
        config.setMode(mode);
    }

    void setShowCamera(boolean showCamera) {
        config.setShowCamera(showCamera);
    }

    void setMaxCount(int maxCount) {
        config.setMaxCount(maxCount);
    }

    /**
     * Every picker image goes through here. It fails fast with a NullPointerException until
     * setImageLoader has installed a loader.
     */
    public void displayImage(ImageView wrapView, String data, int width, int height) {
        if (imageLoader == null) {
            throw new NullPointerException(
                    "You must fist of all call 'ZYPicturePickerManager.getInstance().init()' to initialize");
        }
        imageLoader.displayImage(wrapView, data, width, height);
    }

    /**
     * Reads the list stored under "media_result" in a result intent. It returns null when that
     * extra is absent.
     */
    public List<ImageItem> getResult(Intent data) {
        return (List<ImageItem>) data.getSerializableExtra("media_result");
    }
}
