/*
 * The plate management screen. initView wires the views and calls loadPlates, which replaces the
 * plate list with the server's and sets the current-plate label. Adding, deleting and switching
 * plates each send one request and, on success, call loadPlates again rather than editing the list
 * locally, so the list and the label always come from the server. Every request shows the loading
 * view and hides it in both the result and the error callbacks. The provider is released in
 * onDestroy.
 */
package com.zalvivio.driver.ui.platenumber;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.PlateNumberProvider;
import com.zalvivio.driver.data.model.AddPlateNumberEntity;
import com.zalvivio.driver.data.model.ChangePlateNumberEntity;
import com.zalvivio.driver.data.model.DeletePlateNumberEntity;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.PlateNumberEntity;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.frame1.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌管理: lists the driver's plates with the one in use, adds a plate, deletes one and puts one
 * in use, each through the server (status 10000 is success).
 */
public class PlateNumberManagerActivity extends AppBarActivity {

    /**
     * loadPlates and deletePlate treat this status code as success; adding and switching rely on
     * the entity's own isSuccess instead.
     */
    private static final int STATUS_OK = 10000;

    private TextView currentView;
    private EditText newPlateView;
    /**
     * The backing list for PlatesAdapter. loadPlates clears and refills it, and each change must
     * be followed by notifyDataSetChanged.
     */
    private final List<PlateNumberEntity.ResultEntity.ListEntity> plates = new ArrayList<>();
    private PlatesAdapter adapter;
    private PlateNumberProvider plateNumberProvider = new PlateNumberProvider();
    /**
     * Parsed once in initView and sent with every request.
     */
    private int driverId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_plate_number_manager);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("车牌管理");
        // Integer.parseInt throws NumberFormatException if the stored id is null or not a decimal
        // integer, which ends initView before the views are set up.
        driverId = Integer.parseInt(app.getDriverId());
        currentView = (TextView) findViewById(R.id.plate_manager_current);
        newPlateView = (EditText) findViewById(R.id.plate_manager_new);
        adapter = new PlatesAdapter();
        ((ListView) findViewById(R.id.plate_manager_list)).setAdapter(adapter);
        findViewById(R.id.plate_manager_add).setOnClickListener(v -> addPlate());
        // This is the first fill; the list stays empty until this result arrives.
        loadPlates();
    }

    private void loadPlates() {
        showLoading();
        plateNumberProvider.getPlateNumberInfos(driverId, new HttpSubscriber<PlateNumberEntity>() {
            @Override
            public void onNext(PlateNumberEntity entity) {
                super.onNext(entity);
                hideLoading();
                // A result body is required as well, so a status of 10000 with no result goes to
                // the toast branch.
                if (entity.status == STATUS_OK && entity.result != null) {
                    currentView.setText(entity.result.numberPlate);
                    // Clearing before adding keeps a reload from duplicating rows, and a null list
                    // leaves the list empty.
                    plates.clear();
                    if (entity.result.list != null) {
                        plates.addAll(entity.result.list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Concatenating with "" turns a null errmsg into the text null, so the toast
                    // always gets a non-null string.
                    Toaster.showShort("" + entity.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                Toaster.showShort("请求错误");
            }
        });
    }

    /**
     * An empty entry gets a message and sends nothing.
     */
    private void addPlate() {
        String plate = getEditTextValue(newPlateView);
        if (TextUtils.isEmpty(plate)) {
            showMessage("请输入车牌号");
            return;
        }
        DriverInfo driverInfo = app.getDriverInfo();
        // The company id is null when the driver info or its result is missing. The call below
        // then sends 0 for a null or empty id, and a non-numeric id throws NumberFormatException
        // there.
        String companyId = driverInfo == null || driverInfo.result == null ? null : driverInfo.result.getCompany_id();
        showLoading();
        plateNumberProvider.addPlateNumber(driverId, plate, TextUtils.isEmpty(companyId) ? 0 : Integer.parseInt(companyId),
                new HttpSubscriber<AddPlateNumberEntity>() {
                    @Override
                    public void onNext(AddPlateNumberEntity entity) {
                        super.onNext(entity);
                        hideLoading();
                        if (entity.isSuccess()) {
                            // The input is cleared only on success, so a rejected plate stays in
                            // the field for editing.
                            newPlateView.setText("");
                            loadPlates();
                        } else {
                            Toaster.showShort("" + entity.errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        Toaster.showShort("请求错误");
                    }
                });
    }

    private void deletePlate(PlateNumberEntity.ResultEntity.ListEntity plate) {
        showLoading();
        // plate.id is a string in the list entity and is parsed to an int for the request.
        plateNumberProvider.deletePlateNumber(Integer.parseInt(plate.id), driverId, new HttpSubscriber<DeletePlateNumberEntity>() {
            @Override
            public void onNext(DeletePlateNumberEntity entity) {
                super.onNext(entity);
                hideLoading();
                if (entity.status == STATUS_OK) {
                    loadPlates();
                } else {
                    Toaster.showShort("" + entity.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                Toaster.showShort("请求错误");
            }
        });
    }

    private void usePlate(PlateNumberEntity.ResultEntity.ListEntity plate) {
        showLoading();
        // Works like deletePlate, but success is judged by isSuccess(); the reload moves the
        // in-use label to the new plate.
        plateNumberProvider.changePlateNumber(Integer.parseInt(plate.id), driverId, new HttpSubscriber<ChangePlateNumberEntity>() {
            @Override
            public void onNext(ChangePlateNumberEntity entity) {
                super.onNext(entity);
                hideLoading();
                if (entity.isSuccess()) {
                    loadPlates();
                } else {
                    Toaster.showShort("" + entity.errorMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                Toaster.showShort("请求错误");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        plateNumberProvider.release();
    }

    /**
     * Reads plates and currentView directly, so its rows reflect the last loadPlates result.
     */
    private class PlatesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return plates.size();
        }

        @Override
        public Object getItem(int position) {
            return plates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given; the text, state and both listeners are
            // reset below, so nothing from its previous position remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plate_manager, parent, false);
            }
            PlateNumberEntity.ResultEntity.ListEntity plate = plates.get(position);
            ((TextView) convertView.findViewById(R.id.item_plate_number)).setText(plate.numberPlate);
            // A row counts as in use when its plate text equals the current-plate label. For
            // example, a label ABC and a row ABC give 使用中 with the button disabled. A null plate
            // is never in use.
            boolean inUse = plate.numberPlate != null && plate.numberPlate.equals(currentView.getText().toString());
            TextView useView = (TextView) convertView.findViewById(R.id.item_plate_use);
            useView.setText(inUse ? "使用中" : "设为当前");
            useView.setEnabled(!inUse);
            // The listeners capture this row's plate, so rebinding a recycled row replaces them
            // with the new position's plate.
            useView.setOnClickListener(v -> usePlate(plate));
            convertView.findViewById(R.id.item_plate_delete).setOnClickListener(v -> deletePlate(plate));
            return convertView;
        }
    }
}
