/*
 * Checks that the order mode the driver picks reaches the server and comes back in the car info
 * the app keeps. homeLoadsTheCarInfo() clears the app's car info and waits for a new home screen
 * to fetch it, so each check after a submit reads what the server stored. pickPlace() types into
 * the place search, waits for suggestions and picks the first, which also keeps it as a common
 * address. The new mode screen, a destination picked through its search, and the home tab's mode
 * popup are each sent and reloaded; the older mode screen is checked on its own.
 */
package com.zalvivio.driver.ui.account.order_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.homeFragment.HomeFragment_New;
import com.zalvivio.driver.ui.map.MapPoiSearchActivity;
import com.zalvivio.driver.ui.window.ModePopupWindow;
import com.zalvivio.driver.util.CacheKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewOrderModeActivityTest {

    private static HomeActivity homeLoadsTheCarInfo() throws Exception {
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        // Clearing first means the wait below passes only once the home screen has loaded the car
        // info again.
        app.setCarInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> app.getCarInfo() != null);
        return home;
    }

    @Test
    public void theModeAndRangeChosenAreSentToTheServerAndKept() throws Exception {
        Backend.signIn();
        homeLoadsTheCarInfo();
        NewOrderModeActivity mode = Robolectric.buildActivity(NewOrderModeActivity.class).setup().get();
        RadioGroup tabs = mode.findViewById(R.id.order_mode_tab);
        // Checks the second mode tab and the first range; the assertion below shows they arrive as
        // order_preferences 2 and range 1.
        tabs.check(tabs.getChildAt(1).getId());
        RadioGroup ranges = mode.findViewById(R.id.order_mode_range_rg);
        ranges.check(ranges.getChildAt(0).getId());
        mode.findViewById(R.id.complete_btn).performClick();
        // The screen finishes once the server has taken the choice.
        Backend.await(mode::isFinishing);
        // A fresh home load fetches the car info again, so the values read come from the server.
        DriverApp app = (DriverApp) homeLoadsTheCarInfo().getApplication();
        assertTrue(app.getCarInfo().result.order_preferences == 2 && app.getCarInfo().result.range == 1);
    }

    /** Types into the place search that the screen opened and picks the first place it offers. */
    static void pickPlace(Intent opened, String text) throws Exception {
        MapPoiSearchActivity search = Robolectric.buildActivity(MapPoiSearchActivity.class, opened).setup().get();
        ((EditText) search.findViewById(R.id.poi_search_address)).setText(text);
        RecyclerView list = search.findViewById(R.id.common_address);
        Backend.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Picking a place closes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void picksAreKeptAsCommonAddressesEachNameOnceAndListedBeforeTyping() throws Exception {
        // One intent with no calling screen is reused for every search, so only the kept common
        // addresses are tested.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), MapPoiSearchActivity.class);
        pickPlace(opened, "洪崖洞");
        // The same name picked twice is kept once, so three picks leave two entries; before any
        // typing the list shows them with 洪崖洞 first.
        pickPlace(opened, "洪崖洞");
        pickPlace(opened, "解放碑");
        RecyclerView list = Robolectric.buildActivity(MapPoiSearchActivity.class, opened).setup().get().findViewById(R.id.common_address);
        assertTrue(list.getAdapter().getItemCount() == 2
                && "洪崖洞".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.road_name)).getText()));
    }

    @Test
    public void thePlacePickedInTheSearchIsShownAndSentAsTheDestination() throws Exception {
        Backend.signIn();
        HomeActivity home = homeLoadsTheCarInfo();
        home.findViewById(R.id.b_mode).performClick();
        NewOrderModeActivity mode = Robolectric.buildActivity(NewOrderModeActivity.class, Backend.awaitIntent(home)).setup().get();
        mode.findViewById(R.id.mode_destination_tv).performClick();
        pickPlace(Backend.awaitIntent(mode), "解放碑");
        assertEquals("解放碑", ((TextView) mode.findViewById(R.id.mode_destination_tv)).getText().toString());
        mode.findViewById(R.id.complete_btn).performClick();
        Backend.await(mode::isFinishing);
        DriverCarInfo.Body kept = ((DriverApp) homeLoadsTheCarInfo().getApplication()).getCarInfo().result;
        // The stored destination carries the latitude of the place the search offered first.
        assertTrue(kept.isDestination() && kept.destination.getLatitude() == 29.55729);
    }

    @Test
    public void theHomeTabsModePopupSendsModeRangeAndPickedPlaceAndKeepsThem() throws Exception {
        Backend.signIn();
        HomeActivity home = homeLoadsTheCarInfo();
        DriverApp app = (DriverApp) home.getApplication();
        // Reads the popup held by the new home fragment; get() fails if that fragment has not been
        // added.
        ModePopupWindow popup = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment_New).map(f -> ((HomeFragment_New) f).modePopup).findFirst().get();
        popup.showBottomPop(); // HomeFragment_New only makes it and hands it the picked place; the older HomeFragment shows it
        popup.getContentView().findViewById(R.id.ed_address).performClick();
        pickPlace(Backend.awaitIntent(home), "洪崖洞");
        assertEquals("洪崖洞", ((TextView) popup.getContentView().findViewById(R.id.ed_address)).getText().toString());
        // Clicks reserve, the two-km range and complete, in that order.
        for (int id : new int[] {R.id.btn_reserve, R.id.btn_twokm, R.id.b_complete}) {
            popup.getContentView().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once this has run
        }
        // After these clicks, the cached order distance is 2 and the car info's preference is 3.
        Backend.await(() -> CacheKeys.orderDistance.getValue(app) == 2 && app.getCarInfo().result.order_preferences == 3);
        DriverCarInfo.Body kept = ((DriverApp) homeLoadsTheCarInfo().getApplication()).getCarInfo().result;
        // Reloaded from the server, the range is 2 and the destination is the place picked in the
        // popup.
        assertTrue(kept.range == 2 && kept.destination.getLatitude() == 29.56291);
    }

    /** Nothing in the app opens the older mode screen (NewOrderModeActivity took its place); it shows its three pages. */
    @Test
    public void theOlderModeScreenShowsItsThreePagesTheFirstAtThreeKm() throws Exception {
        Backend.signIn();
        OrderModeActivity screen = Robolectric.buildActivity(OrderModeActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.order_mode_tab);
        // The screen has three tabs, and the third is the reservation tab.
        assertTrue(tabs.getTabCount() == 3 && "预约单".contentEquals(tabs.getTabAt(2).getText()));
        RadioGroup ranges = screen.findViewById(R.id.order_mode_range_rg);
        // The third range button starts out checked.
        assertEquals(ranges.getChildAt(2).getId(), ranges.getCheckedRadioButtonId());
        ((ViewPager) screen.findViewById(R.id.order_mode_view_pager)).setCurrentItem(2);
        // Waits until the fragment for page 3 exists and has created its view.
        Backend.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderModeFragment && f.getView() != null));
    }
}
