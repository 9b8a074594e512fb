/*
 * Tests the pop-up that stacks incoming order cards on home. started brings up a fresh backend,
 * signs in, opens home and goes online by clicking the receive-order button. Cards are children of
 * the pop-up's frame, with the last child on top, so top and click act on that card. The helpers
 * online, started, text, top and click are shared with other test classes. One test refuses one
 * order and lets the next run out. The other has a second driver take an order over the driver API
 * first.
 */
package com.zalvivio.driver.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderPopupWindowTest {

    /** On a new server, signed in, home, online at the app's default point (no fix yet). */
    static HomeActivity online() throws Exception {
        return started().get();
    }

    static ActivityController<HomeActivity> started() throws Exception {
        // Every media source gets a 500 ms duration and no preparation delay, so any player the
        // app creates can prepare and finish under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Backend.fresh();
        Backend.signIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.await(() -> home.get().findViewById(R.id.btnReceiveOrder) != null);
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        home.get().findViewById(R.id.btnReceiveOrder).performClick();
        // Going online is not complete at the click; the test waits until the app reports itself
        // online.
        Backend.await(app::isOnine);
        return home;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static String top(OrderPopupWindow popup) {
        ViewGroup frame = popup.getContentView().findViewById(R.id.frame);
        // Returns null when the pop-up is hidden or holds no card, so awaits that compare against
        // a start address simply keep waiting.
        return popup.isShowing() && frame.getChildCount() > 0 ? text(frame.getChildAt(frame.getChildCount() - 1), R.id.order_card_start) : null;
    }

    static void click(OrderPopupWindow popup, int id) {
        ViewGroup frame = popup.getContentView().findViewById(R.id.frame);
        // Precondition: at least one card is in the frame. The click goes to the top, last-added
        // card.
        frame.getChildAt(frame.getChildCount() - 1).findViewById(id).performClick();
    }

    @Test
    public void twoOrdersComeInTurnRefusedOrLetGoAndTheDriverStaysOnline() throws Exception {
        HomeActivity home = online();
        BackendServer server = Backend.start();
        OrderPopupWindow popup = home.m_orderPopWindow;
        // Two orders are placed back to back, and the first one placed is expected on top first.
        String first = server.placeOrder("13900000002", "解放碑", 106.5400, 29.5560, "观音桥", 106.5300, 29.5800);
        server.placeOrder("13900000003", "朝天门", 106.5450, 29.5500, "南坪", 106.5600, 29.5300);
        Backend.await(() -> "解放碑".equals(top(popup)));
        click(popup, R.id.order_card_refuse);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pop-up's 50 ms timer closes it
        Backend.await(() -> "朝天门".equals(top(popup)));
        // A refused order stays unassigned: it has no driver_id and its order_state is 0.
        assertFalse(server.orderRecord(first).has("driver_id"));
        assertEquals("0", server.orderRecord(first).get("order_state").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17)); // the card's ring runs out
        Backend.await(() -> !popup.isShowing());
        // Letting a card run out, like refusing one, must leave the driver online.
        assertTrue(((DriverApp) RuntimeEnvironment.getApplication()).isOnine());
    }

    /** A form post to the stand-in's driver API, as another copy of the app would send it. */
    private static JsonObject post(String form) throws Exception {
        // Setting doOutput makes HttpURLConnection send a POST with the form as its body. The
        // reply is parsed as JSON and only its result object is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start().baseUrl() + "/driver/api").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void anOrderAnotherDriverTookFirstIsToldAndThePopupMovesOn() throws Exception {
        HomeActivity home = online();
        OrderPopupWindow popup = home.m_orderPopWindow;
        String number = Backend.start().placeOrder("13900000005", "磁器口", 106.5400, 29.5560, "大学城", 106.3000, 29.6000);
        Backend.await(() -> "磁器口".equals(top(popup)));
        // A second seeded driver signs in and takes the order first, so the app's own take reaches
        // a server where the order is already gone. The final check expects that driver's id,
        // 1002, on the order.
        String other = post("method=driver.user.login&driver_phone=13800000002&driver_password=654321").get("user_token").getAsString();
        post("method=driver.order.receiveorder&order_num=" + number + "&user_token=" + other);
        click(popup, R.id.order_card_take);
        Backend.await(() -> "订单已被其他司机抢走".equals(Backend.toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the toast, the pop-up must close and the driver must stay online.
        assertTrue(!popup.isShowing() && ((DriverApp) RuntimeEnvironment.getApplication()).isOnine());
        assertEquals("1002", Backend.start().orderRecord(number).get("driver_id").getAsString());
    }
}
