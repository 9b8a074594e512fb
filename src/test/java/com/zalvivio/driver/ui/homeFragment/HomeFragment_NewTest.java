/*
 * Drives HomeActivity against the test backend: going online and offline with the order button,
 * today's figures, tips and voice tips pushed over IM, the server notice, the once-a-run ad
 * dialog, the money-code shortcut, the app-bar screens and the receivers the activity registers.
 * Most tests begin with home(), which signs in, sets the activity up and waits for the order
 * button, so later lookups can rely on the home layout. push is public and static, so other test
 * classes can send server messages in the same shape.
 */
package com.zalvivio.driver.ui.homeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.Upload;
import com.zalvivio.driver.data.upload.MoneyCodeUploader;
import com.zalvivio.driver.receiver.CoordinateReceiver;
import com.zalvivio.driver.receiver.EMMessageReceiver;
import com.zalvivio.driver.receiver.RemindReceiver;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.service.CoordinateCollectService;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.msg.MessageActivity;
import com.zalvivio.driver.ui.account.onlinetime.OnlineTimeActivity;
import com.zalvivio.driver.ui.account.web.BrowserActivity;
import com.zalvivio.driver.ui.cashcode.MoneyCodeActivity;
import com.zalvivio.driver.ui.cashcode.ShowMoneyCodeActivity;
import com.zalvivio.driver.ui.dialog.DialogRemind;
import com.zalvivio.driver.ui.platenumber.ShowPlateNumTimeActivity;
import com.zalvivio.driver.ui.window.ActivityAdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.ToLongFunction;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment_NewTest {

    /**
     * Returns only the activity of started(), for tests that never drive its lifecycle.
     */
    private static HomeActivity home() throws Exception {
        return started().get();
    }

    /**
     * Signs in, builds HomeActivity through setup and waits until the order button can be found.
     * It returns the controller so that callers can later pause, resume or destroy the activity.
     */
    private static ActivityController<HomeActivity> started() throws Exception {
        Backend.signIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.await(() -> home.get().findViewById(R.id.btnReceiveOrder) != null);
        return home;
    }

    @Test
    public void goesOnlineAtTheDevicesFixAndOfflineThroughTheServer() throws Exception {
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        // Robolectric's ShadowMediaPlayer can only prepare data sources that have media info, so
        // both raw sounds are registered as 500 ms clips before anything plays them.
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
        // Creating the service starts the location collection whose result the test reads back
        // through app.getCurrentPoint().
        Robolectric.buildService(CoordinateCollectService.class).create();
        // The service keeps a fix only after 7 s of the wall clock that its throttle reads.
        for (int i = 0; i < 20 && Math.abs(app.getCurrentPoint().latitude - 30.27) > 1e-6; i++) {
            // Each round moves both the looper's clock and the real clock by one second, for at
            // most 20 rounds. The loop stops as soon as the app's latitude is within 1e-6 of the
            // fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000);
        }
        HomeActivity home = home();
        assertTrue(Math.abs(app.getCurrentPoint().latitude - 30.27) < 1e-6);
        Button button = home.findViewById(R.id.btnReceiveOrder);
        // The button shows 开始抢单 while offline and 停止抢单 while online. Each click must flip both
        // app.isOnine() and the label.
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
        // The figures load asynchronously, so the wait accepts any whole number followed by 单 and
        // any amount with optional decimals followed by 元.
        Backend.await(() -> orders.getText().toString().matches("\\d+单")
                && income.getText().toString().matches("\\d+(\\.\\d+)?元"));
    }

    /** Queues an IM message of the type for the seeded driver, as the server pushes it. */
    public static void push(int type, String attache) throws Exception {
        // Builds JSON text with the numeric type, a title of T plus the type, content of C plus
        // the type, a fixed time, and attache inserted raw. The attache argument must therefore be
        // JSON itself, an object or null; type 200, for example, gets the title T200 and the
        // content C200.
        Backend.start().queueMessage("driver1001", "TXT", "{\"type\":" + type + ",\"title\":\"T" + type
                + "\",\"content\":\"C" + type + "\",\"time\":\"2026-12-14 08:00\",\"attache\":" + attache + "}", null);
    }

    @Test
    public void tipsArriveAsImMessagesAreSpokenAndOpenAsMessagesOfTheirType() throws Exception {
        HomeActivity home = home();
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        // 200 a tip (its attache's text), 103 content, 104 a broadcast (the message's own text)
        String[][] cases = {{"200", "A200", "6"}, {"103", "C103", "4"}, {"104", "C104", "5"}};
        // If either message without attache broke the handler, the first case's tip would never
        // appear.
        push(200, "null"); // a tip, and a passenger's cancel, that come without their attache are let go
        push(1, "null");
        for (String[] c : cases) {
            push(Integer.parseInt(c[0]), "{\"title\":\"AT\",\"content\":\"A" + c[0] + "\"}");
            Backend.await(() -> home.findViewById(R.id.tvTipcontent) != null
                    && c[1].contentEquals(((TextView) home.findViewById(R.id.tvTipcontent)).getText()));
            // The tip is read aloud as soon as it shows.
            assertTrue(app.getTtsHelper().isSpeaking());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // spoken to the end
            // Drains the intents started so far, so the next nextIntent returns only the one
            // caused by the tap.
            while (Backend.nextIntent(home) != null) {
            }
            ((View) home.findViewById(R.id.tvTipcontent).getParent()).performClick();
            Intent open = Backend.nextIntent(home);
            assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(c[1], open.getStringExtra("content"));
            // The third column maps type 200 to msgType 6, 103 to 4 and 104 to 5.
            assertEquals(Integer.parseInt(c[2]), open.getIntExtra("msgType", 0));
        }
    }

    @Test
    public void aTipThatArrivesWithTheAppInTheBackgroundShowsToo() throws Exception {
        HomeActivity home = home();
        // A single process entry marked IMPORTANCE_CACHED makes the shadow ActivityManager report
        // the app as not in the foreground when the tip arrives.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(home.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        push(200, "{\"title\":\"AT\",\"content\":\"A-background\"}");
        Backend.await(() -> home.findViewById(R.id.tvTipcontent) != null
                && "A-background".contentEquals(((TextView) home.findViewById(R.id.tvTipcontent)).getText()));
    }

    @Test
    public void voiceTipPlaysItsLinkThroughTheMediaPlayer() throws Exception {
        HomeActivity home = home();
        String link = Backend.start().baseUrl() + "/files/tip.mp3";
        // Registers the link as a 5-second clip so that the shadow player can prepare and start
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // The create listener captures whichever MediaPlayer the app builds, so the test can
        // inspect that player's shadow after the click.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        push(201, "{\"title\":\"V\",\"content\":\"V201\",\"link_url\":\"" + link + "\",\"audioDuration\":75}");
        Backend.await(() -> home.findViewById(R.id.linearBroadcastVoice) != null
                && home.findViewById(R.id.linearBroadcastVoice).getVisibility() == View.VISIBLE);
        // The pushed audioDuration of 75 seconds shows as minutes and seconds: 75 = 1·60 + 15
        // gives 1:15.
        assertEquals("1:15", ((TextView) home.findViewById(R.id.tvTimeLast)).getText().toString());
        home.findViewById(R.id.linearBroadcastVoice).performClick();
        // Waits until the captured player reaches STARTED, then checks that its data source is the
        // pushed link.
        Backend.await(() -> created[0] != null && shadowOf(created[0]).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(link), shadowOf(created[0]).getDataSource());
    }

    @Test
    public void noticeFromTheServerOpensInTheBrowserWithItsUrl() throws Exception {
        HomeActivity home = home();
        // No message is pushed here; the notice text comes from the server when home loads.
        Backend.await(() -> home.findViewById(R.id.tvBroadcastContent) != null
                && "春节期间服务费减免。".contentEquals(((TextView) home.findViewById(R.id.tvBroadcastContent)).getText()));
        while (Backend.nextIntent(home) != null) {
        }
        ((View) home.findViewById(R.id.tvBroadcastContent).getParent()).performClick();
        Intent open = Backend.nextIntent(home);
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Backend.start().baseUrl() + "/page/notice", open.getStringExtra("activityUrl"));
    }

    @Test
    public void adDialogShowsTheServersAdOnceARunAndOpensItsLink() throws Exception {
        HomeActivity home = home();
        // Exactly one ActivityAdDialog must be showing. ads() counts only the dialogs of that type
        // that are still showing.
        Backend.await(() -> ads() == 1);
        ActivityAdDialog ad = (ActivityAdDialog) ShadowDialog.getShownDialogs().stream()
                .filter(ActivityAdDialog.class::isInstance).findFirst().get();
        while (Backend.nextIntent(home) != null) {
        }
        ((ViewPager) ad.findViewById(com.altetro.banner.R.id.zy_banner_view_pager)).getChildAt(0).performClick();
        Intent open = Backend.nextIntent(home);
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Backend.start().baseUrl() + "/page/reward", open.getStringExtra("activityUrl"));
        ad.findViewById(R.id.back).performClick();
        Backend.await(() -> ads() == 0);
        HomeActivity again = home(); // status 1: once a run
        // The notice text appearing shows that the second home has loaded from the server.
        Backend.await(() -> again.findViewById(R.id.tvBroadcastContent) != null);
        Thread.sleep(500); // the ad's answer too
        // The existing note at the ButterKnife step says a wait idles too, so a condition that is
        // already true still lets the ad's answer be handled before the count.
        Backend.await(() -> true);
        assertEquals(0, ads());
    }

    /**
     * Counts the ActivityAdDialog instances among all dialogs ever shown that are still showing,
     * so a dismissed ad drops out of the count.
     */
    private static long ads() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ActivityAdDialog && d.isShowing()).count();
    }

    @Test
    public void moneyCodeShortcutSetsUpACodeUntilOneIsUploadedThenShowsIt() throws Exception {
        ActivityController<HomeActivity> controller = started();
        HomeActivity home = controller.get();
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        Backend.await(() -> app.getDriverInfo() != null);
        home.findViewById(R.id.imageCode).performClick();
        // With no code uploaded yet, the shortcut opens MoneyCodeActivity to set one up.
        assertEquals(MoneyCodeActivity.class.getName(), Backend.awaitScreen(home));
        boolean[] uploaded = {false};
        // Uploads a temporary JPEG with the argument "2" directly through MoneyCodeUploader. The
        // flag records whether the server's answer reports success.
        new MoneyCodeUploader().uploadMoneyCode(File.createTempFile("code", ".jpg"), "2", new ApiSubscriber<Upload>() {
            @Override
            public void onNext(Upload upload) {
                uploaded[0] = upload.isResultSuccess();
            }
        });
        Backend.await(() -> uploaded[0]);
        controller.pause().resume(); // back on home, which reloads the driver
        Backend.await(() -> !android.text.TextUtils.isEmpty(app.getDriverInfo().result.wxImg));
        home.findViewById(R.id.imageCode).performClick();
        Intent show = Backend.awaitIntent(home);
        assertEquals(ShowMoneyCodeActivity.class.getName(), show.getComponent().getClassName());
        // The code's URL travels in the codeUrl bundle extra under the key weChatCode and must
        // equal the driver's wxImg.
        assertEquals(app.getDriverInfo().result.wxImg, show.getBundleExtra("codeUrl").getString("weChatCode"));
    }

    @Test
    public void appBarScreensShowTheirTitleBarAndItsButtonsAct() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tvMoreOnlineTime).performClick();
        // Robolectric does not start activities itself, so the intent captured from the tap is
        // used to build a real OnlineTimeActivity.
        OnlineTimeActivity screen = Robolectric.buildActivity(OnlineTimeActivity.class, Backend.awaitIntent(home)).setup().get();
        assertEquals("接单时长", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.up_icon).getVisibility());
        TextView down = screen.findViewById(R.id.down_text);
        assertEquals("车辆在线时长", down.getText().toString());
        down.performClick();
        assertEquals(ShowPlateNumTimeActivity.class.getName(), Backend.awaitScreen(screen));
        screen.findViewById(R.id.up_icon).performClick();
        Backend.await(screen::isFinishing); // idles too: ButterKnife re-enables clicks by a posted task
    }

    @Test
    public void appBarScreensHoldTheirReceiversWhileAliveAndShowReminders() throws Exception {
        Backend.signIn();
        // held counts the application's registered receivers of one class, so each later assertion
        // can compare against the count before this activity existed.
        ToLongFunction<Class<?>> held = type -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().filter(w -> type.isInstance(w.getBroadcastReceiver())).count();
        long im = held.applyAsLong(EMMessageReceiver.class);
        long remind = held.applyAsLong(RemindReceiver.class);
        long coordinate = held.applyAsLong(CoordinateReceiver.class);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(im + 1, held.applyAsLong(EMMessageReceiver.class));
        assertEquals(remind + 1, held.applyAsLong(RemindReceiver.class));
        assertEquals(coordinate + 1, held.applyAsLong(CoordinateReceiver.class));
        // A reminder broadcast carrying a message and the id 7 must both show a DialogRemind and
        // post a notification under id 7 that carries the message.
        controller.get().sendBroadcast(new Intent(RemindReceiver.ACTION_REMIND)
                .putExtra(RemindReceiver.KEY_MESSAGE, "预约单即将开始").putExtra(RemindReceiver.KEY_ID, 7));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof DialogRemind);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("预约单即将开始", shadowOf(shadowOf((NotificationManager) controller.get()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7)).getContentText().toString());
        // After pause, stop and destroy, each count must be back at its baseline, so every
        // receiver the activity registered is unregistered again.
        controller.pause().stop().destroy();
        assertEquals(im, held.applyAsLong(EMMessageReceiver.class));
        assertEquals(remind, held.applyAsLong(RemindReceiver.class));
        assertEquals(coordinate, held.applyAsLong(CoordinateReceiver.class));
    }
}
