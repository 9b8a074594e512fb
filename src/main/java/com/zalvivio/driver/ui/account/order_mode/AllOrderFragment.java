/*
 * Shows the order-mode layout as a fragment, fills its three view fields through ButterKnife, and
 * sets up the distance-range radio group once the view exists. The range group gets its
 * checked-change listener before the third child is checked. That order lets the initial selection
 * reach the listener too. The listener walks the group's children to find the one whose id equals
 * the checked id.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.frame1.base.BaseFragment;

/** 全部接单设置界面
 */
public class AllOrderFragment extends BaseFragment {

    @BindView(R.id.range_description_layout)
    LinearLayout rangeDescriptionLayout;
    @BindView(R.id.reservation_layout)
    LinearLayout reservationLayout;
    @BindView(R.id.order_mode_range_rg)
    RadioGroup orderModeRangeRg;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_mode, container, false);
        // Fills the @BindView fields from this view. It must run here, before onViewCreated,
        // because initRangeMode reads orderModeRangeRg.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs only after onCreateView has returned and bound the view, so orderModeRangeRg
        // is set by the time initRangeMode uses it.
        initRangeMode();
    }

    /**
     * 处理rangeMode操作
     */
    private void initRangeMode() {
        // The listener is installed before the check() call below, so the initial selection is
        // delivered to it as well.
        orderModeRangeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressWarnings("all")
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The callback gives a view id, not a position, so the child's index is found by
                // comparing each child's id with checkedId.
                for (int i = 0; i < group.getChildCount(); i++) {
                    //判断选中的是那个rb
                    if (group.getChildAt(i).getId() == checkedId) {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    }
                }
            }
        });
        // Selects the third radio button by default. The layout must give the group at least three
        // children for getChildAt(2) to find one.
        orderModeRangeRg.check(orderModeRangeRg.getChildAt(2).getId());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
