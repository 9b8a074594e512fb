/*
 * Home screen for the driver. It shows today's order count, income and online time, a
 * receive-order button that switches the driver between online and offline, and three cards (tip,
 * reservation, announcement) that are each inflated from a ViewStub on first use. onCreateView
 * binds the views, registers with greenrobot EventBus and loads advertising once. Every onResume
 * clears the tip card and reloads car/LBS state and driver info. Server replies and pushed events
 * all write the same shared state: the online flag, cached status and car/driver info on
 * DriverApp, the GFlag on HomeActivity, and the button label and ripple animation here. Pushed
 * events (voice, tip, content, broadcast, go-car time, refresh and close) update the cards or
 * start requests.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.events.BroadcastEvent;
import com.zalvivio.driver.events.ContentEvent;
import com.zalvivio.driver.events.GoCarEvent;
import com.zalvivio.driver.events.TipEvent;
import com.zalvivio.driver.events.VoiceTipEvent;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.service.AdvertisingServiceImpl;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.Advertising;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.DriverOrder;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.GoCarTime;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.MsgDetailBean;
import com.zalvivio.driver.data.model.TipContent;
import com.zalvivio.driver.data.model.VoiceTipHx;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.msg.MessageActivity;
import com.zalvivio.driver.ui.account.msg.MessageTypeListActivity;
import com.zalvivio.driver.ui.account.onlinetime.OnlineTimeActivity;
import com.zalvivio.driver.ui.account.order_mode.NewOrderModeActivity;
import com.zalvivio.driver.ui.account.strokeFragment.StrokeDetailActivity;
import com.zalvivio.driver.ui.account.web.BrowserActivity;
import com.zalvivio.driver.ui.cashcode.MoneyCodeActivity;
import com.zalvivio.driver.ui.cashcode.ShowMoneyCodeActivity;
import com.zalvivio.driver.ui.dialog.SweetInfoDialog;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;
import com.zalvivio.driver.ui.window.ActivityAdDialog;
import com.zalvivio.driver.ui.window.ModePopupWindow;
import com.zalvivio.driver.util.ActionHelper;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.cache.AppPrefs;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.driver.util.event.DriverInfoHolder;
import com.zalvivio.driver.util.event.FinalCodeHolder;
import com.zalvivio.driver.util.event.IntHolder;
import com.zalvivio.driver.util.event.TipHolder;
import com.zalvivio.driver.util.event.VisibleHolder;
import com.zalvivio.driver.widget.dialog.DimissionDialog;
import com.zalvivio.driver.widget.scrollwiew.ripple.RippleView;
import com.zalvivio.frame1.base.BaseFragment;
import com.zalvivio.frame1.util.MediaPlayerHelper;
import com.zalvivio.frame1.util.NetworkUtils;
import com.zalvivio.frame1.util.TokenCache;
import com.umeng.analytics.MobclickAgent;

import com.altetro.zy.utils.log.Logger;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment_New extends BaseFragment {
    private static final int DEFAULT_INDEX = 0;
    private static final int DEFAULT_TYPE = 0;
    /**
     * Duration label shared by the text-tip and voice-tip paths. showVoiceTip looks it up again
     * inside the voice row, so player callbacks write to that row's label.
     */
    private TextView voiceLengthView;

    @BindView(R.id.tvOrderCount)
    TextView tvOrderCount;
    @BindView(R.id.tvOnlineTime)
    TextView tvOnlineTime;
    @BindView(R.id.tvTodayIncome)
    TextView tvTodayIncome;
    @BindView(R.id.b_mode)
    TextView buttonMode;
    @BindView(R.id.rippleView)
    RippleView rippleView;
    /**
     * Container for the ripple; playRippleAnimation makes it visible whether ripple is starting or
     * stopping.
     */
    @BindView(R.id.lay_order)
    RelativeLayout relativeLayout;
    /**
     * A ViewStub can only be inflated once, so the result is kept in tipView and every later call
     * reuses it.
     */
    @BindView(R.id.viewstubTip)
    ViewStub viewstubTip;
    /**
     * The views below are found lazily inside the inflated tip and announcement stubs and cached
     * for reuse.
     */
    private TextView broadcastContentView;
    private TextView tipContentView;
    private ImageView voiceImageView;
    private ImageView tipImageView;

    @BindView(R.id.linearHead)
    LinearLayout linearHead;
    @BindView(R.id.imageCode)
    TextView imageCode;


    @BindView(R.id.cardViewTip)
    FrameLayout cardViewTip;

    @BindView(R.id.viewStubOrder)
    ViewStub viewStubOrder;

    @BindView(R.id.viewStubPub)
    ViewStub viewStubPub;
    /**
     * Replaced on every ripple state change with the big or small scale animation.
     */
    Animation scaleAnimation;
    private View orderView;
    @BindView(R.id.btnReceiveOrder)
    Button btnReceiveOrder;
    /**
     * Public; created in initViews, and onTipMapEvent forwards selected map tips to it.
     */
    public ModePopupWindow modePopup;
    private UserInfoInterfaceImplServiec userInfoService;
    /**
     * Written by loadCarInfo and by a successful offline request, mirroring the online flag on
     * DriverApp.
     */
    private boolean isOffline = true;
    private HomeActivity homeActivity;
    private DimissionDialog dimissionDialog;
    private ActivityAdDialog adDialog;
    /**
     * Taken from driver info in loadDriverInfo; while true, the receive-order button opens a
     * dialog instead of changing online state.
     */
    private boolean isDimission;
    private View tipView;
    private View pubView;
    private ImageView pubImageView;
    private DriverInterfaceImplServiec driverService;
    private String districtId;  //广告定位的区域编码。
    private DriverApp driverApp;
    /**
     * Null until the user first starts playback of a voice tip, when it is taken from the animated
     * drawable on voiceImageView; the player listener then starts and stops it.
     */
    AnimationDrawable voiceAnimation = null;
    private RelativeLayout broadcastVoiceLayout;
    /**
     * Created by the first voice tip and reused for later ones; paused in onPause and released in
     * onDestroy.
     */
    private MediaPlayerHelper mediaPlayerHelper;

    private AdvertisingServiceImpl advertisingService;

    /**
     * The three services are built in the constructor, so they exist before any lifecycle callback
     * uses them; advertisingService and driverService are released in onDestroy.
     */
    public HomeFragment_New() {
        userInfoService = new UserInfoInterfaceImplServiec();
        driverService = new DriverInterfaceImplServiec();
        advertisingService = new AdvertisingServiceImpl();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Views must be bound before initViews and the event handlers touch them.
        ButterKnife.bind(this, view);
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
        // Must follow initViews, which assigns driverApp and adDialog; loadAdvertising reads the
        // current location from driverApp and shows adDialog.
        loadAdvertising();
        LogUtils.debug("-----onCreateView HomeFragment_New");
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sets the label from the cached online flag right away; loadCarInfo then overwrites it
        // with the server's answer. "停止抢单" means stop taking orders and "开始抢单" means start taking
        // orders.
        if (driverApp.isOnine()) {
            btnReceiveOrder.setText("停止抢单");
        } else {
            btnReceiveOrder.setText("开始抢单");
        }
        // Resets the tip card to its "暂无" placeholder on every resume, so a pushed tip stays
        // visible only until the fragment resumes again; this also inflates the tip stub the first
        // time.
        clearTip();
        loadCarInfo();
        loadDriverInfo();
        LogUtils.debug("-----HomeFragment_New onResume");
    }

    /*收到语音提示的事件*/
    @Subscribe
    public void onVoiceEvent(VoiceTipEvent event) {
        // The payload carries the audio link, duration, title and content in its attachment;
        // showVoiceTip turns the tip card into a playable voice row.
        BaseHXData<VoiceTipHx> voiceTipHxBaseHXData = event.getData();
        showVoiceTip(voiceTipHxBaseHXData);
    }

    /*收到提示内容的事件*/
    @Subscribe
    public void onTipEvent(TipEvent event) {
        BaseHXData<TipContent> dataHX = event.getData();
        MsgDetailBean messageBean = new MsgDetailBean();
        messageBean.setType(201);
        messageBean.setTime(dataHX.getTime() + "");
        messageBean.setContent(dataHX.getAttache().getContent());
        LogUtils.error("onEventMainThread-----> " + dataHX.getContent() + "  tipTitle " + dataHX.getTitle());
        // Content and title come from the attachment, but the time comes from the outer message.
        // Type 6 is passed through to MessageActivity when the card is tapped.
        showContentTip(dataHX.getAttache().getContent(), dataHX.getAttache().getTitle(), dataHX.getTime(), 6);
    }

    /*收听 ContentEvent的事件*/
    @Subscribe
    public void onContentEvent(ContentEvent event) {
        BaseHXData<String> baseHXData = event.getData();
        MsgDetailBean messageBean = new MsgDetailBean();
        messageBean.setContent(baseHXData.getContent());
        messageBean.setTime(baseHXData.getTime());
        messageBean.setType(102);
        // Unlike tip events, content events keep content, title and time on the top-level message;
        // type 4 is passed through to the detail screen.
        showContentTip(baseHXData.getContent(), baseHXData.getTitle(), baseHXData.getTime(), 4);
    }

    /*收到系统广播的事件*/
    @Subscribe
    public void onBroadcastEvent(BroadcastEvent event) {
        BaseHXData<String> dataHX = event.getData();
        // Broadcasts use the same top-level fields as content events, with type 5.
        showContentTip(dataHX.getContent(), dataHX.getTitle(), dataHX.getTime(), 5);
    }

    /*显示文字内容的tip*/
    private void showContentTip(String content, String title, String time, int type) {
        // Lazy inflate-and-cache: a second ViewStub.inflate would fail because the stub has
        // already replaced itself, so tipView is the only handle to the card.
        if (tipView == null) {
            tipView = viewstubTip.inflate();
        }
        tipView.setVisibility(View.VISIBLE);
        if (broadcastVoiceLayout == null) {
            broadcastVoiceLayout = (RelativeLayout) tipView.findViewById(R.id.linearBroadcastVoice);
        }
        if (voiceLengthView == null) {
            voiceLengthView = (TextView) tipView.findViewById(R.id.tvTimeLast);
        }
        if (tipContentView == null) {
            tipContentView = (TextView) tipView.findViewById(R.id.tvTipcontent);
        }
        if (tipImageView == null) {
            tipImageView = (ImageView) tipView.findViewById(R.id.imageTipViewInto);
        }
        // Hides the voice row, so a card that earlier showed a voice tip switches back to text
        // form.
        broadcastVoiceLayout.setVisibility(View.GONE);
        voiceLengthView.setVisibility(View.VISIBLE);
        tipContentView.setVisibility(View.VISIBLE);
        // Only real content gets a tap target and the arrow icon. clearTip passes empty strings,
        // so it lands in the else branch: the text reads "暂无" and the arrow is hidden.
        if (!TextUtils.isEmpty(content)) {
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's type is forwarded, together with fixed values (4, an empty
                    // link, false, 0, an empty duration), to the message detail screen.
                    MessageActivity.start(getActivity(), content, title, 4, time, "", false, 0, type, "");
                }
            });
            LogUtils.error("showContentTip-----> " + content + "  tipTitle " + title);
            tipContentView.setText(content);
            tipImageView.setVisibility(View.VISIBLE);
        } else {
            tipImageView.setVisibility(View.GONE);
            tipContentView.setText("暂无");
        }
    }

    /*显示语音tip*/
    private void showVoiceTip(final BaseHXData<VoiceTipHx> baseHxData) {
        // Reuses the same card as showContentTip but hides the text and shows the voice row with
        // its duration.
        LogUtils.debug("000 baseHxData is " + baseHxData);
        if (tipView == null) {
            tipView = viewstubTip.inflate();
        }
        tipView.setVisibility(View.VISIBLE);
        if (isNull(tipContentView)) {
            tipContentView = (TextView) tipView.findViewById(R.id.tvTipcontent);
        }
        if (isNull(voiceLengthView)) {
            voiceLengthView = (TextView) tipView.findViewById(R.id.tvTimeLast);
        }
        tipContentView.setVisibility(View.GONE);
        voiceLengthView.setVisibility(View.VISIBLE);
        // Duration comes from the attachment's audioDuration, formatted by
        // DensityUtil.formatDuration; the same string is passed to the detail screen on tap.
        voiceLengthView.setText(DensityUtil.formatDuration(baseHxData.getAttache().getAudioDuration()));
        LogUtils.debug("--11tvVoiceLength is " + voiceLengthView);
        // Looked up again every time, not cached, and voiceLengthView is then re-pointed at the
        // label inside this row.
        broadcastVoiceLayout = (RelativeLayout) tipView.findViewById(R.id.linearBroadcastVoice);
        broadcastVoiceLayout.setVisibility(View.VISIBLE);
        voiceImageView = (ImageView) broadcastVoiceLayout.findViewById(R.id.imVbroadcastInto);
        voiceLengthView = (TextView) broadcastVoiceLayout.findViewById(R.id.tvTimeLast);
        // Stops any animation left over from an earlier voice tip and resets the icon to the
        // static one before the new tip is bound.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        voiceImageView.setImageResource(R.drawable.icon_voice3);
        // One player is kept for all tips; pausing first stops audio from the previous tip before
        // the new link is attached.
        if (mediaPlayerHelper == null) {
            mediaPlayerHelper = new MediaPlayerHelper();
        } else {
            mediaPlayerHelper.pause();
        }
        // The listener is replaced on each call. On error the duration is cleared and an error
        // icon shown; on completion the static icon returns and the animation stops; on prepare
        // the error icon is cleared and the animation starts.
        mediaPlayerHelper.setPlayerListener(new MediaPlayerHelper.PlayerListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                voiceLengthView.setText("");
                voiceLengthView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.voiceerror, 0);
            }

            @Override
            public void onCompletion(MediaPlayer mp, String url) {
                voiceImageView.setImageResource(R.drawable.icon_voice3);
                if (voiceAnimation != null) {
                    voiceAnimation.stop();
                }
            }

            @Override
            public void onPrepare(MediaPlayer mp) {
                LogUtils.debug("--tvVoiceLength is " + voiceLengthView);
                if (voiceLengthView != null) {
                    voiceLengthView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
            }
        });
        // Captured once so the row's click handler plays this tip's audio even if later fields
        // change.
        final String linkUrl = baseHxData.getAttache().getLink_url();
        broadcastVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the tap only shows a toast ("当前没有网络") and the
                // player is left untouched.
                if (!NetworkUtils.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), "当前没有网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If idle, swaps in the animated drawable and keeps its AnimationDrawable so
                // onPrepare can start it; if playing, shows the static icon. onClickResponse then
                // handles the link.
                if (!mediaPlayerHelper.isPlaying()) {
                    voiceImageView.setImageResource(R.drawable.voice_anim);
                    voiceAnimation = (AnimationDrawable) voiceImageView.getDrawable();
                } else {
                    voiceImageView.setImageResource(R.drawable.icon_voice3);
                }
                mediaPlayerHelper.onClickResponse(linkUrl);
            }
        });
        // The voice row has its own click listener, so taps on the row are handled there; taps
        // elsewhere on the card open the detail screen with the link, duration, fixed mode 6 and
        // type 3.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.start(getActivity(), baseHxData.getAttache().getContent(),
                        baseHxData.getAttache().getTitle(), 6, baseHxData.getTime(), baseHxData.getAttache().getLink_url(),
                        false, 0, 3, DensityUtil.formatDuration(baseHxData.getAttache().getAudioDuration()));
            }
        });
    }

    /* 隐藏掉原始的tip内容*/
    private void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    /*清除原始的Tip内容*/
    private void clearTip() {
        // Empty content sends showContentTip down its placeholder branch; type 0 is never used
        // there because no click listener is set for empty content.
        showContentTip("", "", "", 0);
    }


    /*公告内容区域*/
    private void showGgMsg(final DriverCarInfo.Body.GGMsg ggMsg) {
        // Same lazy inflate-and-cache rule as the tip card, for the announcement stub.
        if (pubView == null) {
            pubView = viewStubPub.inflate();
        }
        if (broadcastContentView == null) {
            broadcastContentView = (TextView) pubView.findViewById(R.id.tvBroadcastContent);
        }
        if (pubImageView == null) {
            pubImageView = (ImageView) pubView.findViewById(R.id.imageInto);
        }

        pubView.setVisibility(View.VISIBLE);
        // A null message shows "暂无" and hides the arrow. A non-null one shows its content and
        // opens its URL in BrowserActivity with the title "公告".
        if (ggMsg != null) {
            pubImageView.setVisibility(View.VISIBLE);
            broadcastContentView.setText(ggMsg.getContent());
            LogUtils.error("BrowserActivity ------ 跳网页 " + ggMsg.toString());
            pubView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.error("BrowserActivity ------ 跳网页 " + ggMsg.getUrl());
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    intent.putExtra("title", "公告");
                    intent.putExtra("activityUrl", ggMsg.getUrl());
                    startActivity(intent);

                }
            });
        } else {
            pubImageView.setVisibility(View.GONE);
            broadcastContentView.setText("暂无");
        }
    }


    /**
     * 显示预约单提示，时间和订单号都为空时显示“暂无”
     */
    public void showOrderTip(final String orderText, final String orderId) {
        // The stub is inflated once, but the two child views are looked up on every call.
        if (orderView == null) {
            orderView = viewStubOrder.inflate();
        }
        TextView orderContentView = (TextView) orderView.findViewById(R.id.tvOrderContent);
        TextView passengerView = (TextView) orderView.findViewById(R.id.tvGetPassenger);
        // The placeholder appears only when both values are empty. With a time but an empty id,
        // the text and the pick-up button still show, but the click check below makes the button
        // do nothing.
        if (TextUtils.isEmpty(orderText) && TextUtils.isEmpty(orderId)) {
            orderContentView.setText("暂无");
            passengerView.setVisibility(View.GONE);
        } else {
            orderContentView.setText(orderText + "预约单");
            passengerView.setVisibility(View.VISIBLE);
            passengerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(orderId)) {
                        // Opens the trip detail with order_id and type "2", under request code
                        // 550.
                        startActivityForResult(new Intent(getActivity(), StrokeDetailActivity.class)
                                .putExtra("order_id", orderId).putExtra("type", "2"), 550);
                    }
                }
            });
        }
        // Unlike the other cards, this one only changes visibility when it is not already visible.
        if (orderView.getVisibility() != View.VISIBLE) {
            orderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        advertisingService.release();
        driverService.release();
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.release();
        }
    }


    private void loadAdvertising() {  //加载广告信息，更新时不弹窗
        boolean isUpdating = false;   //更新时不弹窗广告。
        // The "updating" pref is stored as an object and cast to Boolean; if it is absent, the app
        // is treated as not updating and ads may show.
        if (AppPrefs.get(getActivity()).getAsObject("updating") != null) {
            Boolean updating = (Boolean) AppPrefs.get(getActivity()).getAsObject("updating");
            if (updating) {
                isUpdating = true;
            }
        }
        // Final copy so the anonymous subscriber can read it.
        final boolean updatingFlag = isUpdating;

        // districtId is only overwritten when a location is known; otherwise the request uses the
        // earlier value, or null on first use.
        MapLocation currentPoint = driverApp.getCurrentPoint();
        if (currentPoint != null) {
            districtId = currentPoint.adCode;
        }
        LogUtils.debug("----district_id is " + districtId);
        advertisingService.getAd(districtId, new ApiSubscriber<Advertising>() {
            @Override
            public void onNext(final Advertising advertising) {
                super.onNext(advertising);
                com.orhanobut.logger.Logger.json(GsonUtils.toJson(advertising));
                // Failed responses are dropped without showing anything.
                if (!advertising.isSuccess()) {
                    return;
                }
                // Status 1 shows the ad while driverApp.isStillAdShow is true and then clears that
                // flag, so it shows once until the flag is set again. Status 2 is gated by the
                // "ad" pref. Other statuses show nothing, and nothing shows while updating.
                switch ((advertising.result.status)) {
                    case 1:
                        if (!updatingFlag) {   //只有在没有更新的时候才显示广告
                            if (driverApp.isStillAdShow) {
                                showAdDialog(advertising);
                                driverApp.setStillAdShow(false);
                            }
                        }
                        break;
                    case 2:
                        if (!updatingFlag) {
                            // Traced cases: "ad" null or "" shows the dialog and stores the driver
                            // id; "  " (blank) also shows it and overwrites; a stored id such as
                            // "123" skips the dialog.
                            if (AppPrefs.get(getActivity()).getAsString("ad") != null && !AppPrefs.get(getActivity()).getAsString("ad").equals("")) {
                                if (TextUtils.isEmpty(AppPrefs.get(getActivity()).getAsString("ad").trim())) {
                                    showAdDialog(advertising);
                                    AppPrefs.get(getActivity()).put("ad", driverApp.getDriverId());
                                }
                            } else {
                                showAdDialog(advertising);
                                AppPrefs.get(getActivity()).put("ad", driverApp.getDriverId());
                            }
                        }
                        break;
                }
            }
        });
    }

    private void showAdDialog(final Advertising advertising) {
        final List<String> banners = new ArrayList<>();
        // A null list returns before the dialog is touched, so no dialog appears.
        if (advertising.result.list == null) {
            return;
        }
        // fromIterable with no scheduler emits synchronously on subscribe, so banners is fully
        // filled before setBannerImages, in the same order as result.list.
        Observable.fromIterable(advertising.result.list).map(new Function<Advertising.AD, String>() {
            @Override
            public String apply(@io.reactivex.annotations.NonNull Advertising.AD ad) throws Exception {
                return ad.imgUrl;
            }
        }).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                banners.add(s);
            }
        });
        adDialog.setBannerImages(banners);
        adDialog.setBannerClickListener(new ActivityAdDialog.BannerClickListener() {
            @Override
            public void onBannerClick(int currentIndex) {
                // The Umeng event name carries the banner index, and the same index is used to
                // pick the link, which relies on banners matching list order.
                MobclickAgent.onEvent(getActivity(), "driver_ad_" + currentIndex);
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("activityUrl", advertising.result.list.get(currentIndex).linkUrl);
                startActivity(intent);
            }
        });
        adDialog.show();
    }

    @Subscribe
    public void onAdDismiss(VisibleHolder holder) {  //取消弹窗
        // Reads the same "updating" pref as loadAdvertising.
        boolean isUpdating = false;   //更新时不弹窗广告。
        if (AppPrefs.get(getActivity()).getAsObject("updating") != null) {
            Boolean updating = (Boolean) AppPrefs.get(getActivity()).getAsObject("updating");
            if (updating) {
                isUpdating = true;
            }
        }
        // Dismisses in every case except updating with a non-visible holder. After dismissal the
        // dialog reference is set to null.
        if (holder.getVisible() || !isUpdating) {
            if (adDialog != null && adDialog.isShowing()) {
                adDialog.dismiss();
                adDialog = null;
            }
        }
    }


    private void initViews() {
        // Creates the popup and ad dialog, then casts the inherited app and activity to this app's
        // types, which every later method depends on.
        modePopup = new ModePopupWindow(getActivity(), this);
        adDialog = new ActivityAdDialog(getActivity());
        driverApp = (DriverApp) app;
        homeActivity = (HomeActivity) activity;
        String orderString = "0";
        String incomeString = "0";
        // Seeds the title text with zero values before any server data arrives.
        updateTitles(orderString, 0, incomeString);
    }

    private void setOrderReceiving(boolean receiving) {
        playRippleAnimation(receiving);
    }

    /**
     * animate true loads the big scale animation and starts the ripple; false loads the small one,
     * stops the ripple and hides it (the space stays reserved).
     */
    private void playRippleAnimation(boolean animate) {
        relativeLayout.setVisibility(View.VISIBLE);
        if (animate) {
            scaleAnimation = AnimationUtils.loadAnimation(app, R.anim.scaling_big);
            rippleView.setVisibility(View.VISIBLE);
            rippleView.startRippleAnimation();
        } else {
            scaleAnimation = AnimationUtils.loadAnimation(app, R.anim.scaling_small);
            rippleView.stopRippleAnimation();
            rippleView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.b_mode, R.id.tvMessage, R.id.btnReceiveOrder, R.id.imageCode, R.id.tvMoreOnlineTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_mode:
                // The mode screen opens only when car info is loaded and has an empty message; a
                // non-empty message is shown instead, and missing car info is only logged. Action
                // "5" is recorded in every case.
                DriverCarInfo carInfo = driverApp.getCarInfo();
                if (carInfo != null && carInfo.result != null) {
                    String message = carInfo.result.message;
                    if (TextUtils.isEmpty(message)) {
                        startActivity(new Intent(getActivity(), NewOrderModeActivity.class));
                    } else {
                        showMessage(message);
                    }
                } else {
                    Logger.e("==获取模式失败====");
                }
                ActionHelper.record(buildActionLog("5").toString());
                break;

            case R.id.tvMessage:
                startActivity(new Intent(getActivity(), MessageTypeListActivity.class));
                break;
            case R.id.btnReceiveOrder:
                // Drivers flagged by isDimission get a dialog, built once and reused, instead of a
                // state change.
                if (isDimission) {
                    if (dimissionDialog == null) {
                        dimissionDialog = new DimissionDialog(getContext()) {
                            @Override
                            protected int getLayoutId() {
                                return R.layout.layout_dimission_tip;
                            }

                            @Override
                            public void initView(View dialogView) {
                                // The add-plate-number entry only closes the dialog; the contact
                                // entry closes it and calls AppUtils.contactService.
                                dialogView.findViewById(R.id.tvAddPlateNumber).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogUtils.debug("---1111--addPlateNumber");
                                        dimissionDialog.dismiss();
                                    }
                                });
                                dialogView.findViewById(R.id.tvContactService).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogUtils.debug("-----tvContactService");
                                        dimissionDialog.dismiss();
                                        AppUtils.contactService(getActivity(), driverApp);
                                    }
                                });
                            }
                        };
                    }
                    dimissionDialog.show();
                } else {
                    // Toggles on the cached online flag, recording action "4" for going offline
                    // and "3" for going online. The attachment list is cleared at once, before the
                    // async request returns.
                    if (driverApp.isOnine()) {
                        LogUtils.debug("-->isOnline requestOffline");
                        ActionHelper.record(buildActionLog("4").toString());
                        requestOffline();
                    } else {
                        LogUtils.debug("-->not onLine requestOnline");
                        requestOnline();
                        ActionHelper.record(buildActionLog("3").toString());
                    }
                    driverApp.getAttacheList().clear();
                }
                break;
            case R.id.imageCode:
                DriverInfo driverInfo = driverApp.getDriverInfo();
                if (driverInfo != null && driverInfo.result != null) {
                    // With neither an Alipay nor a WeChat image, the setup screen opens; otherwise
                    // both URLs and defaultCode go in a Bundle under the "codeUrl" extra. If
                    // driver info is missing, nothing happens.
                    if (TextUtils.isEmpty(driverInfo.result.aliImg) && TextUtils.isEmpty(driverInfo.result.wxImg)) {
                        startActivity(new Intent(getActivity(), MoneyCodeActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), ShowMoneyCodeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("weChatCode", driverApp.getDriverInfo().result.wxImg);
                        bundle.putString("aliPayCode", driverApp.getDriverInfo().result.aliImg);
                        bundle.putInt("defaultCode",driverInfo.result.defaultCode);
                        intent.putExtra("codeUrl", bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tvMoreOnlineTime:
                openActivity(OnlineTimeActivity.class);
                break;
        }
    }

    @Override
    public void onPause() {
        // Stops voice playback and its animation and resets the icon, so a voice tip does not keep
        // playing or animating after the screen is left.
        super.onPause();
        if (mediaPlayerHelper != null) {
            mediaPlayerHelper.pause();
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (voiceImageView != null) {
            voiceImageView.setImageResource(R.drawable.icon_voice3);
        }
    }

    private void requestOnline() {
        // Without a current location, nothing is sent and no loading indicator is shown.
        MapLocation currentPoint = driverApp.getCurrentPoint();
        if (currentPoint != null) {
            LatLonPoint latLonPoint = new LatLonPoint(currentPoint.latitude, currentPoint.longitude);
            showLoading();
            // Arguments go longitude first, then latitude, taken from a LatLonPoint built from the
            // cached location.
            driverService.requestOnline(driverApp.getDriverId(), latLonPoint.getLongitude(), latLonPoint.getLatitude(), new Function<DriverOrder, Void>() {
                @Override
                public Void apply(@io.reactivex.annotations.NonNull final DriverOrder order) throws Exception {
                    hideLoading();
                    if (order.isSuccess()) {
                        // Result codes: 0 fails; 1 goes online (ripple, sound, label, status "1",
                        // car info reload); 3 reports an order in progress but keeps GFlag true;
                        // 999 and any other code fail with the server message; 9999 shows a dialog
                        // with that message.
                        switch (order.result.success) {
                            case 0:
                                showMessage("出车失败");
                                homeActivity.setGFlag(false);
                                break;
                            case 1:
                                homeActivity.setGFlag(true);
                                setOrderReceiving(true);
                                showMessage(getString(R.string.home_orders));
                                playSound(R.raw.hes1);
                                driverApp.setOnine(true);
                                btnReceiveOrder.setText("停止抢单");
                                driverApp.getAcache().put("status", "1");
                                loadCarInfo();
                                break;
                            case 3:
                                homeActivity.setGFlag(true);
                                showMessage("您有正在进行中的订单");
                                break;
                            case 999:
                                showMessage("出车失败, " + order.result.message);
                                driverApp.setOnine(false);
                                homeActivity.setGFlag(false);
                                break;
                            case 9999:
                                // The dialog shows the server message with a confirm button that
                                // only closes it; the online flag and GFlag are reset to false.
                                final SweetInfoDialog dialog = new SweetInfoDialog(getActivity());
                                dialog.setHintText(order.result.message);
                                dialog.setCancelButtonVisible(false);
                                dialog.setCancelText("联系他").setCancelListener(new SweetInfoDialog.ActionListener() {
                                    @Override
                                    public void onAction() {
                                        AppUtils.contact(getActivity(), order.result.message);
                                    }
                                });
                                dialog.setConfirmText("知道了").setConfirmListener(new SweetInfoDialog.ActionListener() {
                                    @Override
                                    public void onAction() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                driverApp.setOnine(false);
                                homeActivity.setGFlag(false);
                                break;
                            default:
                                showMessage("出车失败, " + order.result.message);
                                driverApp.setOnine(false);
                                homeActivity.setGFlag(false);
                                break;
                        }
                    }
                    // Checked separately after the switch, so a "9999" status code also forces the
                    // offline state, whatever success code came back.
                    if (order.statusCode.equals("9999")) {
                        showMessage("出车失败");
                        driverApp.setOnine(false);
                        homeActivity.setGFlag(false);
                    }
                    return null;
                }
            }, new Function<Throwable, Void>() {
                @Override
                public Void apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                    // Any transport error resets to offline and hides the loading indicator.
                    showMessage("出车失败, 网络异常");
                    driverApp.setOnine(false);
                    homeActivity.setGFlag(false);
                    hideLoading();
                    return null;
                }
            });
        }
    }

    private void requestOffline() {
        showLoading();
        // Result statuses: 0 reports failure and stays online; 1 goes fully offline (ripple
        // stopped, sound, label, status "2", car info reload, attachments cleared); 3 reports an
        // order in progress and stays online. Other statuses change nothing.
        driverService.requestOffline(driverApp.getDriverId(), new Function<Codes, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull Codes codes) throws Exception {
                hideLoading();
                if (codes.isSuccess()) {
                    switch (codes.result.status) {
                        case 0:
                            showMessage("收车失败");
                            homeActivity.setGFlag(true);
                            break;
                        case 1:
                            isOffline = true;
                            setOrderReceiving(false);
                            showMessage(getString(R.string.home_work));
                            driverApp.setOnine(false);
                            homeActivity.setGFlag(false);
                            playSound(R.raw.hes2);
                            btnReceiveOrder.setText("开始抢单");
                            driverApp.getAcache().put("status", "2");
                            loadCarInfo();
                            driverApp.getAttacheList().clear();
                            break;
                        case 3:
                            homeActivity.setGFlag(true);
                            showMessage("您有正在进行中的订单");
                            break;
                    }
                }
                // As with going online, a "9999" status code is checked after the switch and keeps
                // GFlag true.
                if (codes.statusCode.equals("9999")) {
                    showMessage("收车失败");
                    homeActivity.setGFlag(true);
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // A network error keeps the driver marked online, because the server may not have
                // taken the request.
                showMessage("下线失败, 网络异常");
                driverApp.setOnine(true);
                homeActivity.setGFlag(true);
                hideLoading();
                return null;
            }
        });
    }


    private void loadDriverInfo() {
        // With no saved token, nothing is requested and the header values stay as they were.
        String userToken = TokenCache.API_USER_TOKEN.getValue(app);
        LogUtils.debug("----userToken is empty: " + TextUtils.isEmpty(userToken));
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        userInfoService.getDriverInfo(userToken, new Function<DriverInfo, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull final DriverInfo driverInfo) throws Exception {
                if (driverInfo.isSuccess()) {
                    driverApp.setDriverInfo(driverInfo);
                    driverApp.setDriverId(driverInfo.result.driverId);
                    CacheKeys.card.putValue(driverInfo.result.driver_bankCard, app);
                    // The token returned by the server replaces the cached one, so later calls use
                    // the refreshed value.
                    TokenCache.API_USER_TOKEN.putValue(driverInfo.result.userToken, driverApp);
                    isDimission = driverInfo.result.isDimisson();
                    String goCar = driverInfo.result.goCar;
                    LogUtils.debug("---onLineTime is " + goCar);
                    if (!TextUtils.isEmpty(goCar)) {
                        // goCar must contain 小, 时 and 分 in that order, because indexOf -1 would
                        // give an invalid span range. Example "2小时15分": hour=1, index=2, minute=5,
                        // so spans cover [0,1) "2" and [3,5) "15".
                        int hour = goCar.indexOf("小");
                        int index = goCar.indexOf("时");
                        int minute = goCar.indexOf("分");
                        TextAppearanceSpan style1 = new TextAppearanceSpan(getContext(), R.style.styleOuterLook);
                        TextAppearanceSpan style2 = new TextAppearanceSpan(getContext(), R.style.styleOuterLook);
                        LogUtils.debug("----hour is " + hour + "  index is " + index + "  minute is " + minute);
                        SpannableStringBuilder builder = new SpannableStringBuilder(goCar);
                        builder.setSpan(style1, 0, hour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(style2, index + 1, minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvOnlineTime.setText(builder);
                    }
                    String today_order_count = driverInfo.result.getToday_order_count();
                    if (!TextUtils.isEmpty(today_order_count)) {
                        // The number part is styled and the unit is not: "12" becomes "12单" with a
                        // span over [0,2).
                        setSpannedText(tvOrderCount, today_order_count + "单", 0, today_order_count.length());
                    }
                    String today_order_amount = driverInfo.result.getToday_order_amount();
                    if (!TextUtils.isEmpty(today_order_amount)) {
                        setSpannedText(tvTodayIncome, today_order_amount + "元", 0, today_order_amount.length());
                    }
                    LogUtils.debug("-->getDriverInfo success is " + driverInfo.toString());
                    // Other subscribers get the fresh driver info through this event.
                    de.greenrobot.event.EventBus.getDefault().post(new DriverInfoHolder(driverInfo));
                }
                return null;
            }
        }, null);
    }

    private void loadCarInfo() {
        // No loading indicator is shown here; the error handler still calls hideLoading, which
        // also covers calls made right after requestOnline/requestOffline.
        driverService.requestDriverLbsInfo(driverApp.getDriverId(), new Function<DriverCarInfo, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull final DriverCarInfo carInfo) throws Exception {
                LogUtils.debug("---carInfo is " + carInfo);
                if (carInfo.isSuccess()) {
                    // A successful result means the server sees the driver as online, so the local
                    // flags, label, ripple and status "1" are set to match.
                    if (carInfo.isResultSuccess()) {
                        setOrderReceiving(true);
                        isOffline = false;
                        List<DriverOrderinfo> orderList = carInfo.result.orderList;
                        // Pending orders hand control to MapReceiveOrderActivity with the list,
                        // close any showing ad dialog while the activity is alive, and finish the
                        // host activity; the online state below is still set.
                        if (!orderList.isEmpty()) {
                            startActivity(new Intent(activity, MapReceiveOrderActivity.class).putExtra("OrdersList", (Serializable) orderList));
                            if (adDialog != null && adDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                                adDialog.dismiss();
                            }
                            activity.finish();
                        }
                        driverApp.setOnine(true);
                        homeActivity.setGFlag(true);
                        btnReceiveOrder.setText("停止抢单");
                        driverApp.getAcache().put("status", "1");
                        driverApp.setIsAppintFlag(0);
                    } else {
                        // Otherwise the server sees the driver as offline: ripple stopped, flags
                        // false, label reset, status "2".
                        setOrderReceiving(false);
                        isOffline = true;
                        driverApp.setOnine(false);
                        homeActivity.setGFlag(false);
                        btnReceiveOrder.setText("开始抢单");
                        driverApp.getAcache().put("status", "2");
                    }
                    LogUtils.debug(" carInfo result is " + carInfo.result);
                    if (carInfo.result != null) {
                        String appointmentStartTime = carInfo.result.appointmentStartTime;
                        LogUtils.debug("---appointmentStartTime is " + appointmentStartTime);
                        // The reservation card shows the formatted start time with the appointment
                        // number; an empty start time shows the placeholder.
                        if (!TextUtils.isEmpty(appointmentStartTime)) {
                            final String orderId = carInfo.result.appointment_number;
                            String orderTime = DateUtil.formatAppointmentTime(appointmentStartTime);
                            showOrderTip(orderTime, orderId);
                        } else {
                            showOrderTip("", "");
                        }
                        /**
                         * 接单偏好，不存在时默认为1
                         */
                        if (carInfo.result.order_preferences == 0) {
                            // A preference of 0 is treated as missing and stored as 1.
                            driverApp.setOrder_prefer(1);
                        } else {
                            driverApp.setOrder_prefer(carInfo.result.order_preferences);
                        }
                        CacheKeys.orderDistance.putValue(carInfo.result.range, activity);
                        if (carInfo.result.getGgmsg() != null) {
                            // Always called, with a null message when there is none, so the
                            // announcement card still shows its placeholder.
                            showGgMsg(carInfo.result.getGgmsg());
                        } else {
                            showGgMsg((DriverCarInfo.Body.GGMsg) null);
                        }

                    }
                    // Stored after the UI update; the mode button reads it later to decide whether
                    // the mode screen may open.
                    driverApp.setCarInfo(carInfo);
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                LogUtils.error("----error is " + throwable);
                hideLoading();
                return null;
            }
        });
    }

    private void setSpannedText(TextView textView, String text, int start, int end) {
        TextAppearanceSpan style1 = new TextAppearanceSpan(getActivity(), R.style.styleOuterLook);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the style, while the unit
        // appended after end stays unstyled.
        builder.setSpan(style1, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Runs on the main thread. Titles update only when driver info with a server score is cached;
     * count, total and that score are passed on.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onScoreEvent(BaseBody event) {
        if (driverApp.getDriverInfo() != null && driverApp.getDriverInfo().result != null) {
            if (driverApp.getDriverInfo().result.driverServerScore != null) {
                updateTitles(event.result.count, event.result.total, driverApp.getDriverInfo().result.driverServerScore);
            }
        }
    }

    @Subscribe
    public void onTipMapEvent(TipHolder holder) {
        // Null tips are ignored; others go to the mode popup.
        Tip tip = holder.getTip();
        if (tip != null) {
            modePopup.applyTip(tip);
        }
    }

    @Subscribe
    public void onRefreshEvent(IntHolder holder) {
        // Only a count of exactly 1 triggers a car info reload; other counts are ignored.
        if (holder.getCount() == 1) {
            loadCarInfo();
        }
    }

    @Subscribe
    public void onGoCarEvent(GoCarEvent event) {
        if (event != null) {
            // The attachment is cast to GoCarTime and parsed with the same rule as in
            // loadDriverInfo: the text must hold 小, 时 and 分, and the numbers before 小 and between
            // 时 and 分 are styled.
            String onLineTime = ((GoCarTime) event.getData().getAttache()).getGoCar();
            LogUtils.debug("---onLineTime is " + onLineTime);
            if (!TextUtils.isEmpty(onLineTime)) {
                int hour = onLineTime.indexOf("小");
                int index = onLineTime.indexOf("时");
                int minute = onLineTime.indexOf("分");
                TextAppearanceSpan style1 = new TextAppearanceSpan(getContext(), R.style.styleOuterLook);
                TextAppearanceSpan style2 = new TextAppearanceSpan(getContext(), R.style.styleOuterLook);
                LogUtils.debug("----hour is " + hour + "  index is " + index + "  minute is " + minute);
                SpannableStringBuilder builder = new SpannableStringBuilder(onLineTime);
                builder.setSpan(style1, 0, hour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(style2, index + 1, minute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOnlineTime.setText(builder);
            }

        }
    }

    @Subscribe
    public void onCloseEvent(FinalCodeHolder holder) {
        // Only the exact code "close" triggers an offline request.
        if ("close".equals(holder.getCode())) {
            requestOffline();
        }
    }

    private void updateTitles(String orderString, double incomeString, String score) {
        String orderTemplate = getString(R.string.home_orders_title);
        // The order template is formatted with the score argument, not orderString. Income is
        // formatted as "0.00", so 0 gives "0.00" and 12.5 gives "12.50".
        String finalOrderString = String.format(orderTemplate, score);
        String incomeTemplate = getString(R.string.home_income_title);
        String finalIncomeString2 = new DecimalFormat("0.00").format(incomeString);
        String finalIncomeString = String.format(incomeTemplate, finalIncomeString2);
        SpannableStringBuilder builder1 = new SpannableStringBuilder(finalOrderString);
        TextAppearanceSpan style1 = new TextAppearanceSpan(getActivity(), R.style.style2);
        // The formatted title must have at least 4 characters and the income string at least 2, or
        // these fixed span bounds would be out of range.
        builder1.setSpan(style1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan style2 = new TextAppearanceSpan(getActivity(), R.style.style1);
        builder1.setSpan(style2, 4, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder2 = new SpannableStringBuilder(finalIncomeString);
        TextAppearanceSpan style3 = new TextAppearanceSpan(getActivity(), R.style.style2);
        builder2.setSpan(style3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan style4 = new TextAppearanceSpan(getActivity(), R.style.style1);
        builder2.setSpan(style4, 2, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setModeButton(Button button, boolean isOnline) {
        if (button == null) {
            return;
        }
        // Online gives the colored background and white text; offline gives the gray background
        // and sets color_14 only while attached to an activity. The button is clickable only when
        // online.
        if (isOnline) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(app, R.drawable.home_mode_shape));
            button.setTextColor(ContextCompat.getColorStateList(app, R.color.white));
        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(app, R.drawable.home_mode_shape_gray));
            FragmentActivity activity = getActivity();
            if (activity != null) {
                button.setTextColor(ContextCompat.getColor(activity, R.color.color_14));
            }
        }
        button.setClickable(isOnline);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the event bus when the view is torn down.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
