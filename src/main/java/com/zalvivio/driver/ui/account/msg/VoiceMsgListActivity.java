/*
 * Sets up a screen on the shared message list layout and binds its refresh, progress and load-more
 * views, but loads no data and attaches no adapter.
 */
package com.zalvivio.driver.ui.account.msg;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.widget.NoMoveRecycleView;

public class VoiceMsgListActivity extends AppBarActivity {


    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.swipe_target)
    NoMoveRecycleView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;


    @Override
  protected void initView(Bundle savedInstanceState) {
    setContentLayout(R.layout.activity_messagelist);

  }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


}
