/*
 * Shows a car's score report: a pull-to-refresh header with a score gauge, rank and comment, a
 * list of Diacrisis entries and a check time, all filled from a service request. Setup binds the
 * list adapter, starts one request from the launching intent and triggers the header's
 * auto-refresh. Each later header reset, new intent or resume event with flag 1 calls
 * loadDetection again, which reuses the car number and the newest-or-history choice kept in
 * fields. The combiner in loadDetection stores each response in detectionResult, which the
 * subscriber and the refresh-complete callback then read on the main thread.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.adapters.CarDetectionAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarDetection;
import com.zalvivio.driver.carmanager.data.CstTopTitleInfo;
import com.zalvivio.driver.carmanager.data.event.ResumeDetectionEvent;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.CstPlatformMyPtrHeadLayout;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.MyPtrLayout;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.PullRefreshUtils;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.PtrHandler;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.toast.Toaster;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarDetectionActivity extends AppBarActivity {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.refresh)
    CstPlatformMyPtrHeadLayout mRefreshView;

    @BindView(R.id.car_result)
    ViewGroup mResultLayout;
    @BindView(R.id.carDetectionRecyclerView)
    RecyclerView carDetectionRecyclerView;

    @BindView(R.id.normal_time)
    TextView updateTimeTv;

    /**
     * Latest response, written by the combiner in loadDetection; it is null until a response
     * arrives, which is why the refresh-complete callback checks it before reading the car.
     */
    private ApiResponse<CarDetection> detectionResult;

    /**
     * Only ever reset to NONE in this class; applyColorStatus pushes its color to the header.
     */
    private CstTopTitleInfo.ColorStatus colorStatus = CstTopTitleInfo.ColorStatus.NONE;
    private Handler handler2 = new Handler();
    /**
     * Handed to the adapter during setup and afterwards refilled in place, never reassigned, with
     * notifyDataSetChanged called after each refill.
     */
    private List<CarDetection.Diacrisis> diacrisisList;
    private CarDetectionAdapter adapter;
    private int maxProgress = 100;
    private String defaultComment = "车况很好";
    /**
     * Car id sent with each request; 0 until an intent carries "car_no", then kept for the reloads
     * that pass a null intent.
     */
    private int carNo;
    private int refreshDelay = 1000;

    /**
     * True picks the newest-detail request and shows the resume button; false picks the history
     * request. It stays false until an intent carries "getNewest", and later intents without that
     * extra keep the last value.
     */
    private boolean fetchNewest;

    private CarManagerInterfaceImplServieProvider serviceProvider;
    private DecimalFormat scoreFormat = new DecimalFormat("#####0.0");

    @Override
    protected void initView(Bundle state) {
        // Sets the layout before the two setup calls that follow, because both of them work on its
        // views.
        setContentLayout(R.layout.cst_platform_activity_car_detection);
        initView();
        loadDetectionAndSetupRefresh();
    }

    /**
     * The click listener reads carNo when clicked, not when it is set, so CarScoreActivity
     * receives the car of the latest load, with type 1.
     */
    protected void initView() {
        LogUtils.debug("---initView 11");
        setTitle("车辆评分报告");
        setUpIconResource(R.mipmap.up_icon);

        downTextView.setText("历史评分");
        downTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarDetectionActivity.this,CarScoreActivity.class);
                intent.putExtra("carNo",carNo);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the service provider, list and adapter, which loadDetection and onNewIntent use, so
     * this must run before either of them. It then loads from the launching intent and arms the
     * header callbacks.
     */
    protected void loadDetectionAndSetupRefresh() {
        serviceProvider = new CarManagerInterfaceImplServieProvider();
        diacrisisList = new ArrayList<>();
        adapter = new CarDetectionAdapter(this, diacrisisList);
        carDetectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        carDetectionRecyclerView.setAdapter(adapter);
        // The launching intent's car_no and getNewest extras set carNo and fetchNewest for later
        // reloads that pass null.
        loadDetection(getIntent());

        resetColorStatus();

        // Posted rather than called directly, so the auto-refresh starts on a later pass of the
        // main thread's queue, after this setup has returned.
        mRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.autoRefresh(true);
            }
        });

        mRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(MyPtrLayout frame, View content, View header) {
                return PullRefreshUtils.canDoRefresh(frame, content, header);
            }

            // Each time the header resets (a refresh after an earlier one, a pull), the result
            // area is hidden, the color is cleared, the gauge shows the failure text until the
            // next result overwrites it, and the check is loaded again.
            @Override
            public void onUIReset(MyPtrLayout frame) {
                hideResultLayout();
                resetColorStatus();
                mRefreshView.setScoreProgress(10,0,"检测失败");
                loadDetection(null);
            }

            @Override
            public void onUIRefreshPrepare(MyPtrLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(MyPtrLayout frame) {
            }

            // Re-applies the comment from the latest response, or the failure text when it holds
            // no car data, and shows the resume button only for newest-detail reports.
            @Override
            public void onUIRefreshComplete(MyPtrLayout frame) {
                if(detectionResult != null && detectionResult.data != null && detectionResult.data.getCar() != null){
                    mRefreshView.setComment(detectionResult.data.getCar().getComment());
                }
                else{
                    mRefreshView.setComment("检测失败");
                }
                if(fetchNewest) {
                    mRefreshView.setResumeButtonVisible(true);
                }
                else{
                    mRefreshView.setResumeButtonVisible(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the provider created during setup, the only place serviceProvider is assigned.
        serviceProvider.release();
    }

    /**
     * Runs on the main thread for each delivered ResumeDetectionEvent. Only flag 1 acts: it
     * restarts the header refresh and reloads with the stored carNo and fetchNewest. Any other
     * flag is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResumeDetectionEvent(ResumeDetectionEvent event) {
        int flag = event.getFlag();
        LogUtils.debug("------ResumeDetection event flag is " + flag);
        if (flag == 1) {
            mRefreshView.autoRefresh(false);
            loadDetection(null);
        }
    }

    private void hideResultLayout() {
        mResultLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the stored status back to NONE and sends its color to the header.
     */
    private void resetColorStatus() {
        this.colorStatus = CstTopTitleInfo.ColorStatus.NONE;
        applyColorStatus(colorStatus);
    }

    protected void applyColorStatus(CstTopTitleInfo.ColorStatus status) {
        mRefreshView.setHeaderColor(status.getColor());
    }

    /**
     * Resets the header, then wires two animations in a chain: when the header exit ends, the
     * result enter starts, and the result area becomes visible as that one starts.
     */
    private void showResultAnimation() {
        mRefreshView.resetHeader();

        Animation resultAnimation = AnimationUtils.loadAnimation(context, R.anim.cst_platform_detection_bottom_enter);
        resultAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        Animation resultHeaderAnimation = AnimationUtils.loadAnimation(context, R.anim.cst_platform_detection_top_exit);
        resultHeaderAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mResultLayout.startAnimation(resultAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A new intent to the running activity clears the previous report's time and list, restarts
     * the header refresh and loads with the new extras, which may change carNo and fetchNewest.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug("-----onNewIntent ");
        updateTimeTv.setText("");
        updateTimeTv.setVisibility(View.GONE);
        adapter.clearData();
        mRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.autoRefresh(true);
            }
        });
        loadDetection(intent);
    }

    /**
     * Reads the user id from preferences on every call. carNo and fetchNewest are updated only
     * when the intent carries those extras, and a null intent keeps both. For example, a first
     * launch with car_no 7 and no getNewest requests the history detail for car 7 and hides the
     * history-score link.
     */
    private void loadDetection(Intent intent) {

        int id = CommonPrefs.getInt2(context, AppConstants.KEY_USER_ID);
        if(intent != null && intent.hasExtra("car_no")) {
            carNo = intent.getIntExtra("car_no", 0);
        }

        if(intent != null && intent.hasExtra("getNewest")) {
            // The default true applies only when the extra is present but is not a boolean.
            fetchNewest = intent.getBooleanExtra("getNewest", true);
        }

        Observable<ApiResponse<CarDetection>> carNewestDetail;
        if(fetchNewest) {
            carNewestDetail = serviceProvider.getCarScoreNewestDetail(carNo, id);
            mRefreshView.setResumeButtonVisible(true);
        }
        else {
            carNewestDetail = serviceProvider.getCarScoreHistoryDetail(carNo, id);
            // A history report hides the history-score link.
            downTextView.setVisibility(View.GONE);
            mRefreshView.setResumeButtonVisible(false);
        }
        // The result is delivered no earlier than three seconds after the request starts
        Observable.combineLatest(Observable.intervalRange(1, 1, 3, 0, TimeUnit.SECONDS), carNewestDetail,
                new BiFunction<Long, ApiResponse<CarDetection>, Boolean>() {
                    @Override
                    public Boolean apply(Long tick, ApiResponse<CarDetection> response) throws Exception {
                        // Runs only once both sources have emitted: the timer's single value 1 at
                        // three seconds, and the response. A response at 1.2 s waits until 3 s,
                        // while one at 5 s is combined at 5 s. It runs before observeOn, on
                        // whichever thread delivered the later value.
                        detectionResult = response;
                        // The tick can only be 1, so the flag depends on the response alone;
                        // onNext below does not read the flag itself.
                        return tick == 1 && response != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Boolean>() {

                    @Override
                    public void onNext(Boolean s) {
                        super.onNext(s);
                        LogUtils.debug("评分信息" + GsonUtils.toJson(detectionResult));
                        // isSuccess chooses between the full report and the failure gauge, and
                        // both branches end in showResultAnimation so the header is reset.
                        if (detectionResult.isSuccess()) {
                            // The score is converted with Float.valueOf, and the rank is shown as
                            // the gauge's text.
                            mRefreshView.setScoreProgress(80, Float.valueOf(detectionResult.data.getCar().getScore()), detectionResult.data.getCar().getRank());
                            mRefreshView.setComment(detectionResult.data.getCar().getComment());
                            // A null Diacrisis list leaves the previous entries in place instead
                            // of clearing them.
                            if (detectionResult.data.getCar().getDiacrisis() != null) {
                                diacrisisList.clear();
                                diacrisisList.addAll(detectionResult.data.getCar().getDiacrisis());
                                adapter.notifyDataSetChanged();
                            }
                            mResultLayout.setVisibility(View.VISIBLE);
                            updateTimeTv.setVisibility(View.VISIBLE);
                            updateTimeTv.setText("更新时间:" + DateUtil.formatTime(detectionResult.data.getCar().getCheck_time()));
                            showResultAnimation();
                        } else {
                            mRefreshView.setScoreProgress(10,0,"检测失败");
                            showResultAnimation();
                            // The toast shows the response's own message.
                            Toaster.showShort(detectionResult.message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On errors the header is reset through the same animation path so the
                        // pull-to-refresh UI does not stay stuck in its refreshing state; posted as
                        // the refresh's start is, so that a request that fails at once ends it.
                        mRefreshView.post(new Runnable() {
                            @Override
                            public void run() {
                                showResultAnimation();
                            }
                        });
                        Toaster.showShort(e.getMessage());
                    }
                });
    }
}
