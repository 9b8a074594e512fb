/*
 * Hosts the recommendation-management screen, a titled bar over two tabs: the first shows
 * SharedDriver_Fragment and the second SharedPassenger_Fragment. initView sets the layout, then
 * the title bar, then the pager, whose adapter supplies both the tab titles and the fragments; the
 * tab strip is attached last. Every resume sets an app flag to 1.
 */
package com.zalvivio.driver.ui.account.shared;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

//推荐管理Activity
public class SharedManage_Activity extends AppBarActivity {
    @BindView(R.id.stroke_tab_viewPager)
    SViewPager viewPager;
    @BindView(R.id.stroke_tab_tabLayout)
    SlidingTabLayout tabLayout;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_stroke);
        setUpTitleBar();
        setUpViewPager();
    }

    private void setUpTitleBar() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle("推荐管理");
    }

    private void setUpViewPager() {
        viewPager.setAdapter(new SharedPagerAdapter(getSupportFragmentManager()));
        viewPager.setCanScroll(false);
        // With only two pages, a limit of 2 keeps both pages' views alive, so switching tabs does
        // not destroy a page's view and rerun its count request.
        viewPager.setOffscreenPageLimit(2);
        // The tab layout reads page titles from the pager's adapter, so the adapter has to be set
        // before this call.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    private class SharedPagerAdapter extends FragmentPagerAdapter {
        /**
         * Its length sets getCount, so any new title also needs a matching case in getItem.
         */
        private String[] titles = new String[]{"司机", "乘客"};

        public SharedPagerAdapter(FragmentManager fm) {
            super(fm);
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
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new SharedDriver_Fragment();
                    break;
                case 1:
                    fragment = new SharedPassenger_Fragment();
                    break;
                // Not reached for the two titles here; any other position would return null.
                default:
                    break;
            }
            return fragment;
        }
    }
}
