/*
 * Builds one ImageView per pager page in start(), from the image list and the optional loader, and
 * BannerPagerAdapter hands those prebuilt views to the pager in order. A page listener keeps
 * currentItem in step with the pager and updates the indicator through toRealPosition. Once a
 * scroll settles on a copy page, 0 or count + 1, the listener jumps without animation to the real
 * page it copies. The task runnable advances currentItem on a main-thread handler and reposts
 * itself while autoPlay is set; startAutoPlay, stopAutoPlay and detaching from the window post or
 * remove it. Most setters only store values read by the next start(); setBannerAnimation goes to
 * the pager at once.
 */
package com.altetro.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.banner.listener.OnBannerListener;
import com.altetro.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner that pages in a loop: the pager holds the images plus a copy of the last before the
 * first and of the first after the last, so paging on from either end continues at the other (a
 * single image is one page).
 * Plays itself every {@code delayTime} ms while started, and shows a dot (style 1) or number
 * (style 2) indicator.
 */
public class ZYBanner extends FrameLayout {

    /**
     * Values for bannerStyle: createIndicator shows the dot row only for 1 and the number text
     * only for 2, so 0 or any other value hides both.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView numIndicator;
    /**
     * Items exactly as given to setImages, passed to the loader unchanged; their count decides how
     * many pages are built.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * One view per pager page, indexed by pager position: count + 2 views for several images, one
     * for a single image, none for an empty list.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * One dot per image, in image order, filled by createIndicator and coloured by showIndicator.
     */
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * Bound to the main looper so task runs on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = Gravity.CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    /**
     * Pager position, not image index; written by the page listener, by start() and by task.
     */
    private int currentItem;
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1 && autoPlay) {
                // From the end copy (count + 1) the modulo wraps to 1; otherwise this steps one
                // page forward. With 3 images (pages 0..4): 1→2→3→4 animate, and 4 % 4 + 1 = 1 is
                // shown without animation.
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                } else {
                    viewPager.setCurrentItem(currentItem);
                }
                // Reposting here keeps the loop going; it stops once autoPlay is false or fewer
                // than two images remain.
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public ZYBanner(Context context) {
        this(context, null);
    }

    public ZYBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listener registered here reads images.size() when each event fires, so it follows later
     * setImages and start() calls.
     */
    public ZYBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.zy_banner_layout, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.zy_banner_view_pager);
        indicator = (LinearLayout) view.findViewById(R.id.circle_indicator);
        numIndicator = (TextView) view.findViewById(R.id.num_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps task's next step relative to the page the user scrolled to.
                currentItem = position;
                showIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int count = images.size();
                // Waiting for idle lets the slide onto a copy page finish before the jump to the
                // same image's real page. With 3 images, page 4 becomes page 1 and page 0 becomes
                // page 3.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (currentItem == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (currentItem == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** {@link #NOT_INDICATOR}, {@link #CIRCLE_INDICATOR} or {@link #NUM_INDICATOR}. */
    public ZYBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** 5 left, 6 centre, 7 right. */
    public ZYBanner setIndicatorGravity(int type) {
        // Any value other than 5 or 7 gives centre; createIndicator applies it, so it takes effect
        // on the next start().
        indicatorGravity = type == 5 ? Gravity.LEFT | Gravity.CENTER_VERTICAL
                : type == 7 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        return this;
    }

    public ZYBanner setBannerAnimation(ViewPager.PageTransformer transformer) {
        // Unlike the other setters, this goes to the pager immediately.
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ZYBanner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ZYBanner setImages(List<?> imageUrls) {
        images.clear();
        // The elements are copied into images, so later changes to the caller's list are not seen.
        images.addAll(imageUrls);
        return this;
    }

    public ZYBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public ZYBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages and indicator from the images given and starts playing. */
    public ZYBanner start() {
        // Cancels any step queued from an earlier run before the pages are rebuilt; startAutoPlay
        // at the end posts a fresh one.
        stopAutoPlay();
        int count = images.size();
        imageViews.clear();
        // Last page index: 3 images give 4 (pages 0..4), 1 image gives 0, and an empty list gives
        // -1, so the loop does not run.
        int lastPage = count > 1 ? count + 1 : count - 1;
        for (int i = 0; i <= lastPage; i++) {
            // Copy pages map to the image they copy: with 3 images, page 0 → 2 and page 4 → 0.
            final int realPosition = toRealPosition(i);
            // Without a loader the view is a plain ImageView, and no image is put into it.
            ImageView imageView = imageLoader == null ? new ImageView(getContext())
                    : imageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the image index, so a click on a copy page names the image it
                        // copies.
                        listener.OnBannerClick(realPosition);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(realPosition), imageView);
            }
            imageViews.add(imageView);
        }
        createIndicator(count);
        // A new adapter is built on each start and serves the views just built.
        viewPager.setAdapter(new BannerPagerAdapter());
        // Page 1 holds the first real image when copies exist; otherwise the single page is 0.
        currentItem = count > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        // Marks the first image as current in both indicators.
        showIndicator(0);
        // Keeps up to count pages on each side attached; from any real page 1..count, every other
        // page, copies included, then stays instantiated.
        viewPager.setOffscreenPageLimit(Math.max(1, count));
        startAutoPlay();
        return this;
    }

    /**
     * Removing before posting means repeated calls leave only one step queued.
     */
    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        // Clearing the flag also stops task from rescheduling itself.
        autoPlay = false;
        handler.removeCallbacks(task);
    }

    /** Index in the images given of pager page {@code position}. */
    public int toRealPosition(int position) {
        int count = images.size();
        // With 0 or 1 images every page maps to image 0.
        if (count <= 1) {
            return 0;
        }
        // Adding count before the second modulo keeps page 0 from going negative. With 3 images:
        // page 0 → ((-1) % 3 + 3) % 3 = 2, and page 4 → (3 % 3 + 3) % 3 = 0.
        return ((position - 1) % count + count) % count;
    }

    /**
     * Dots are built for every image even when hidden; either indicator shows only when there is
     * more than one image.
     */
    private void createIndicator(int count) {
        indicator.removeAllViews();
        dots.clear();
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR && count > 1 ? VISIBLE : GONE);
        indicator.setGravity(indicatorGravity);
        // 8 dp in pixels, e.g. 16 px at density 2. Half-size margins on both sides put one dot
        // width between dots.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
            dots.add(dot);
        }
    }

    /**
     * The current dot gets the white drawable and the rest the gray one. The number text is
     * 1-based, e.g. image 0 of 3 → "1/3", and is set even while hidden.
     */
    private void showIndicator(int realPosition) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == realPosition ? R.drawable.white_radius : R.drawable.gray_radius);
        }
        numIndicator.setText((realPosition + 1) + "/" + images.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only removes the queued step; autoPlay is left as it was, so startAutoPlay or start() is
        // needed to resume.
        handler.removeCallbacks(task);
    }

    /**
     * Pages are the prebuilt imageViews. Each view is its own key, so isViewFromObject compares
     * identity, and destroyItem only detaches a view that stays in imageViews.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
