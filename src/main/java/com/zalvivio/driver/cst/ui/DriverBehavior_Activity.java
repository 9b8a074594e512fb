/*
 * Parses the car list from the intent, shows it as a plate grid and loads the first car at once.
 * Each tap marks one plate and queries that car's driving actions from the first of the current
 * month to today. The callback clears the summary and the event list before filling them, so every
 * outcome replaces what the previous car showed. An empty or failed result leaves a single 暂无驾驶事件
 * row. The provider is released in onDestroy.
 */
package com.zalvivio.driver.cst.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.adapter.CarTitle_Adapter;
import com.zalvivio.driver.cst.model.Action_Bean;
import com.zalvivio.driver.cst.model.CarJiashi_Bean;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.cst.model.Month_Bean;
import com.zalvivio.driver.data.api.CarBulterProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.frame1.toast.Toaster;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 驾驶行为: the cars handed in "carListJson" as plates; for the chosen car, this month's counts of
 * hard acceleration, hard braking, sharp turns and violations, and its driving events, from
 * car.one.action (this month's first day to today).
 */
public class DriverBehavior_Activity extends AppBarActivity {

    /** Event types as MapBitmapUtil draws them: 0 hard acceleration, 1 hard braking, 2 sharp turn. */
    private static final String[] EVENT_NAMES = {"急加速", "急刹车", "急转弯"};

    private final CarBulterProvider carButlerProvider = new CarBulterProvider();
    private List<CarPlate_Bean> carPlates;
    private CarTitle_Adapter carTitleAdapter;
    private ArrayAdapter<String> actionAdapter;
    private TextView monthText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.driverbehavior_layout);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("驾驶行为");
        monthText = (TextView) findViewById(R.id.id_behavior_month);
        // simple_list_item_1 shows each event as one text row; the callback fills the backing list
        // through add.
        actionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.id_behavior_list)).setAdapter(actionAdapter);

        // A missing extra yields null from Gson, which becomes an empty list, so no car is
        // selected and nothing is queried.
        carPlates = new Gson().fromJson(getIntent().getStringExtra("carListJson"), new TypeToken<List<CarPlate_Bean>>() {}.getType());
        if (carPlates == null) carPlates = new ArrayList<>();
        carTitleAdapter = new CarTitle_Adapter(this, carPlates);
        GridView gridView = (GridView) findViewById(R.id.carplate_gridView);
        gridView.setAdapter(carTitleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCar(position);
            }
        });
        if (!carPlates.isEmpty()) selectCar(0);
    }

    private void selectCar(int position) {
        // Unflags every plate and then flags the tapped one, so only one is marked.
        for (CarPlate_Bean bean : carPlates) bean.setFlag(false);
        CarPlate_Bean car = carPlates.get(position);
        car.setFlag(true);
        carTitleAdapter.setItems(carPlates);
        // Locale.CHINA fixes the yyyy-MM-dd output to plain digits whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // The end date is taken before the calendar is moved, so it is today.
        String endTime = format.format(calendar.getTime());
        // Moving to day 1 keeps the month and year. On the 17th the range is the 1st to the 17th;
        // on the 1st, start and end are the same day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = format.format(calendar.getTime());
        showLoading();
        carButlerProvider.getoneCarJiashi(app.getDriverId(), car.getPlateNumber(), startTime, endTime, new Function<CarJiashi_Bean, Void>() {
            @Override
            public Void apply(CarJiashi_Bean bean) {
                hideLoading();
                // Cleared before the checks, so a failure does not leave the previous car's events
                // or summary.
                actionAdapter.clear();
                monthText.setText("");
                if (!bean.isSuccess() || !bean.isResultSuccess()) {
                    // errorMsg is shown only when isSuccess is false; otherwise the fixed 查询失败
                    // text is shown.
                    Toaster.showShort(bean.isSuccess() ? "查询失败" : bean.errorMsg);
                } else if (bean.result.actions != null) {
                    Month_Bean month = bean.result.actions.getMonth();
                    if (month != null) {
                        // With 3 accelerations, 1 braking, 0 turns and 2 violations, the line
                        // reads 本月  急加速: 3次  急刹车: 1次  急转弯: 0次  违章: 2次.
                        monthText.setText("本月  急加速: " + month.getAccelerateTimes() + "次  急刹车: " + month.getDccelerateTimes()
                                + "次  急转弯: " + month.getSharpTurnTimes() + "次  违章: " + month.getPeccancyTimes() + "次");
                    }
                    if (bean.result.actions.getActionList() != null) {
                        for (Action_Bean action : bean.result.actions.getActionList()) {
                            int type = action.getEventType();
                            // Types 0 to 2 index EVENT_NAMES; a negative value, or 3 and above,
                            // shows the general 驾驶事件. For example, type 1 at time T gives the row
                            // "T  急刹车".
                            actionAdapter.add(action.getObdTime() + "  " + (type >= 0 && type < EVENT_NAMES.length ? EVENT_NAMES[type] : "驾驶事件"));
                        }
                    }
                }
                // Reached on every outcome, so failures, a missing actions block and empty lists
                // all show this one placeholder row.
                if (actionAdapter.isEmpty()) actionAdapter.add("暂无驾驶事件");
                return null;
            }
        }, new Function<Void, Void>() {
            @Override
            public Void apply(Void aVoid) {
                hideLoading();
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, as the screen is torn down.
        carButlerProvider.release();
    }
}
