/*
 * Shows a popup where a driver picks an order mode (1, 2 or 3), a pickup range (1, 2, 3 or 5) and
 * an optional destination, then submits them through OrderServiceProvider. applyCarInfo seeds
 * orderPreference, range and the address from car info, and syncIndicators moves the two sliding
 * indicators to match. Clicks in onClick change those fields and slide an indicator to the tapped
 * button's x. Tapping the address starts a search screen through the host fragment, and applyTip
 * writes a chosen tip into the shared destination. The complete button sends all three values;
 * only a successful result copies them into the app's car info and cache and dismisses the popup.
 */
package com.zalvivio.driver.ui.window;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.Destination;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.ui.map.MapPoiSearchActivity;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.frame1.base.BaseFragment;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.LatLonUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ModePopupWindow extends BasePopupWindow {

    @BindView(R.id.img_del)
    ImageView imageViewDel;
    @BindView(R.id.ed_address)
    TextView textViewAddress;
    @BindView(R.id.btn_onekm)
    Button btnOnekm;
    @BindView(R.id.btn_twokm)
    Button btnTwokm;
    @BindView(R.id.btn_threekn)
    Button btnThreekn;
    @BindView(R.id.btn_fivekn)
    Button btnfivekn;
    @BindView(R.id.pinnedIndicator)
    FrameLayout pinnedIndicator;
    @BindView(R.id.pinnedIndicatorDis)
    FrameLayout pinnedIndicatorDis;
    @BindView(R.id.btn_whole)
    Button buttonWhole;
    @BindView(R.id.btn_real)
    Button buttonReal;
    @BindView(R.id.btn_reserve)
    Button buttonReserve;

    private de.greenrobot.event.EventBus eventBus;
    private Activity activity;
    private BaseFragment host;
    /**
     * Stays -1 until applyCarInfo or a mode button sets it; submitPreferences sends whatever value
     * it holds.
     */
    private int orderPreference = -1;
    /**
     * Same as orderPreference: -1 until applyCarInfo or a range button sets it.
     */
    private int range = -1;
    /**
     * Reference width for the fixed offsets in syncIndicators. initView replaces it with the real
     * display width, so the offsets are used unscaled only on a 1080-pixel screen.
     */
    private int screenWidth = 1080;
    private View contentView;
    private OrderServiceProvider orderService = new OrderServiceProvider();
    /**
     * Shared by applyTip, the reverse-geocode callback and submitPreferences. It is created empty
     * in initView, so applyTip can write into it before any car info arrives, and it is replaced
     * by the car info's object once that address resolves.
     */
    private Destination destination;
    /**
     * Left edges of the mode and range buttons, filled by the save methods and used as indicator
     * targets in onClick.
     */
    private float wholeButtonX;
    private float realButtonX;
    private float reserveButtonX;
    private float onekmButtonX;
    private float twokmButtonX;
    private float threeknButtonX;
    private float fiveknButtonX;
    protected DriverApp app;

    /**
     * Builds and binds the view at once, so the bound fields exist before applyCarInfo or applyTip
     * is called.
     */
    public ModePopupWindow(Activity activity, BaseFragment fragment) {
        super(activity, true);
        this.activity = activity;
        this.host = fragment;
        initView();
    }

    /**
     * Null info leaves the current selection untouched. A zero from the server falls back to mode
     * 1 or range 3. For example, order_preferences 0 with range 5 gives mode 1 and puts the range
     * indicator in the 5 slot.
     */
    public void applyCarInfo(DriverCarInfo.Body info) {
        if (info == null) {
            return;
        }
        //1全城2实时3预约
        if (info.order_preferences == 0) {
            orderPreference = 1;
        } else {
            orderPreference = info.order_preferences;
        }

        // 1:1km 2:2km 3:3km 5:5km(默认3)
        if (info.range == 0) {
            range = 3;
        } else {
            range = info.range;
        }

        syncIndicators();

        // The address text appears only after reverse geocoding returns, and destination switches
        // to info.destination at that same point. Without a destination the field is cleared and
        // the delete icon hidden.
        if (info.isDestination()) {
            LatLonUtil.getInstance(activity).latLonToAddress(new LatLonPoint(info.destination.getLatitude(),
                    info.destination.getLongitude()), new LatLonUtil.ReGeocodeCallback() {
                @Override
                public void geoInfo(String address, NaviLatLng naviLatLng) {
                    showAddress(address);
                    destination = info.destination;
                }
            });
        } else {
            showAddress((String) null);
        }
    }

    /**
     * Expects a tip that carries a point, because the coordinates are read straight from it into
     * the current destination object.
     */
    public void applyTip(Tip tip) {
        LatLonPoint point = tip.getPoint();
        point.getLatitude();
        destination.setLatitude(point.getLatitude());
        destination.setLongitude(point.getLongitude());
        showAddress(tip.getName());
    }

    /**
     * The app and an empty destination are set first. The layout is then inflated and bound, so
     * the view fields exist before setContentView and any later call.
     */
    private void initView() {
        app = (DriverApp) DriverApp.get(activity);
        destination = new Destination();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.mode_popup, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // Reading getX right after inflation would give positions from before layout. Posting
        // delays the capture so the indicators get real targets.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                saveModePositions();
                saveDistancePositions();
            }
        });
    }

    /**
     * Every click first re-reads and persists the button positions, then acts on the id. Mode and
     * range buttons set their field, move the matching indicator and recolour the labels. The
     * other ids submit, clear the address, or open the search screen.
     */
    @OnClick({R.id.b_complete, R.id.btn_onekm, R.id.btn_twokm, R.id.btn_threekn, R.id.btn_fivekn,
            R.id.btn_whole, R.id.img_del, R.id.btn_real, R.id.btn_reserve, R.id.ed_address})
    public void onClick(View v) {
        saveModePositions();
        saveDistancePositions();
        switch (v.getId()) {
            case R.id.btn_whole:
                orderPreference = 1;
                pinnedIndicator.animate().x(wholeButtonX);
                pinnedIndicator.setX(wholeButtonX);
                updateModeTextColor(1);
                break;
            case R.id.btn_real:
                orderPreference = 2;
                pinnedIndicator.animate().x(realButtonX);
                pinnedIndicator.setX(realButtonX);
                updateModeTextColor(2);
                break;
            case R.id.btn_reserve:
                orderPreference = 3;
                pinnedIndicator.animate().x(reserveButtonX);
                pinnedIndicator.setX(reserveButtonX);
                updateModeTextColor(3);
                break;
            case R.id.btn_onekm:
                range = 1;
                pinnedIndicatorDis.animate().x(onekmButtonX);
                pinnedIndicatorDis.setX(onekmButtonX);
                updateDistanceTextColor(1);
                break;
            case R.id.btn_twokm:
                range = 2;
                pinnedIndicatorDis.animate().x(twokmButtonX);
                pinnedIndicatorDis.setX(twokmButtonX);
                updateDistanceTextColor(2);
                break;
            case R.id.btn_threekn:
                range = 3;
                pinnedIndicatorDis.animate().x(threeknButtonX);
                pinnedIndicatorDis.setX(threeknButtonX);
                updateDistanceTextColor(3);
                break;
            case R.id.btn_fivekn:
                range = 5;
                pinnedIndicatorDis.animate().x(fiveknButtonX);
                pinnedIndicatorDis.setX(fiveknButtonX);
                updateDistanceTextColor(5);
                break;
            case R.id.b_complete:
                submitPreferences();
                break;
            case R.id.img_del:
                showAddress((String) null);
                break;
            case R.id.ed_address:
                Intent intent = new Intent(activity, MapPoiSearchActivity.class);
                // Started through the host fragment with request code 550, so that fragment
                // receives the result, not this popup.
                host.startActivityForResult(intent,550);
                break;
        }
    }

    /**
     * Also writes the three mode x values as a JSON list under CacheKeys.homeMode, in whole, real,
     * reserve order.
     */
    private void saveModePositions() {
        wholeButtonX = buttonWhole.getX();
        realButtonX = buttonReal.getX();
        reserveButtonX = buttonReserve.getX();
        List<Float> positions = new ArrayList<>();
        positions.add(wholeButtonX);
        positions.add(realButtonX);
        positions.add(reserveButtonX);
        CacheKeys.homeMode.putValue(GsonUtils.toJson(positions), activity);
    }

    /**
     * Does the same for the four range buttons, in 1, 2, 3, 5 order, under CacheKeys.homeDistance.
     */
    private void saveDistancePositions() {
        onekmButtonX = btnOnekm.getX();
        twokmButtonX = btnTwokm.getX();
        threeknButtonX = btnThreekn.getX();
        fiveknButtonX = btnfivekn.getX();
        List<Float> distanceButtonX = new ArrayList<>();
        distanceButtonX.add(onekmButtonX);
        distanceButtonX.add(twokmButtonX);
        distanceButtonX.add(threeknButtonX);
        distanceButtonX.add(fiveknButtonX);
        CacheKeys.homeDistance.putValue(GsonUtils.toJson(distanceButtonX), activity);
    }

    /**
     * The chosen label turns white and the rest turn dark. A type outside 1 to 3 changes no
     * colour.
     */
    private void updateModeTextColor(int type) {
        if (type == 1) {
            buttonWhole.setTextColor(Color.rgb(255, 255, 255));
            buttonReserve.setTextColor(Color.rgb(38, 45, 67));
            buttonReal.setTextColor(Color.rgb(38, 45, 67));
        }
        if (type == 2) {
            buttonReal.setTextColor(Color.rgb(255, 255, 255));
            buttonWhole.setTextColor(Color.rgb(38, 45, 67));
            buttonReserve.setTextColor(Color.rgb(38, 45, 67));
        }
        if (type == 3) {
            buttonReserve.setTextColor(Color.rgb(255, 255, 255));
            buttonWhole.setTextColor(Color.rgb(38, 45, 67));
            buttonReal.setTextColor(Color.rgb(38, 45, 67));
        }

    }

    /**
     * Only 1, 2, 3 and 5 match here; any other value leaves the colours as they were.
     */
    private void updateDistanceTextColor(int type) {
        if (type == 1) {
            btnOnekm.setTextColor(Color.rgb(255, 255, 255));
            btnTwokm.setTextColor(Color.rgb(38, 45, 67));
            btnThreekn.setTextColor(Color.rgb(38, 45, 67));
            btnfivekn.setTextColor(Color.rgb(38, 45, 67));
        }
        if (type == 2) {
            btnTwokm.setTextColor(Color.rgb(255, 255, 255));
            btnOnekm.setTextColor(Color.rgb(38, 45, 67));
            btnThreekn.setTextColor(Color.rgb(38, 45, 67));
            btnfivekn.setTextColor(Color.rgb(38, 45, 67));
        }
        if (type == 3) {
            btnThreekn.setTextColor(Color.rgb(255, 255, 255));
            btnTwokm.setTextColor(Color.rgb(38, 45, 67));
            btnOnekm.setTextColor(Color.rgb(38, 45, 67));
            btnfivekn.setTextColor(Color.rgb(38, 45, 67));
        }
        if (type == 5) {
            btnfivekn.setTextColor(Color.rgb(255, 255, 255));
            btnTwokm.setTextColor(Color.rgb(38, 45, 67));
            btnOnekm.setTextColor(Color.rgb(38, 45, 67));
            btnThreekn.setTextColor(Color.rgb(38, 45, 67));
        }
    }

    /**
     * Places the indicators by fixed slot offsets scaled to screen width, not by measured button
     * positions, so it works before initView's post has captured them. The code multiplies before
     * dividing: mode 2 on a 720-pixel screen gives 1*300*720/1080 = 200.
     */
    private void syncIndicators() {
        pinnedIndicator.animate().x((orderPreference - 1) * 300 * screenWidth / 1080);
        pinnedIndicator.setX((orderPreference - 1) * 300 * screenWidth / 1080);
        updateModeTextColor(orderPreference);
        //range : 1:1km 2:2km 3:3km 5:5km(默认3)
        if (range == 5) {
            pinnedIndicatorDis.animate().x((range - 2) * 225 * screenWidth / 1080);
            pinnedIndicatorDis.setX((range - 2) * 225 * screenWidth / 1080);
        } else {
            pinnedIndicatorDis.animate().x((range - 1) * 225 * screenWidth / 1080);
            pinnedIndicatorDis.setX((range - 1) * 225 * screenWidth / 1080);
        }
        updateDistanceTextColor(range);
    }

    /**
     * Empty or null text clears the field and hides the delete icon. submitPreferences later reads
     * an empty field as no destination.
     */
    private void showAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            textViewAddress.setText("");
            imageViewDel.setVisibility(View.GONE);
        } else {
            textViewAddress.setText(address);
            imageViewDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends no request when no driver id is cached.
     */
    private void submitPreferences() {
        String driverId = CacheKeys.driverId.getValue(activity.getApplicationContext());
        if (TextUtils.isEmpty(driverId)) {
            return;
        }

        int isSetDestination = 1;

        // Spaces are stripped before the emptiness check, so a field holding only spaces sends
        // zero coordinates with flag 0.
        String destination_address = textViewAddress.getText().toString().replaceAll(" ", "").trim();
        if (TextUtils.isEmpty(destination_address)) {
            destination.setLongitude((double)0.0);
            destination.setLatitude((double)0.0);
            isSetDestination = 0;
        }
        // The flag goes into the shared car info before the request, whether or not the request
        // succeeds.
        DriverCarInfo carInfo1 = app.getCarInfo();
        carInfo1.result.isset_destination = isSetDestination;

        showLoading();
        orderService.driverPreferences(driverId,
                this.destination.getLongitude(),
                this.destination.getLatitude(),
                this.orderPreference,
                this.range,
                isSetDestination,
                new Function() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        return handleSubmitResponse((BaseBody) o);
                    }

                    // Loading is dismissed first. The values are saved and the popup closed only
                    // when both checks pass. The server message shows whenever the outer check
                    // passes, even when the result failed.
                    public Void handleSubmitResponse(@NonNull BaseBody body) throws Exception {
                        dismissLoading();
                        if (body.isSuccess()) {
                            if (body.isResultSuccess()) {
                                DriverCarInfo carInfo = app.getCarInfo();
                                carInfo.result.order_preferences = orderPreference;
                                carInfo.result.range = range;
                                carInfo.result.destination = destination;
                                app.setCarInfo(carInfo);
                                ModePopupWindow.this.dismiss();
                                app.setOrder_prefer(orderPreference);
                                CacheKeys.orderDistance.putValue(range,activity);
                            }
                            Toaster.showLong(body.result.message);
                        }
                        return null;
                    }
                },

                new Function() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        return handleSubmitError((Throwable) o);
                    }

                    // On error the popup stays open with its selections kept, so the submit can be
                    // retried.
                    public Void handleSubmitError(@NonNull Throwable error) throws Exception {
                        Toaster.showLong(error.getMessage());
                        dismissLoading();
                        return null;
                    }
                });
    }


}
