/*
 * Supplies one full-bleed ImageView per banner to a ViewPager. A banner with a non-empty image URL
 * is loaded asynchronously through Picasso; otherwise its id is decoded as a local drawable
 * resource. Pages are built on demand in instantiateItem, and the returned view doubles as the
 * page key, so isViewFromObject compares by identity and destroyItem removes that same view.
 * setBanners only swaps the list and does not notify the pager.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvivio.driver.data.model.BannerBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description :广告条adapter
 */

public class BannerPagerAdapter extends PagerAdapter {

    private List<BannerBean> banners;

    private Context context;

    public BannerPagerAdapter(Context context, List<BannerBean> banners) {
        this.banners = banners;
        this.context = context;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager shows nothing instead of failing on size().
        return banners == null ?  0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        String url = banners.get(position).getImage();
        // 没有图片地址时，id 作为本地图片资源 id 使用
        int id=  banners.get(position).getId();
        if (url != null && !url.equals("")) {
            Picasso picasso = Picasso.with(context);
            picasso.load(url).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), id));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (position == 2) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        }
        // The view must be attached before it is returned, because the pager later hands this
        // object back to isViewFromObject and destroyItem.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
