/*
 * Tabbed order-mode screen with three fragments in a ViewPager under a TabLayout. initViews fills
 * a title list and a fragment list in step, builds the pager adapter over them, and then links the
 * tab strip to the pager. The tab labels are then taken from the titles list. The lists must be
 * filled before the adapter is set, because the adapter reads them by position.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单模式设置界面
 */
@SuppressWarnings("ALL")
public class OrderModeActivity extends AppBarActivity {

    public static final String TAG = "OrderModeActivity";


    @BindView(R.id.order_mode_tab)
    TabLayout orderModeTab;
    @BindView(R.id.order_mode_view_pager)
    ViewPager orderModeViewPager;

    /**
     * Parallel to fragments: titles.get(i) labels fragments.get(i). Both hold three items after
     * addTabsAndFragments.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    private OrderPagerAdapter pagerAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_order_mode);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle(R.string.order_mode_title);
        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderModeActivity.this.finish();
            }
        });

        // Both lists are created here, before addTabsAndFragments adds to them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        addTabsAndFragments();
        //viewPager & tabLayout的使用
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        // The adapter reads the already filled lists, so the pager has three pages from the start.
        orderModeViewPager.setAdapter(pagerAdapter);//绑定viewPager和fragmentAdapter
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the three
        // tabs added by hand in addTabsAndFragments.
        orderModeTab.setupWithViewPager(orderModeViewPager);//关联tabLayout和ViewPager
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    private void addTabsAndFragments() {
        titles.add("全部");
        titles.add("实时单");
        titles.add("预约单");


        // Fixed mode spreads the tabs evenly across the width instead of letting them scroll.
        orderModeTab.setTabMode(TabLayout.MODE_FIXED);
        orderModeTab.addTab(orderModeTab.newTab().setText(titles.get(0)));
        orderModeTab.addTab(orderModeTab.newTab().setText(titles.get(1)));
        orderModeTab.addTab(orderModeTab.newTab().setText(titles.get(2)));


        // The three fragments are created once here and handed to the pager through getItem, in
        // the order All, real-time, reservation.
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        RealTimeOrderFragment realTimeOrderFragment = new RealTimeOrderFragment();
        OrderModeFragment orderModeFragment = new OrderModeFragment();

        fragments.add(allOrderFragment);
        fragments.add(realTimeOrderFragment);
        fragments.add(orderModeFragment);

    }

    /**
     * viewPager适配器
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {


        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and lies between 0 and getCount() − 1.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 while the list does not exist yet, and 3 once initViews has filled it.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Used by setupWithViewPager for the tab labels, so the titles must stay at the same
            // indices as the fragments.
            return titles.get(position);
        }
    }


}
