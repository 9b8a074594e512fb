/*
 * Shows two tabs, titled unfinished and finished, each backed by a child fragment in a pager. Once
 * the view is inflated, onViewCreated binds the tab layout and pager and then wires them together
 * in setupViewPager. currentPosition chooses which tab is shown first.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.strokeFragment.FinishedFragment;
import com.zalvivio.driver.ui.account.strokeFragment.UnFinishFragment;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.zalvivio.frame1.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

public class NewStrokeFragment extends BaseFragment {

    @BindView(R.id.stroke_tab_tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.stroke_tab_viewPager)
    SViewPager viewPager;

    //开始显示的Item下标
    private int currentPosition = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout attributes are not resolved
        // against a container here; the fragment framework attaches the returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_stroke, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViewPager, which dereferences tabLayout and viewPager.
        ButterKnife.bind(this, view);
        setupViewPager();
    }

    /**
     * 设置Viewpager和tab
     */
    private void setupViewPager() {
        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new StrokePagerAdapter(getChildFragmentManager()));
        viewPager.setCanScroll(false);
        // With a limit of 2 and only two pages, both page fragments are created up front and kept
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);//关联Viewpager
        // With currentPosition at 0, the unfinished tab is shown first.
        viewPager.setCurrentItem(currentPosition);
    }

    private class StrokePagerAdapter extends FragmentPagerAdapter{
        /**
         * The titles set both the page count and the tab labels, so their order must match the
         * cases in getItem.
         */
        private String[] titles = {"未完成", "已完成"};
        public StrokePagerAdapter(FragmentManager fm) {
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
            // Any position other than 0 or 1 would return null, but getCount limits the pager to
            // those two.
            BaseFragment fragment = null;
            switch (position){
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
