/*
 * Shows the order-mode layout as a plain fragment with no bound views or logic of its own.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvivio.driver.R;
import com.zalvivio.frame1.base.BaseFragment;

public class OrderModeFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself; the container only supplies layout parameters here.
        return inflater.inflate(R.layout.fragment_order_mode, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
