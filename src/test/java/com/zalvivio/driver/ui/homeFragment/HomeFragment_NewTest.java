package com.zalvivio.driver.ui.homeFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.service.CoordinateCollectService;
import com.zalvivio.driver.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment_NewTest {

    private static HomeActivity home() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> home.findViewById(R.id.btnReceiveOrder) != null);
        return home;
    }

    @Test
    public void goesOnlineAtTheDevicesFixAndOfflineThroughTheServer() throws Exception {
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        for (int raw : new int[] {R.raw.hes1, R.raw.hes2}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(
                    "android.resource://" + app.getPackageName() + "/" + raw)), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Robolectric.buildService(CoordinateCollectService.class).create();
        // The service keeps a fix only after 7 s of the wall clock that its throttle reads.
        for (int i = 0; i < 20 && Math.abs(app.getCurrentPoint().latitude - 30.27) > 1e-6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000);
        }
        HomeActivity home = home();
        assertTrue(Math.abs(app.getCurrentPoint().latitude - 30.27) < 1e-6);
        Button button = home.findViewById(R.id.btnReceiveOrder);
        Backend.await(() -> "开始抢单".contentEquals(button.getText()));
        button.performClick();
        Backend.await(() -> app.isOnine() && "停止抢单".contentEquals(button.getText()));
        button.performClick();
        Backend.await(() -> !app.isOnine() && "开始抢单".contentEquals(button.getText()));
    }

    @Test
    public void showsTodaysFiguresFromTheServer() throws Exception {
        HomeActivity home = home();
        TextView orders = home.findViewById(R.id.tvOrderCount);
        TextView income = home.findViewById(R.id.tvTodayIncome);
        Backend.await(() -> orders.getText().toString().matches("\\d+单")
                && income.getText().toString().matches("\\d+(\\.\\d+)?元"));
    }
}
