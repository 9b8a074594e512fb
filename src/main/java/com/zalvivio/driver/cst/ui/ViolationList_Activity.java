/*
 * Parses the car list from the intent, selects and loads the first car's violations, and reloads
 * whenever a plate is tapped. The app bar's 编辑 toggle flips editing, which shows the delete button
 * and makes the current adapter checkable. Each load builds a fresh adapter that takes over the
 * editing state. deleteSelected starts one deleteVio call per ticked id and sets pendingDeletes to
 * their number. Either callback of each call counts it down through deleted, and only the last one
 * hides the loading indicator and reloads the list.
 */
package com.zalvivio.driver.cst.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.adapter.CarTitle_Adapter;
import com.zalvivio.driver.cst.adapter.Violation_Adapter;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.cst.model.Delete_Vio_Bean;
import com.zalvivio.driver.cst.model.Violation_Bean;
import com.zalvivio.driver.cst.model.Violation_Info;
import com.zalvivio.driver.data.api.CarBulterProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.frame1.toast.Toaster;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询: the cars handed in "carListJson" as plates; the chosen car's violations from
 * car.one.peccancy. "编辑" makes the rows checkable; the ticked ones are deleted through
 * car.one.delete_peccancy, one call each, and the list reloads after the last.
 */
public class ViolationList_Activity extends AppBarActivity {

    private final CarBulterProvider carButlerProvider = new CarBulterProvider();
    private List<CarPlate_Bean> carPlates;
    private CarTitle_Adapter carTitleAdapter;
    private Violation_Adapter violationAdapter;
    private ListView violationList;
    private TextView totalText;
    private Button deleteButton;
    /**
     * The car whose violations are shown; it stays null until a car is selected, and
     * loadViolations reads its plate number.
     */
    private CarPlate_Bean selectedCar;
    /**
     * False at start, so the list opens without check boxes.
     */
    private boolean editing;
    /**
     * The number of delete calls still open; it is set to the batch size before the first call and
     * counted down by deleted.
     */
    private int pendingDeletes;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.violationlist_layout);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("违章查询");
        // The app bar's right-hand text doubles as the edit toggle handled in onDownClick.
        setDownText("编辑");
        totalText = (TextView) findViewById(R.id.id_vio_total);
        violationList = (ListView) findViewById(R.id.id_vio_list);
        deleteButton = (Button) findViewById(R.id.id_vio_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        carPlates = new Gson().fromJson(getIntent().getStringExtra("carListJson"), new TypeToken<List<CarPlate_Bean>>() {}.getType());
        if (carPlates == null) carPlates = new ArrayList<>();
        carTitleAdapter = new CarTitle_Adapter(this, carPlates);
        GridView gridView = (GridView) findViewById(R.id.carplate_gridView);
        gridView.setAdapter(carTitleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same one-flag rule as at start: every flag is cleared, then only the tapped
                // car is flagged.
                for (CarPlate_Bean bean : carPlates) bean.setFlag(false);
                selectedCar = carPlates.get(position);
                selectedCar.setFlag(true);
                carTitleAdapter.setItems(carPlates);
                loadViolations();
            }
        });
        // With no cars, selectedCar stays null and no query is made.
        if (!carPlates.isEmpty()) {
            selectedCar = carPlates.get(0);
            selectedCar.setFlag(true);
            carTitleAdapter.setItems(carPlates);
            loadViolations();
        }
    }

    /** 编辑 / 完成: shows or hides the check boxes and the delete button. */
    @Override
    public void onDownClick() {
        editing = !editing;
        setDownText(editing ? "完成" : "编辑");
        // The delete button is shown only while editing.
        deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Before the first load returns there is no adapter yet; the next load picks up editing
        // through setCheckable.
        if (violationAdapter != null) {
            violationAdapter.setCheckable(editing);
            violationAdapter.notifyDataSetChanged();
        }
    }

    private void loadViolations() {
        showLoading();
        carButlerProvider.getoneCarVoi(app.getDriverId(), selectedCar.getPlateNumber(), 1, new Function<Violation_Info, Void>() {
            @Override
            public Void apply(Violation_Info info) {
                hideLoading();
                List<Violation_Bean> violations = new ArrayList<>();
                if (!info.isSuccess() || !info.isResultSuccess()) {
                    // errorMsg is shown only when isSuccess is false; a result failure gets 查询失败.
                    Toaster.showShort(info.isSuccess() ? "查询失败" : info.errorMsg);
                } else if (info.result.peccancy != null) {
                    violations = info.result.peccancy;
                }
                // When the result fails the count reads 0; a car with 4 violations gives "plate
                // 共4条违章".
                totalText.setText(selectedCar.getPlateNumber() + "  共" + (info.isResultSuccess() ? info.result.total : "0") + "条违章");
                // A new adapter per load, so no ticks of the previous list stay selected.
                violationAdapter = new Violation_Adapter(ViolationList_Activity.this, violations);
                // Carries the current edit mode into the new adapter.
                violationAdapter.setCheckable(editing);
                violationList.setAdapter(violationAdapter);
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

    private void deleteSelected() {
        // Without an adapter or any tick, nothing is sent and no loading indicator is shown.
        if (violationAdapter == null || violationAdapter.getSelectedIds().isEmpty()) {
            Toaster.showShort("请选择要删除的违章");
            return;
        }
        // The ids are copied before the loop, so the batch is fixed at its size when the button is
        // pressed.
        List<String> ids = new ArrayList<>(violationAdapter.getSelectedIds().values());
        // Must be set before any call starts, because each callback decrements it.
        pendingDeletes = ids.size();
        showLoading();
        for (String id : ids) {
            carButlerProvider.deleteVio(id, new Function<Delete_Vio_Bean, Void>() {
                @Override
                public Void apply(Delete_Vio_Bean bean) {
                    // A failed result still counts toward the batch; only the toast differs. With
                    // three ticked ids the counter goes 3, 2, 1, 0, and only the third callback
                    // reloads.
                    if (bean.result == null || bean.result.success != 1) Toaster.showShort("删除失败");
                    deleted();
                    return null;
                }
            }, new Function<Void, Void>() {
                @Override
                public Void apply(Void aVoid) {
                    // The error path counts down too; otherwise the batch would never reach zero
                    // and the indicator would stay.
                    deleted();
                    return null;
                }
            });
        }
    }

    private void deleted() {
        // Pre-decrement: the last callback takes the counter from 1 to 0 and triggers a single
        // reload for the whole batch.
        if (--pendingDeletes == 0) {
            hideLoading();
            loadViolations();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, as the screen is torn down.
        carButlerProvider.release();
    }
}
