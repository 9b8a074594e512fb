/*
 * Opens the detection screen from the butler's first button and checks the first car's mileage,
 * battery voltage and single fault, then picks the second car from the plate grid and checks that
 * its state reloads and its fault list falls back to one placeholder row.
 */
package com.zalvivio.driver.cst.ui;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarDetection_ActivityTest {

    @Test
    public void theChosenCarsStateAndFaultsAreListed() throws Exception {
        CarDetection_Activity check = CarButlerMain_ActivityTest.open(CarButlerMain_ActivityTest.butler(), R.id.carbutler_btn1, CarDetection_Activity.class);
        TextView state = check.findViewById(R.id.id_detection_carinfo);
        ListView faults = check.findViewById(R.id.id_detection_list);
        Backend.await(() -> state.getText().length() > 0);
        assertEquals("总里程: 23015.0公里    电瓶电压: 12.6V", state.getText().toString());
        assertEquals("故障码: P0301 故障详情: 1缸失火", text(faults, R.id.id_carfaultnum) + " " + text(faults, R.id.id_carfaultsay));

        GridView plates = check.findViewById(R.id.carplate_gridView);
        // Position 1 in the grid is the second car; its mileage contains 54020, which marks that
        // the reload has arrived.
        plates.performItemClick(null, 1, 1);
        Backend.await(() -> state.getText().toString().contains("54020"));
        assertEquals(1, faults.getAdapter().getCount());
        assertEquals(0, faults.getAdapter().getItemViewType(0)); // no faults: the empty row
    }

    /**
     * Builds row 0's view from the adapter, so the text can be read without layout.
     */
    private static String text(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }
}
