package com.altetro.zy.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the picker's screens: sets the layout, then reads the data and builds the views.
 */
public abstract class ZYActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first so both hooks can find views; the data is read before the views are built
        // from it.
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();
}
