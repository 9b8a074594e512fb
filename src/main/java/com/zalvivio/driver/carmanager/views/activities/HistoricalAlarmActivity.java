/*
 * Switches one car's alarm history between an accident list and a fault list, both shown in
 * R.id.framelayout. The car number comes from the "car_no" extra (default 1) and is passed to
 * every new fragment. The accident fragment is shown at start. Each tab tap builds a new fragment,
 * replaces the shown one and swaps the tab icons and text colors so that the tapped tab looks
 * selected.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.views.fragments.AccidentFragment;
import com.zalvivio.driver.carmanager.views.fragments.FaultFragment;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 功能定位： 智能管车界面 - 历史报警Activity
 * <p>
 */
public class HistoricalAlarmActivity extends AppBarActivity {

    /**
     * Read once in initViews and reused for every fragment created by a tab tap.
     */
    private int carNo;

    @BindView(R.id.iv_accident)
    ImageView mIvAccident;

    @BindView(R.id.tv_accident)
    TextView mTvAccident;

    @BindView(R.id.iv_fault)
    ImageView mIvFault;

    @BindView(R.id.tv_fault)
    TextView mTvFault;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_historical_alarm);
        initViews();

    }

    protected void initViews() {
        setTitle("历史报警");
        setUpIconResource(R.mipmap.up_icon);
        // Must be set before any fragment is created, because each fragment receives it through
        // setCarNo.
        carNo = getIntent().getIntExtra("car_no", 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AccidentFragment accidentFragment = new AccidentFragment();
        accidentFragment.setCarNo(carNo);
        transaction.replace(R.id.framelayout, accidentFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    @Override
    @OnClick({R.id.ll_accident, R.id.ll_fault
    })
    public void onClick(View v) {
        // A transaction is begun for every click and committed at the end. For clicks that reach
        // the default case nothing is added, so the commit changes nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.ll_accident:
                Drawable accidentSelect = getResources().getDrawable(R.mipmap.meau_accident_selected_btn);
                Drawable faultVisited = getResources().getDrawable(R.mipmap.meau_fault_visited_btn);
                mIvAccident.setImageDrawable(accidentSelect);
                mTvAccident.setTextColor(Color.parseColor("#FFBA00"));
                mIvFault.setImageDrawable(faultVisited);
                mTvFault.setTextColor(Color.parseColor("#A0A0A0"));
                // A new instance on every tap, so tapping the tab that is already shown reloads it
                // instead of keeping the current fragment.
                AccidentFragment accidentFragment = new AccidentFragment();
                accidentFragment.setCarNo(carNo);
                transaction.replace(R.id.framelayout, accidentFragment);
                break;

            case R.id.ll_fault:
                Drawable accidentVisited = getResources().getDrawable(R.mipmap.meau_accident_visited_btn);
                Drawable faultSelect = getResources().getDrawable(R.mipmap.meau_fault_selected_btn);
                mIvAccident.setImageDrawable(accidentVisited);
                mTvAccident.setTextColor(Color.parseColor("#A0A0A0"));
                mIvFault.setImageDrawable(faultSelect);
                mTvFault.setTextColor(Color.parseColor("#FFBA00"));
                // The fault tab mirrors the accident case: the icons and colors are swapped the
                // other way, and a new FaultFragment gets the same car number.
                FaultFragment faultFragment = new FaultFragment();
                faultFragment.setCarNo(carNo);
                transaction.replace(R.id.framelayout, faultFragment);
                break;

            default:
                // the app bar's back icon and text
                super.onClick(v);
                break;
        }
        transaction.commit();
    }
}
