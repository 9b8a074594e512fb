/*
 * A ViewPager adapter that builds one image view per page and loads that page's image through
 * PickerManager's loader.
 */
package com.altetro.zy.picture.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.zy.picture.PickerManager;
import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.utils.ScreenUtils;

import java.util.List;

public class PreviewAdapter extends PagerAdapter {

    private List<ImageItem> images;

    public PreviewAdapter(List<ImageItem> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is built for every page and removed again in destroyItem, so no views are
        // reused.
        AppCompatImageView imageView = new AppCompatImageView(container.getContext());
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        imageView.setLayoutParams(params);
        ImageItem item = images.get(position);
        container.addView(imageView);
        // The image is loaded as a square as wide as the screen, whatever its real size.
        int imageSize = ScreenUtils.getScreenWidth();
        PickerManager.getInstance().displayImage(imageView, item.getPath(), imageSize, imageSize);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so a plain identity check
        // matches the view to its page.
        return view == object;
    }

}
