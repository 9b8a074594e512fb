/*
 * Holds the picker options: single or multiple selection, a cap on how many images can be picked,
 * and whether a camera tile is shown. The defaults are single image, 9 and camera shown.
 */
package com.altetro.zy.picture;

public class PickerConfig {
    enum Mode {
        SINGLE_IMG,
        MULTIPLE_IMG
    }

    private Mode mode = Mode.SINGLE_IMG;
    /**
     * Checked only in multiple mode, where ImageGridAdapter refuses a new selection once this many
     * are chosen.
     */
    private int maxCount = 9;
    private boolean showCamera = true;

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSingleImage() {
        return mode == Mode.SINGLE_IMG;
    }
}
