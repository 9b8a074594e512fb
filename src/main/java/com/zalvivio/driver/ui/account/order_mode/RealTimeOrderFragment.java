/*
 * Inflates the same order-mode layout as OrderModeFragment and uses ButterKnife to bind a range
 * radio group and two layouts from it; the generated binding fills the three fields.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.frame1.base.BaseFragment;

public class RealTimeOrderFragment extends BaseFragment {

    @BindView(R.id.order_mode_range_rg)
    RadioGroup orderModeRangeRg;
    @BindView(R.id.range_description_layout)
    LinearLayout rangeDescriptionLayout;
    @BindView(R.id.reservation_layout)
    LinearLayout reservationLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_mode, container, false);
        // Binding runs right after inflation, so the three fields are set before onViewCreated; if
        // any of the three ids is absent from fragment_order_mode, ButterKnife throws here.
        ButterKnife.bind(this ,view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
