/*
 * Reads six trimmed text fields and sends them, with the driver id, in one addCarMain call,
 * showing a loading indicator until one of the two callbacks runs. The result callback closes the
 * screen only when both isSuccess and isResultSuccess hold. In every other case the form stays
 * open with its input kept, so the driver can correct it and submit again. The other callback,
 * passed last, only hides the indicator.
 */
package com.zalvivio.driver.cst.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.AddCar_Codes;
import com.zalvivio.driver.data.api.CarBulterProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.functions.Function;

/**
 * 添加车辆: plate number, device number (Din), device serial (Sn), company, phone and frame number,
 * sent through car.add.nonpersonal for the signed-in driver; closes when the server has added the
 * car, so the car butler shows it on its next load.
 */
public class AddCar_Activity extends AppBarActivity {

    private final CarBulterProvider carButlerProvider = new CarBulterProvider();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.addcar_layout);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("添加车辆");
        findViewById(R.id.id_addcar_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCar();
            }
        });
    }

    /**
     * Casts the view to EditText and trims surrounding whitespace, so a field of only spaces is
     * sent as an empty string; the cast throws if the id is not an EditText.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void addCar() {
        showLoading();
        // Arguments go in the order driver id, plate, din, sn, company, phone, frame number; no
        // field is checked for emptiness before the call.
        carButlerProvider.addCarMain(app.getDriverId(), text(R.id.id_addcar_plate), text(R.id.id_addcar_din),
                text(R.id.id_addcar_sn), text(R.id.id_addcar_company), text(R.id.id_addcar_phone), text(R.id.id_addcar_number),
                new Function<AddCar_Codes, Void>() {
                    @Override
                    public Void apply(AddCar_Codes codes) {
                        hideLoading();
                        // Both checks must pass before result.message is read as the confirmation
                        // and the screen closes.
                        if (codes.isSuccess() && codes.isResultSuccess()) {
                            Toaster.showShort(codes.result.message);
                            finish();
                        } else {
                            // Shows the server's message when a result came back, and falls back
                            // to errorMsg when result is null.
                            Toaster.showShort(codes.result != null ? codes.result.message : codes.errorMsg);
                        }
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
}
