/*
 * Shows the user's trips in two tabs, history and reservations, using a view pager that can't be
 * swiped and is linked to a sliding tab bar. initView sets the layout, reads the starting tab from
 * the "page" intent extra (default 0) and then wires the pager.
 */
package com.zalvivio.driver.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.strokeFragment.HistoryFragment;
import com.zalvivio.driver.ui.account.strokeFragment.ReservationFragment;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class StrokeActivity extends AppBarActivity {

    @BindView(R.id.stroke_tab_viewPager)
    SViewPager viewPager;
    @BindView(R.id.stroke_tab_tabLayout)
    SlidingTabLayout tabLayout;

    /**
     * Index of the tab selected at start: 0 is history and 1 is reservations, matching the
     * adapter's positions.
     */
    private  int page = 0;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_stroke);
        // intiView must run before initData, because it fills page, which initData passes to
        // setCurrentItem.
        intiView();
        initData();
    }

    private void intiView() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle(R.string.account_my_stroke);
        page = getIntent().getIntExtra("page",0);

    }

    private void initData() {
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setCanScroll(false);//设置Viewpage是否可滚动
        // With a limit of 2 and only two pages, both fragments stay alive once created.
        viewPager.setOffscreenPageLimit(2);// 设置预加载
        // The tab bar is attached after the adapter is set, because it takes its tab titles from
        // the adapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(page);

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Title order must match the positions built in getItem, and the array's length sets the
         * page count.
         */
        private String[] tabNames = {getString(R.string.account_my_history_stroke),getString(R.string.account_my_reservation_stroke)};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 yields null; getCount keeps the pager within those
            // two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HistoryFragment();
                    break;
                case 1:
                    fragment = new ReservationFragment();
                    break;

            }
            return fragment;
        }
    }

}
