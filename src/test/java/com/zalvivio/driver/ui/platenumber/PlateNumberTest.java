/*
 * Exercises the plate-number screens for the seeded driver, whose current plate is 粤A12345 and who
 * starts with two plates. A shared helper signs in and opens home. A second helper finds a list
 * row by plate prefix. One test adds, switches and deletes plates from the account tab. The other
 * opens per-plate online time from the online-time screen. The first test switches back to the
 * original plate before deleting the added one, so later checks still find 粤A12345 in use.
 */
package com.zalvivio.driver.ui.platenumber;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.onlinetime.OnlineTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlateNumberTest {

    /**
     * Scans only the rows the ListView has laid out as children. Manager rows hold
     * item_plate_number and time-list rows hold plate_time_number, so the fallback serves both
     * lists. Matching by prefix lets a row reading 粤A12345(当前) match 粤A12345. Returns null when no
     * row matches, which is how the awaits detect a deletion.
     */
    private static View row(ListView list, String plate) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.item_plate_number);
            if (number == null) {
                number = list.getChildAt(i).findViewById(R.id.plate_time_number);
            }
            if (number.getText().toString().startsWith(plate)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static HomeActivity home() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for tvMoreOnlineTime makes sure home's layout is in place before any view on it
        // is clicked.
        Backend.await(() -> home.findViewById(R.id.tvMoreOnlineTime) != null);
        Backend.nextScreen(home);
        return home;
    }

    @Test
    public void myTabListsAddsSwitchesAndDeletesPlates() throws Exception {
        HomeActivity home = home();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        Backend.await(() -> home.findViewById(R.id.layout_PlateNum) != null);
        home.findViewById(R.id.layout_PlateNum).performClick();
        // The click only sends an intent. The test builds the manager screen itself from the
        // intent that awaitIntent returns.
        PlateNumberManagerActivity screen = Robolectric.buildActivity(PlateNumberManagerActivity.class, Backend.awaitIntent(home)).setup().get();
        TextView current = screen.findViewById(R.id.plate_manager_current);
        ListView list = screen.findViewById(R.id.plate_manager_list);
        Backend.await(() -> "粤A12345".contentEquals(current.getText()) && list.getChildCount() == 2);

        // With the input field still empty, add is expected to answer with a prompt toast.
        screen.findViewById(R.id.plate_manager_add).performClick();
        assertEquals("请输入车牌号", Backend.toast());
        ((EditText) screen.findViewById(R.id.plate_manager_new)).setText("粤C11111");
        screen.findViewById(R.id.plate_manager_add).performClick();
        Backend.await(() -> list.getChildCount() == 3 && row(list, "粤C11111") != null);

        // The plate in use cannot be deleted, so this click must be refused with a toast.
        row(list, "粤A12345").findViewById(R.id.item_plate_delete).performClick();
        Backend.await(() -> "使用中的车牌不能删除".equals(Backend.toast()));
        row(list, "粤C11111").findViewById(R.id.item_plate_use).performClick();
        Backend.await(() -> "粤C11111".contentEquals(current.getText()));
        row(list, "粤A12345").findViewById(R.id.item_plate_use).performClick(); // back, as the other tests expect
        Backend.await(() -> "粤A12345".contentEquals(current.getText()));
        // Only now, with 粤A12345 back in use, can 粤C11111 be deleted. The list then returns to two
        // rows.
        row(list, "粤C11111").findViewById(R.id.item_plate_delete).performClick();
        Backend.await(() -> list.getChildCount() == 2 && row(list, "粤C11111") == null);
    }

    @Test
    public void onlineTimeScreenOpensEachPlatesTimeThisPeriod() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tvMoreOnlineTime).performClick();
        OnlineTimeActivity online = Robolectric.buildActivity(OnlineTimeActivity.class, Backend.awaitIntent(home)).setup().get();
        // onDownClick is called directly, not through a view click. It is expected to send the
        // intent for ShowPlateNumTimeActivity.
        online.onDownClick();
        ShowPlateNumTimeActivity screen = Robolectric.buildActivity(ShowPlateNumTimeActivity.class, Backend.awaitIntent(online)).setup().get();
        ListView list = screen.findViewById(R.id.elistView);
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals("粤A12345", ((TextView) screen.findViewById(R.id.tv_current_plate_number)).getText().toString());
        View inUse = row(list, "粤A12345");
        // The in-use row has a marker appended to the plate, which is why row matches by prefix.
        assertEquals("粤A12345(当前)", ((TextView) inUse.findViewById(R.id.plate_time_number)).getText().toString());
        assertEquals("在线时长：4小时30分", ((TextView) inUse.findViewById(R.id.plate_time_online)).getText().toString());
        assertEquals("接驾时长：1小时35分", ((TextView) inUse.findViewById(R.id.plate_time_gocar)).getText().toString());
    }
}
