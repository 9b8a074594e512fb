/*
 * Drives the referral flow end to end under Robolectric, one screen after another. The signed-in
 * driver opens the My tab of the home screen and follows the share row to the sharing screen. Its
 * share button must start a chooser whose text carries the invite code. The test then opens the
 * management screen and reads the referral counts. Each screen is built from the intent the
 * previous screen started, so the steps must run in this order.
 */
package com.zalvivio.driver.ui.account.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.SharedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seeded driver (invite code WJG1001) referred two drivers, one passed and one waiting, and two passengers, one with a finished trip. */
@RunWith(RobolectricTestRunner.class)
public class SharedManage_ActivityTest {

    /**
     * Reads the current text of the view with this id; a ClassCastException surfaces if the id
     * belongs to something other than a TextView.
     */
    private static String text(SharedManage_Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabSharesTheInviteCodeAndCountsTheDriversAndPassengersReferred() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        // The My tab at index 2 builds its views after the page switch, so the share row is waited
        // for before it is clicked.
        Backend.await(() -> home.findViewById(R.id.share_layout) != null);
        Backend.nextScreen(home);
        home.findViewById(R.id.share_layout).performClick();
        // The intent fired by the share row click is the one that builds the sharing screen, so
        // the click must come first.
        SharedActivity shared = Robolectric.buildActivity(SharedActivity.class, Backend.awaitIntent(home)).setup().get();
        Backend.await(() -> "邀请好友加入".contentEquals(((TextView) shared.findViewById(R.id.shared_big_title)).getText()));

        shared.findViewById(R.id.shared_share).performClick();
        // Robolectric records started activities instead of launching them, so the share tap is
        // read back as a chooser intent, with the real send intent wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(shared).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("WJG1001"));

        shared.findViewById(R.id.shared_manage).performClick();
        SharedManage_Activity screen = Robolectric.buildActivity(SharedManage_Activity.class, Backend.awaitIntent(shared)).setup().get();
        // The counts come from the server after the screen starts; the condition checks that the
        // view exists, then waits for both totals of 2 before the breakdown is read.
        Backend.await(() -> screen.findViewById(R.id.id_sharedpassNum) != null && "共推荐乘客2个".equals(text(screen, R.id.id_sharedpassNum))
                && "共推荐司机2个".equals(text(screen, R.id.id_shareddriverNum)));
        // The driver breakdown 1 waiting + 1 passed + 0 refused adds back to the driver total of
        // 2, while only one of the two passengers counts under the first-trip label.
        assertEquals("待审核1个", text(screen, R.id.id_shareddriverCheck));
        assertEquals("已通过1个", text(screen, R.id.id_shareddriverPass));
        assertEquals("未通过0个", text(screen, R.id.id_shareddriverNotPass));
        assertEquals("已完成首单1个", text(screen, R.id.id_sharedpassCheck));
    }
}
