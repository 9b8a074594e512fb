/*
 * Ready-made page transformers for the banner pager; the one given here resets each page's alpha
 * and horizontal shift, so pages simply slide.
 */
package com.altetro.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations of the banner.
 */
public final class Transformer {

    /** Plain sliding pages. */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    };

    private Transformer() {
    }
}
