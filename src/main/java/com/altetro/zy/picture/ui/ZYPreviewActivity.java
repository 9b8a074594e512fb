/*
 * A full-screen pager that shows a list of images passed in through the intent. A title such as
 * "2/5" tracks the current page, and the back icon closes the screen. initData reads the list, and
 * initView builds the pager and title from it.
 */
package com.altetro.zy.picture.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.zy.R;
import com.altetro.zy.base.ZYActivity;
import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.picture.ui.adapter.PreviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZYPreviewActivity extends ZYActivity {
    private List<ImageItem> images;
    private PreviewAdapter adapter;
    private ViewPager viewPager;

    private ImageView backButton;
    private TextView titleView;

    /**
     * The list is put in the intent as a Serializable, so the caller's list must be an ArrayList.
     */
    public static void start(Context context, ArrayList<ImageItem> list) {
        Intent intent = new Intent(context, ZYPreviewActivity.class);
        intent.putExtra("preview_list", list);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView() {
        initTitleBar();

        viewPager = (ViewPager) findViewById(R.id.vp_preview);
        adapter = new PreviewAdapter(images);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so page index 1 of 5 shows "2/5".
                titleView.setText((position + 1) + "/" + images.size());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        images = (List<ImageItem>) getIntent().getSerializableExtra("preview_list");
    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.preview_back_btn);
        titleView = (TextView) findViewById(R.id.preview_title_tv);
        titleView.setText("1/" + images.size());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
