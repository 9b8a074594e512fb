package com.zalvivio.driver.ui.account.order_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.map.MapPoiSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewOrderModeActivityTest {

    private static DriverApp homeLoadsTheCarInfo() throws Exception {
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        app.setCarInfo(null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.await(() -> app.getCarInfo() != null);
        return app;
    }

    @Test
    public void theModeAndRangeChosenAreSentToTheServerAndKept() throws Exception {
        Backend.signIn();
        homeLoadsTheCarInfo();
        NewOrderModeActivity mode = Robolectric.buildActivity(NewOrderModeActivity.class).setup().get();
        RadioGroup tabs = mode.findViewById(R.id.order_mode_tab);
        tabs.check(tabs.getChildAt(1).getId());
        RadioGroup ranges = mode.findViewById(R.id.order_mode_range_rg);
        ranges.check(ranges.getChildAt(0).getId());
        mode.findViewById(R.id.complete_btn).performClick();
        Backend.await(mode::isFinishing);
        DriverApp app = homeLoadsTheCarInfo();
        assertTrue(app.getCarInfo().result.order_preferences == 2 && app.getCarInfo().result.range == 1);
    }

    /** Types into the place search that the screen opened and picks the first place it offers. */
    static void pickPlace(Activity from, String text) throws Exception {
        MapPoiSearchActivity search = Robolectric.buildActivity(MapPoiSearchActivity.class, Backend.awaitIntent(from)).setup().get();
        ((EditText) search.findViewById(R.id.poi_search_address)).setText(text);
        RecyclerView list = search.findViewById(R.id.common_address);
        Backend.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void thePlacePickedInTheSearchIsShownAndSentAsTheDestination() throws Exception {
        Backend.signIn();
        homeLoadsTheCarInfo();
        NewOrderModeActivity mode = Robolectric.buildActivity(NewOrderModeActivity.class).setup().get();
        mode.findViewById(R.id.mode_destination_tv).performClick();
        pickPlace(mode, "解放碑");
        assertEquals("解放碑", ((TextView) mode.findViewById(R.id.mode_destination_tv)).getText().toString());
        mode.findViewById(R.id.complete_btn).performClick();
        Backend.await(mode::isFinishing);
        DriverApp app = homeLoadsTheCarInfo();
        assertTrue(app.getCarInfo().result.isDestination() && app.getCarInfo().result.destination.getLatitude() == 29.55729);
    }
}
