package com.altetro.banner.listener;

/**
 * Told which image (0 = the first of the list given) was clicked.
 */
public interface OnBannerListener {
    /**
     * Position counts from 0 in the list given to setImages.
     */
    void OnBannerClick(int position);
}
