/*
 * Shows a driver's score report. On start or on a new intent it reads driver, car and record ids
 * from the intent, requests either the newest or a historical report, and holds the result back
 * until at least three seconds have passed. The pull-to-refresh header drives the cycle: each load
 * posts an automatic refresh, and a result or an error ends it through playResultAnimation, which
 * slides the detecting panel out and the result panel in. A header reset hides the result, clears
 * the rows and loads again. The last response is kept in detectResult, which the request callback
 * writes and the header's completion handler reads for its subtitle.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.adapters.DriverDetectAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CstTopTitleInfo;
import com.zalvivio.driver.carmanager.data.DriverDetectResult;
import com.zalvivio.driver.carmanager.data.event.ResumeDetectionEvent;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.CstPlatformMyPtrHeadLayout;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.MyPtrLayout;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.PullRefreshUtils;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.PtrHandler;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.toast.Toaster;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 驾驶员评分报告页面
 */
public class DriverDetectionActivity extends AppBarActivity {
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.refresh)
    CstPlatformMyPtrHeadLayout mRefreshView;
    @BindView(R.id.detection_recycleview)
    RecyclerView mDetectionRecycleView;
    @BindView(R.id.car_detection)
    ViewGroup mDetectionLayout;
    @BindView(R.id.car_result)
    ViewGroup mResultLayout;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.normal_time)
    TextView tvCheckTime;
    @BindView(R.id.error_layout)
    LinearLayout errorLinearLayout;
    private DriverDetectAdapter detectAdapter;

    /**
     * Starts at NONE. resetStatus puts it back to NONE and pushes its colour to the header, and
     * updateSubtitle picks a subtitle from it.
     */
    private CstTopTitleInfo.ColorStatus colorStatus = CstTopTitleInfo.ColorStatus.NONE;
    private int retryCount;
    private Handler refreshHandler = new Handler();
    private int defaultValue = 100;
    private String goodLabel = "良好";
    private int animDuration = 600;
    private DecimalFormat scoreFormat = new DecimalFormat("#####0.0");

    /**
     * Written inside the combine function and read on the main thread in onNext and
     * onUIRefreshComplete; it keeps the most recent response across loads.
     */
    private ApiResponse<DriverDetectResult> detectResult;
    private int fid;
    /**
     * Filled from the intent by loadDetectData, with -1 when an extra is missing; driverNo is read
     * again when the history button is tapped.
     */
    private int driverNo,carNo;
    private CarManagerInterfaceImplServieProvider carManagerService = new CarManagerInterfaceImplServieProvider();


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug("----onNewIntent 22");
        tvCheckTime.setText("");
        tvCheckTime.setVisibility(View.GONE);
        tvDriverName.setText("");
        detectAdapter.clearData();
        mRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.autoRefresh(true);
            }
        });
        loadDetectData(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout is set and setupViews runs before the first load, because the load and the
        // header handlers use those views and the adapter.
        setContentLayout(R.layout.cst_platform_activity_driver_detection);
        setupViews();
        loadDetectionAndSetupRefresh();
    }

    protected void setupViews() {
        setTitle("驾驶员评分报告");
        setUpIconResource(R.mipmap.up_icon);
        LogUtils.debug("------intView 111");
        mRefreshView.setReDetectBtnVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDetectionRecycleView.setLayoutManager(manager);
        detectAdapter = new DriverDetectAdapter(this);
        mDetectionRecycleView.setAdapter(detectAdapter);

        // downTextView comes from the base class. Tapping it opens the history list with type 2
        // and the driver number held at tap time, and history loads hide it.
        downTextView.setText("历史评分");
        downTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DriverDetectionActivity.this,CarScoreActivity.class);
                intent.putExtra("driverNo", driverNo);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
    }


    protected void loadDetectionAndSetupRefresh() {
        // The handler is set after loadDetectData returns, but the auto-refresh that
        // loadDetectData posts runs later from the view's queue, so the handler is already in
        // place when the refresh starts.
        resetStatus();
        loadDetectData(getIntent());
        mRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(MyPtrLayout frame, View content, View header) {
                return PullRefreshUtils.canDoRefresh(frame, content, header);
            }

            @Override
            public void onUIRefreshPrepare(MyPtrLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(MyPtrLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(MyPtrLayout frame) {
                // detectResult is assigned only inside the combineLatest function, so it is null
                // when the request failed.
                if (detectResult != null && detectResult.data != null && detectResult.data.getCar() != null) {
                    mRefreshView.setSubTitle(detectResult.data.getCar().getSubTitle());
                } else {
                    mRefreshView.setSubTitle("检测失败");

                }
            }


            // When the header resets (a refresh after an earlier one, a pull), the activity
            // returns to the detecting state: the result panel is hidden, the colour goes back to
            // NONE, a placeholder score is shown and the report is loaded again in place of the
            // rows shown.
            @Override
            public void onUIReset(MyPtrLayout frame) {
                showDetectingState();
                resetStatus();
                resetRetryCount();
                mRefreshView.setScore(10, 0f, "没有数据");
                detectAdapter.clearData();
                // Reads from getIntent(), which onNewIntent does not replace, so a reset reloads
                // the ids the activity was started with.
                loadDetectData(getIntent());

            }
        });
    }

    /**
     * 要来处理操纵员评分的逻辑
     */
    private void loadDetectData(Intent intent) {
        // getNewest defaults to true, so a plain launch asks for the newest report with driver,
        // car and record ids. A history request passes only driver and record ids.
        driverNo = intent.getIntExtra("driverNo", -1);
        fid=intent.getIntExtra("fid",-1);
        carNo=intent.getIntExtra("car_no",-1);
        boolean getNewest = intent.getBooleanExtra("getNewest",true);
        LogUtils.debug("-----getNewest is " + getNewest);
        Observable<ApiResponse<DriverDetectResult>> responseObservable=null;
        // Hidden while a request runs; it is shown again only when a report with items arrives.
        errorLinearLayout.setVisibility(View.GONE);
        if(getNewest) {
            responseObservable=carManagerService.getDriverScoreNewestDetail(driverNo,carNo,fid);
        }else{
            downTextView.setVisibility(View.GONE);
            responseObservable= carManagerService.getDriverScoreHistoryDetail(driverNo,fid);
        }
        // 3秒后才发出，结果至少延迟3秒再展示
        Observable<Long> longObservable = Observable.intervalRange(1, 1, 3, 0, TimeUnit.SECONDS);

        // combineLatest emits only once both sources have emitted, so a response at 1 s shows at 3
        // s and a response at 5 s shows at 5 s. An error from either source reaches onError at
        // once. The function returns true only for the timer value 1 with a non-null response.
        Observable observable = Observable.combineLatest(longObservable, responseObservable, new io.reactivex.functions.BiFunction<Long, ApiResponse<DriverDetectResult>, Object>() {
            @Override
            public Object apply(Long aLong, ApiResponse<DriverDetectResult> driverDetectResult) throws Exception {
                LogUtils.debug("-----aLong is " + aLong + "   driverDetectResult is " + driverDetectResult);
                detectResult = driverDetectResult;
                if(aLong==1&&detectResult!=null) {

                    return true;
                }
                return false;
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The combine function always returns a Boolean, so this cast holds. On false
                // nothing is shown and this method does not end the refresh.
                boolean isSuceess=(boolean)o;
                LogUtils.debug("----onNext o is " + o + "  thread is " + Thread.currentThread().getName());
               if(isSuceess){
                   LogUtils.debug("  driverDetectResult is 1 " + detectResult.code);
                   // A failed server verdict still ends the refresh, then shows a zero score, a
                   // failure label and the server's message.
                   if (detectResult.isSuccess()) {
                       DriverDetectResult.CarBean carBean = detectResult.data.getCar();

                       // When the car bean or its item list is null, no data is shown, but
                       // playResultAnimation still ends the refresh.
                       if(carBean!=null&&carBean.getItems()!=null) {
                           detectAdapter.addData(carBean.getItems());
                           tvDriverName.setText("驾驶员:" + carBean.getDriverName());
                           // Float.parseFloat needs the score as a numeric string such as "87.5";
                           // otherwise it throws before the time and error layout are set.
                           mRefreshView.setScore(8000, Float.parseFloat(carBean.getScore()), carBean.getScoreDesc());
                           tvCheckTime.setVisibility(View.VISIBLE);
                           // The update time is scaled by 1000 before formatting, so 60 becomes
                           // 60000; the long literal keeps the product in long arithmetic.
                           tvCheckTime.setText("更新时间: " + DateUtil.formatDate(carBean.getUpdateTime() * 1000L));
                           errorLinearLayout.setVisibility(View.VISIBLE);
                           // Both branches call it, because it is what ends the pull-to-refresh.
                           playResultAnimation();
                       } else {
                           playResultAnimation();
                       }

                   } else {
                       playResultAnimation();
                       mRefreshView.setScore(10, 0f, "检测失败");
                       Toaster.showShort(detectResult.message);
                       errorLinearLayout.setVisibility(View.GONE);

                   }

               }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Posted as the refresh's start is, so that a request that fails at once ends the
                // refresh after it has started.
                mRefreshView.post(new Runnable() {
                    @Override
                    public void run() {
                        playResultAnimation();
                    }
                });
                Toaster.showShort(e.getMessage());
                LogUtils.error("-----onError is " + e);

            }
        });

        // Every load starts a refresh, including loads from onUIReset and onNewIntent.
        mRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.autoRefresh(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        carManagerService.release();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshEvent(ResumeDetectionEvent event){
        if(event.getType()==1){
            mRefreshView.autoRefresh(false);
        }

    }


    /**
     * INVISIBLE keeps the result panel's space in the layout; the enter animation in
     * playResultAnimation makes it visible again.
     */
    private void showDetectingState() {
        mDetectionLayout.setVisibility(View.VISIBLE);
        mResultLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * This task removes itself from refreshHandler before playing the result animation, so a pending
     * repeat cannot fire twice.
     */
    private Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            stopDetect();
            refreshHandler.removeCallbacks(stopRefreshRunnable);
            playResultAnimation();
        }
    };

    /**
     * Unlike showDetectingState it leaves the result panel as it is, and it sets the header title
     * to NONE's colour.
     */
    private void resetStatus() {
        mDetectionLayout.setVisibility(View.VISIBLE);
        colorStatus = CstTopTitleInfo.ColorStatus.NONE;
        updateColor(colorStatus);
    }

    private void stopDetect() {

    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    private void updateSubtitle() {
        // Maps the status to a subtitle resource. NONE and NODATA leave the current subtitle
        // unchanged.
        if (colorStatus == CstTopTitleInfo.ColorStatus.NORMAL) {
            mRefreshView.setSubTitle(getString(R.string.cst_platform_detect_normal_change_subtitle));
        } else if (colorStatus == CstTopTitleInfo.ColorStatus.ERROR) {
            mRefreshView.setSubTitle(getString(R.string.cst_platform_detect_deal_change_subtitle));
        } else if (colorStatus == CstTopTitleInfo.ColorStatus.WARN) {
            mRefreshView.setSubTitle(getString(R.string.cst_platform_detect_notice_change_subtitle));
        } else if (colorStatus == CstTopTitleInfo.ColorStatus.NONE || colorStatus == CstTopTitleInfo.ColorStatus.NODATA) {

        }
    }

    protected void updateColor(CstTopTitleInfo.ColorStatus colorStatus) {
        // Uses the parameter, which shadows the field of the same name.
        mRefreshView.setTitleColor(colorStatus.getColor());
    }

    private void playResultAnimation() {
        // Ends the refresh first, then chains the animations. The detecting panel exits, and only
        // when that ends does the result panel enter, becoming visible as its animation starts.
        mRefreshView.refreshComplete();
        final Animation enterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cst_platform_detection_bottom_enter);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override

            public void onAnimationStart(Animation animation) {
                mResultLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        final Animation exitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.cst_platform_detection_top_exit);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mResultLayout.startAnimation(enterAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mDetectionLayout.startAnimation(exitAnimation);
    }
}
