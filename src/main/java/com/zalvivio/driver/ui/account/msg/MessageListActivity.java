/*
 * Shows a paged list of messages of one type, chosen by the intent's msgType extra, with
 * pull-to-refresh and load-more. setupList picks the adapter and wires the swipe layout.
 * loadMessages fetches pages of 10, keeps pageNum in step with the request, and hands results to
 * the adapter through its MessageCallback methods. onResume reloads page 1 each time the screen
 * returns; the voice adapter's playback is stopped on refresh and its player is released on
 * destroy.
 */
package com.zalvivio.driver.ui.account.msg;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.baseAdapter.MsgList_Adapter;
import com.zalvivio.driver.data.baseAdapter.VoiceListAdapter;
import com.zalvivio.driver.data.model.MesageList_Bean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.widget.DividerItemDecoration;
import com.zalvivio.frame1.toast.Toaster;

public class MessageListActivity extends AppBarActivity {


  @BindView(R.id.swipe_target)
  RecyclerView swipeTarget;
  @BindView(R.id.swipeToLoadLayout)
  SwipeToLoadLayout swipeToLoadLayout;
    private UserInfoInterfaceImplServiec userInfoService8 = new UserInfoInterfaceImplServiec();

    /**
     * Page last requested: reset to 1 on refresh, advanced before each load-more and rolled back
     * when that load fails.
     */
    private int pageNum = 1;
   private int msgType;
   /**
    * Both list adapters are used through this callback type and cast to RecyclerView.Adapter when
    * attached.
    */
   MessageCallback adapter;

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
        loadMessages(msgType,true);

    }

    private void setupList() {

      msgType = getIntent().getIntExtra("msgType", -1);
        // Without a msgType extra nothing is set up: no adapter, listeners or layout manager.
        if(msgType==-1){
            return;
        }
        // Type 3 gets the voice adapter and types 1 and 2 the text one; other values leave adapter
        // null.
        switch (msgType){
            case 3://语音
                adapter = new VoiceListAdapter(this);
                break;
            case 1://文本
            case 2://链接
                adapter = new MsgList_Adapter(this);
                break;
        }

      adapter.onIndexChanged(msgType);

        ContextCompat.getDrawable(this, R.drawable.line_divider);

        // With a cache size of 0 no off-screen rows are kept aside, so rows coming back into view
        // are rebound by the adapter.
        swipeTarget.setItemViewCacheSize(0);
        swipeTarget.addItemDecoration(new DividerItemDecoration(1));
        swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter((RecyclerView.Adapter) adapter);

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages(msgType, false);
            }
        });

        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadMessages(msgType, true);
                // Stops any voice clip that is playing while the reload runs.
                if(adapter instanceof VoiceListAdapter){
                    ((VoiceListAdapter) adapter).stopPlayback();

                }


            }
        });

        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });

    }

  private void loadMessages(int msgType, final boolean refresh) {

      // pageNum changes before the request goes out, so the callbacks see the page that was asked
      // for.
      if(refresh){
          pageNum = 1;
      }else {
          pageNum++;
      }

      showLoading();
      userInfoService8.getMessageList(msgType, pageNum, 10, new ApiSubscriber<MesageList_Bean>() {
          @Override
          public void onNext(MesageList_Bean mesageList_bean) {
              super.onNext(mesageList_bean);
              LogUtils.debug("MessageListActivity--- onNext " + mesageList_bean.toString());
              hideLoading();
              if (mesageList_bean.getStatus() == 10000) {

                  if(refresh){
                      adapter.onSuccess(mesageList_bean.getResult());
                  }else {
                        // An empty load-more page only shows a no-more-data toast and leaves
                        // pageNum at that page.
                        if(mesageList_bean.getResult().size()==0){
                            Toaster.showLong("没有更多的数据");
                        }else
                          adapter.onFailure(mesageList_bean.getResult());
                  }

              } else {
                  // Rolls back a failed load-more so the next attempt asks for the same page:
                  // pageNum 2 becomes 3 before the call and 2 again here.
                  if (!refresh) {
                      pageNum--;
                  }
                  Toaster.showShort(mesageList_bean.getErrmsg());
              }

              // Both indicators are cleared, whichever gesture started the load.
              swipeToLoadLayout.setLoadingMore(false);
              swipeToLoadLayout.setRefreshing(false);

          }

          @Override
          public void onError(Throwable e) {
              super.onError(e);
              hideLoading();
              if (!refresh) {
                  pageNum--;
              }
              swipeToLoadLayout.setLoadingMore(false);
              swipeToLoadLayout.setRefreshing(false);
          }


      });


  }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter instanceof VoiceListAdapter)
        ((VoiceListAdapter) adapter).releasePlayer();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs whether the touch was consumed and returns the default result unchanged.
        boolean result = super.dispatchTouchEvent(ev);
        LogUtils.debug("----result is "+result);
        return result;
    }

}
