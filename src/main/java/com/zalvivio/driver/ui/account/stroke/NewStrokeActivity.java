/*
 * Shows a driver's trips on two tabs. initView sets the layout, reads the starting tab from the
 * launching intent, then builds the pager. StrokePagerAdapter supplies UnFinishFragment at
 * position 0 and FinishedFragment at position 1, and the tab strip takes its count and titles from
 * that adapter. The pager's scrolling is switched off through SViewPager.setCanScroll(false).
 */
package com.zalvivio.driver.ui.account.stroke;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.strokeFragment.FinishedFragment;
import com.zalvivio.driver.ui.account.strokeFragment.UnFinishFragment;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.zalvivio.frame1.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

public class NewStrokeActivity extends AppBarActivity {

    /**
     * Index of the tab selected first: 0 gives UnFinishFragment and 1 gives FinishedFragment.
     */
    private int pageIndex = 0;

    @BindView(R.id.stroke_tab_viewPager)
    SViewPager viewPager;
    @BindView(R.id.stroke_tab_tabLayout)
    SlidingTabLayout tabLayout;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The layout must be set before setUpViewPager, because viewPager and tabLayout are views
        // inside it.
        setContentLayout(R.layout.activity_stroke);
        initTitleAndStartPage();
        setUpViewPager();
    }

    private void initTitleAndStartPage() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle(R.string.account_my_stroke);

        // The "page" extra picks the starting tab and defaults to 0 (unfinished); it must be read
        // before setUpViewPager applies it.
        pageIndex = getIntent().getIntExtra("page", 0);
    }

    private void setUpViewPager() {

        viewPager.setAdapter(new StrokePagerAdapter(getSupportFragmentManager()));
        viewPager.setCanScroll(false);
        // With only two pages, a limit of 2 keeps both fragments' views alive while the other tab
        // is shown.
        viewPager.setOffscreenPageLimit(2);
        // The tab layout is attached after the adapter is set, so it can read the page count and
        // titles from it.
        tabLayout.setViewPager(viewPager);

        // The start page is applied after the tabs are attached, so the tab strip highlights the
        // same page.
        viewPager.setCurrentItem(pageIndex);// 设置默认
    }

    private class StrokePagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets getCount, so each title needs a matching case in getItem.
         */
        private String[] titles = new String[]{"未完成", "已完成"};

        public StrokePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only the first time a position is needed and then
            // reuses the fragment it keeps. Position 0 gives UnFinishFragment and 1 gives
            // FinishedFragment.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new UnFinishFragment();
                    break;
                case 1:
                    fragment = new FinishedFragment();
                    break;
            }
            return fragment;
        }
    }
}
