/*
 * Adds a car from the butler screen's down_text button and checks the toast for an empty plate, a
 * plate already added and a new plate, then that the new car joins the butler's map once the
 * butler is paused and resumed.
 */
package com.zalvivio.driver.cst.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddCar_ActivityTest {

    /**
     * Fills plate, device number and a fixed company, taps submit and waits until the toast
     * differs from the one before; two equal messages in a row would never satisfy this wait.
     */
    private static void submit(AddCar_Activity add, String plate, String din) throws Exception {
        ((EditText) add.findViewById(R.id.id_addcar_plate)).setText(plate);
        ((EditText) add.findViewById(R.id.id_addcar_din)).setText(din);
        ((EditText) add.findViewById(R.id.id_addcar_company)).setText("城北车队");
        String before = Backend.toast();
        add.findViewById(R.id.id_addcar_submit).performClick();
        Backend.await(() -> Backend.toast() != null && !Backend.toast().equals(before));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAddedCarAppearsOnTheButlersMapAndAnEmptyOrTakenPlateIsRefused() throws Exception {
        ActivityController<CarButlerMain_Activity> butler = CarButlerMain_ActivityTest.butlerScreen();
        AddCar_Activity add = CarButlerMain_ActivityTest.open(butler.get(), R.id.down_text, AddCar_Activity.class);
        submit(add, "", "D0600");
        assertEquals("请填写车牌号和设备号", Backend.toast());
        submit(add, "粤A55555", "D0600");
        assertEquals("该车辆已添加", Backend.toast());
        assertFalse(add.isFinishing());
        submit(add, "粤B24680", "D0600");
        assertEquals("添加成功", Backend.toast());
        Backend.await(add::isFinishing);
        // Pausing and resuming the butler is what brings the third car onto its map here; it is
        // expected last, at index 2.
        butler.pause().resume();
        Backend.await(() -> CarButlerMain_ActivityTest.cars(butler.get()).size() == 3);
        assertEquals("粤B24680", CarButlerMain_ActivityTest.cars(butler.get()).get(2).getPlateNumber());
    }
}
