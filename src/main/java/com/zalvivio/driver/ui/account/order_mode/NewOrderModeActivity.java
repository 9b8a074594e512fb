/*
 * Settings screen where the driver picks an order kind from a tab group, a distance range from
 * four radio buttons and an optional destination, all prefilled from the app's cached car info.
 * initViews reads that cache, wires both radio groups and then checks the saved choices, so the
 * listeners set orderPreference and range. The destination text comes from reverse geocoding the
 * saved point, or from onPoiSelected after a pick on the map search screen. The complete button
 * sends the choices through OrderServiceProvider. On success it writes them back into the car
 * info, the app and the cache, and closes the screen.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.Destination;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.map.MapPoiSearchActivity;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.DensityUtil2;
import com.zalvivio.driver.util.event.TipHolder;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.LatLonUtil;

import de.greenrobot.event.Subscribe;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 新的接单模式设置界面
 */
public class NewOrderModeActivity extends AppBarActivity {

    public static final String TAG = "OrderModeActivity";

    /**
     * Set to the activity itself in initView. It is used for density conversions, the cache keys
     * and starting the map search.
     */
    private Context context;

    @BindView(R.id.range_description_layout)
    LinearLayout rangeDescriptionLayout;
    @BindView(R.id.reservation_layout)
    LinearLayout reservationLayout;
    @BindView(R.id.order_mode_range_rg)
    RadioGroup orderModeRangeRg;


    @BindView(R.id.complete_btn)
    Button completeBtn;
    @BindView(R.id.order_mode_tab)
    RadioGroup orderModeTab;

    @BindView(R.id.mode_destination_tv)
    TextView modeDestinationTv;
    @BindView(R.id.order_mode_btn1)
    RadioButton orderModeBtn1;
    @BindView(R.id.order_mode_btn2)
    RadioButton orderModeBtn2;
    @BindView(R.id.order_mode_btn3)
    RadioButton orderModeBtn3;
    @BindView(R.id.order_mode_btn4)
    RadioButton orderModeBtn4;
    @BindView(R.id.mode_destination_delete_btn)
    ImageView modeDestinationDeleteBtn;

    private DriverCarInfo carInfo;

    private DriverCarInfo.Body body;

    /**
     * Holds the checked tab's index plus one, so the first tab gives 1 and the third gives 3. It
     * stays 1 when body is null, because no tab is then checked in code.
     */
    private int orderPreference = 1;//种类

    /**
     * The same object as body.destination, so the coordinates written by onPoiSelected and
     * submitPreferences also change body.
     */
    private Destination destination;//目的地

    /**
     * Takes the values 1, 2, 3 or 5 from the range listener. The initial 5 holds only until the
     * saved range is checked in initViews.
     */
    private int range = 5;//目的地范围

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content layout must be in place before ButterKnife.bind looks the views up in it.
        setContentLayout(R.layout.activity_order_mode_new);
        ButterKnife.bind(this);
        // Must be assigned before initViews, which passes context to DensityUtil2 and LatLonUtil.
        context = this;
        initViews();
    }

    private void initViews() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle(R.string.order_mode_title);
        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewOrderModeActivity.this.finish();
            }
        });

        //订单类型盛放点
        carInfo = app.getCarInfo();
        // carInfo or its result can be null here, so the range and destination code below checks
        // body before reading it.
        body = (carInfo == null ? null : carInfo.result);
        destination = (body == null ? null : body.destination);

        //选择实时单还是预约单
        orderModeTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressWarnings("all")
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Index 0 shows both the reservation and range-description layouts. Index 1 hides
                // the reservation layout. Index 2 hides the range description.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        switch (i) {
                            case 0: {//全部单模式
                                reservationLayout.setVisibility(View.VISIBLE);
                                rangeDescriptionLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                            case 1: {//实时单模式
                                reservationLayout.setVisibility(View.GONE);
                                rangeDescriptionLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                            case 2: {//预约单模式
                                reservationLayout.setVisibility(View.VISIBLE);
                                rangeDescriptionLayout.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // For example, checking the third tab gives i = 2, which stores preference
                        // 3.
                        orderPreference = i + 1;
                    }
                }
            }
        });
        if (body != null) {
            int index = 0;
            // Maps the saved preference to a tab index, treating 0 like 1. For example, saved 3
            // gives index 2. Values above the tab count would find no child.
            if (body.order_preferences == 0) {
                index = 0;
            } else {
                index = body.order_preferences - 1;
            }
            // Checking the tab fires the listener above, which sets orderPreference and the layout
            // visibility to match the saved value.
            orderModeTab.check(orderModeTab.getChildAt(index).getId());
        }

        //距离范围的四个按钮
        int width = (DensityUtil2.getScreenWidth((Context) this) - DensityUtil2.dip2px(context, 40.0F)) / 4;
        final int wide = width + DensityUtil2.dip2px(context, 10.0F);
        final int narrow = width - DensityUtil2.dip2px(context, 10.0F);
        final RadioGroup.LayoutParams wideParams = new RadioGroup.LayoutParams(wide, DensityUtil2.dip2px(context, 60.0F));
        wideParams.setMargins(DensityUtil2.dip2px(context, 6.0F), DensityUtil2.dip2px(context, 6.0F), DensityUtil2.dip2px(context, 6.0F), DensityUtil2.dip2px(context, 6.0F));
        final RadioGroup.LayoutParams narrowParams = new RadioGroup.LayoutParams(narrow, DensityUtil2.dip2px(context, 52.0F));
        narrowParams.setMargins(DensityUtil2.dip2px(context, 6.0F), DensityUtil2.dip2px(context, 6.0F), DensityUtil2.dip2px(context, 6.0F), DensityUtil2.dip2px(context, 6.0F));
        // Maps the checked index 0–3 to the ranges 1, 2, 3 and 5, and gives only the checked
        // button the wide params.
        orderModeRangeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressWarnings("all")
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                         switch (i) {
                            case 0: {//距离范围1
                                range = 1;

                                orderModeBtn1.setLayoutParams(wideParams);
                                orderModeBtn2.setLayoutParams(narrowParams);
                                orderModeBtn3.setLayoutParams(narrowParams);
                                orderModeBtn4.setLayoutParams(narrowParams);
                            }
                            break;
                            case 1: {//距离范围2
                                range = 2;

                                orderModeBtn1.setLayoutParams(narrowParams);
                                orderModeBtn2.setLayoutParams(wideParams);
                                orderModeBtn3.setLayoutParams(narrowParams);
                                orderModeBtn4.setLayoutParams(narrowParams);
                            }
                            break;
                            case 2: {//距离范围3
                                range = 3;

                                orderModeBtn1.setLayoutParams(narrowParams);
                                orderModeBtn2.setLayoutParams(narrowParams);
                                orderModeBtn3.setLayoutParams(wideParams);
                                orderModeBtn4.setLayoutParams(narrowParams);
                            }
                            break;
                            case 3: {//距离范围5
                                range = 5;

                                orderModeBtn1.setLayoutParams(narrowParams);
                                orderModeBtn2.setLayoutParams(narrowParams);
                                orderModeBtn3.setLayoutParams(narrowParams);
                                orderModeBtn4.setLayoutParams(wideParams);
                            }
                            break;
                        }
                    }
                }
            }
        });

        //选中相应的按钮
        int rangeIndex = 0;
        // Maps the saved range to a button index: 1→0, 2→1, 3→2, 5→3. Any other value, including 0
        // when body is null, selects index 2, which is range 3.
        switch (body == null ? 0 : body.range) {
            case 1: {
                rangeIndex = 0;
            }
            break;
            case 2: {
                rangeIndex = 1;
            }
            break;
            case 3: {
                rangeIndex = 2;
            }
            break;
            case 5: {
                rangeIndex = 3;
            }
            break;
            default: {
                rangeIndex = 2;
            }
            break;
        }
        // Checking the button fires the range listener, which sets range and the button sizes.
        orderModeRangeRg.check(orderModeRangeRg.getChildAt(rangeIndex).getId());

        //目的地
        if (body != null && body.isDestination()) {
            // The address lookup finishes later in its callback, which fills the text and shows
            // the delete icon.
            LatLonUtil.getInstance(context).latLonToAddress(
                    new LatLonPoint(body.destination.getLatitude(), body.destination.getLongitude()),
                    new LatLonUtil.ReGeocodeCallback() {
                        @Override
                        public void geoInfo(String address, NaviLatLng cityCenter) {
                            modeDestinationTv.setText(address);
                            modeDestinationDeleteBtn.setVisibility(View.VISIBLE);
                        }
                    }
            );
        } else {
            // An empty text is what submitPreferences later reads as "no destination".
            modeDestinationTv.setText("");
            modeDestinationDeleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    @OnClick({R.id.complete_btn, R.id.mode_destination_tv, R.id.mode_destination_delete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_btn: {
                submitPreferences();
            }
            break;
            case R.id.mode_destination_tv: {
                // The place picked there arrives later through onPoiSelected.
                startActivity(new Intent(context, MapPoiSearchActivity.class));
            }
            break;
            case R.id.mode_destination_delete_btn: {
                // Clears only the text. The coordinates in destination are zeroed in
                // submitPreferences, which treats an empty text as no destination.
                modeDestinationTv.setText("");
                modeDestinationDeleteBtn.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Event subscriber for a place picked on the map search screen. It writes into destination,
     * which is null when body had no destination; the pick is then ignored.
     */
    @Subscribe
    public void onPoiSelected(TipHolder tipHolder) {
        Tip tip = tipHolder.getTip();
        if (tip != null && destination != null) {
            LatLonPoint latLonPoint = tip.getPoint();
            destination.setLatitude(latLonPoint.getLatitude());
            destination.setLongitude(latLonPoint.getLongitude());
            modeDestinationTv.setText(tip.getName());
            modeDestinationDeleteBtn.setVisibility(View.VISIBLE);
        }
    }

    private OrderServiceProvider provider = new OrderServiceProvider();

    private void submitPreferences() {
        final String driverId = CacheKeys.driverId.getValue(context);
        // No driver id, or no cached car info, means nothing is sent and the screen stays open with
        // no message.
        if (driverId.isEmpty() || body == null) {
            return;
        }
        // The decision rests on the visible text: an empty text zeroes the coordinates and sends
        // isDestination 0, any text sends 1 with the current coordinates.
        String destinationText = modeDestinationTv.getText().toString().trim();
        int isDestination = 1;
        if (destinationText.isEmpty()) {
            destination.setLatitude(0.0);
            destination.setLongitude(0.0);
            isDestination = 0;
        }
        // Written into body before the request is sent, so it stays changed even if the request
        // fails.
        body.isset_destination = isDestination;
        // The loading indicator is hidden again in both the success callback and the error
        // callback.
        showLoading();
        // Arguments go in the order longitude, then latitude.
        provider.driverPreferences(driverId, destination.getLongitude(), destination.getLatitude(),
                orderPreference, range, isDestination,
                new Function<BaseBody, Void>() {
                    @Override
                    public Void apply(@NonNull BaseBody baseResponse) throws Exception {
                        hideLoading();
                        // Both checks must pass. Otherwise the loading indicator is hidden, but
                        // the screen stays open and no message is shown.
                        if (baseResponse.isSuccess() && baseResponse.isResultSuccess()) {
                            // carInfo.result is the same object as body, which was checked
                            // non-null above. The new values are written into it and then handed
                            // back to the app.
                            carInfo.result.order_preferences = orderPreference;
                            carInfo.result.range = range;
                            carInfo.result.destination = destination;
                            app.setCarInfo(carInfo);
                            app.setOrder_prefer(orderPreference);
                            // The range is also stored under the orderDistance cache key,
                            // separately from the car info.
                            CacheKeys.orderDistance.putValue(range, context);
                            finish();
                        }
                        return null;
                    }
                },
                new Function<Throwable, Void>() {
                    @Override
                    public Void apply(@NonNull Throwable throwable) throws Exception {
                        // A failed request shows the throwable's message as a long toast, and the
                        // screen stays open for another try.
                        Toaster.showLong(throwable.getMessage());
                        hideLoading();
                        return null;
                    }
                }
        );
    }

}
