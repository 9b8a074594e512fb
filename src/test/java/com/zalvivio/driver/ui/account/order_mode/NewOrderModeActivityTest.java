package com.zalvivio.driver.ui.account.order_mode;

import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;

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
}
