/*
 * Shows the message type index as a single list with no paging. setupList attaches a
 * MessageIndexAdapter and wires the swipe layout. loadMessageTypes fetches the whole index and
 * passes it to setData. The request runs in onResume each time the screen returns, and again on
 * each load-more gesture, since no page number is sent.
 */
package com.zalvivio.driver.ui.account.msg;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.baseAdapter.MessageIndexAdapter;
import com.zalvivio.driver.data.model.MessageTypeBean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.widget.DividerItemDecoration;
import com.zalvivio.frame1.toast.Toaster;

public class MessageTypeListActivity extends AppBarActivity {


  @BindView(R.id.swipe_target)
  RecyclerView swipeTarget;
  @BindView(R.id.swipeToLoadLayout)
  SwipeToLoadLayout swipeToLoadLayout;
    private UserInfoInterfaceImplServiec userInfoService9 = new UserInfoInterfaceImplServiec();

    private MessageIndexAdapter adapter;

    @Override
  protected void initView(Bundle savedInstanceState) {
    setContentLayout(R.layout.activity_messagelist);
    setTitle("消息列表");
    setUpIconResource(R.mipmap.up_icon);
      setupList();

  }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
        loadMessageTypes();

    }

    private void setupList() {

      adapter = new MessageIndexAdapter(this);

        ContextCompat.getDrawable(this, R.drawable.line_divider);

        swipeTarget.addItemDecoration(new DividerItemDecoration(1));
        swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);

      adapter.setOpenPosition(1);

        // Load-more repeats the same full request rather than asking for a next page.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessageTypes();
            }
        });

        // Pull-to-refresh is turned off, so the refresh listener below only fires if refresh is
        // enabled later.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessageTypes();
            }
        });

        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });

    }

  private void loadMessageTypes() {
      showLoading();
      userInfoService9.getMessageIndexList( new ApiSubscriber<MessageTypeBean>() {
          @Override
          public void onNext(MessageTypeBean messageListBean) {
              super.onNext(messageListBean);
              LogUtils.debug("MessageIndexListActivity--- onNext " + messageListBean.toString());
              hideLoading();
              // Only status 10000 hands data to the adapter; any other status keeps the current
              // rows and toasts the server's message.
              if (messageListBean.getStatus() == 10000) {

                  adapter.setData(messageListBean.getResult());


              } else {
                  Toaster.showShort(messageListBean.getErrmsg());
              }

              // Both indicators are cleared on every response, so neither gesture leaves a spinner
              // running.
              swipeToLoadLayout.setLoadingMore(false);
              swipeToLoadLayout.setRefreshing(false);

          }

          @Override
          public void onError(Throwable e) {
              super.onError(e);
              hideLoading();
              // A failed request keeps the current rows and only resets the indicators.
              swipeToLoadLayout.setLoadingMore(false);
              swipeToLoadLayout.setRefreshing(false);
          }
      });


  }


}
