package com.zalvivio.driver.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderPopupWindowTest {

    /** Signed in, home, online at the app's default point (no fix yet). */
    private static HomeActivity online() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> home.findViewById(R.id.btnReceiveOrder) != null);
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        home.findViewById(R.id.btnReceiveOrder).performClick();
        Backend.await(app::isOnine);
        return home;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPushedOrderIsShownAndTaken() throws Exception {
        HomeActivity home = online();
        BackendServer server = Backend.start();
        String number = server.placeOrder("13900000002", "解放碑", 106.5400, 29.5560, "观音桥", 106.5300, 29.5800);
        OrderPopupWindow popup = home.m_orderPopWindow;
        Backend.await(popup::isShowing);
        View card = ((android.view.ViewGroup) popup.getContentView().findViewById(R.id.frame)).getChildAt(0);
        assertEquals("解放碑", text(card, R.id.order_card_start));
        assertEquals("观音桥", text(card, R.id.order_card_end));
        assertEquals("距您0.9公里", text(card, R.id.order_card_distance));
        card.findViewById(R.id.order_card_take).performClick();
        Intent next = Backend.awaitIntent(home);
        assertEquals(MapReceiveOrderActivity.class.getName(), next.getComponent().getClassName());
        DriverOrderinfo taken = ((List<DriverOrderinfo>) next.getSerializableExtra("OrdersList")).get(0);
        assertEquals(number + " 13900000002 解放碑", taken.order_number + " " + taken.passenger_nickname + " " + taken.order_start_address);
        assertEquals("1001 1", server.holder(number));
    }
}
