package com.zalvivio.driver.carmanager.data;

/**
 * The top title of a detection screen.
 */
public class CstTopTitleInfo {

    /**
     * The colour of a detection result.
     */
    public enum ColorStatus {
        /**
         * Each value is an opaque ARGB int (alpha FF), usable as is with setTextColor or
         * setBackgroundColor.
         */
        NONE(0xFF263238), NODATA(0xFF9E9E9E), NORMAL(0xFF2EB872), WARN(0xFFF5A623), ERROR(0xFFE53935);

        private final int color;

        ColorStatus(int color) {
            this.color = color;
        }

        /** The colour (ARGB) the detection header shows for this status. */
        public int getColor() {
            return color;
        }
    }
}
