/*
 * Robolectric tests of ZYBanner with three images. They check that the pager wraps the images with
 * an extra page at each end and maps pages back to image indexes. They also check that clicks
 * report the image index and that auto-play advances on each delay until stopped. Each test builds
 * its own banner through banner(), which records loaded paths and clicked indexes in the two
 * lists.
 */
package com.altetro.banner;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.altetro.banner.loader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZYBannerTest {

    private final List<Object> loaded = new ArrayList<>();
    private final List<Integer> clicked = new ArrayList<>();

    private ZYBanner banner() {
        ZYBanner banner = new ZYBanner(RuntimeEnvironment.getApplication());
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                loaded.add(path);
            }
        });
        banner.setImages(Arrays.asList("a", "b", "c")).setDelayTime(3000)
                .setOnBannerListener(clicked::add).start();
        return banner;
    }

    @Test
    public void pagesLoopAroundTheImages() {
        ZYBanner banner = banner();
        ViewPager pager = banner.findViewById(R.id.zy_banner_view_pager);
        // Five pages for three images: page 0 repeats the last image and page 4 the first, so the
        // loader sees c, a, b, c, a and the pager starts on page 1, the first real image.
        assertEquals(Arrays.asList("c", "a", "b", "c", "a"), loaded);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, banner.toRealPosition(0));
        assertEquals(0, banner.toRealPosition(4));
        // Page 4 is built explicitly and the pager's last child is taken as its view; a click on
        // it reports index 0, the same as toRealPosition(4).
        pager.getAdapter().instantiateItem(pager, 4);
        ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).performClick();
        assertEquals(Arrays.asList(0), clicked);
    }

    @Test
    public void playsOnEachDelayUntilStopped() {
        ZYBanner banner = banner();
        ViewPager pager = banner.findViewById(R.id.zy_banner_view_pager);
        // Advancing the clock by one 3000 ms delay moves the pager from page 1 to 2; after
        // stopAutoPlay, two more delays leave it there.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        banner.stopAutoPlay();
        ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
    }
}
