/*
 * Covers the message screens reached from the home tab's message button. The types list shows
 * three rows from the server; a row opens that type's message list, and a message row opens the
 * message itself or, for notices, the browser. Deleting a message removes it from the adapter and,
 * as a fresh list built from the same intent shows, from the server too. types() and list() are
 * package-visible so the voice message tests can reuse them to reach the third type.
 */
package com.zalvivio.driver.ui.account.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Reads a text view inside a laid-out row; callers wait on the child count first so the row
     * exists.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The message types screen, opened from the home tab's message button. */
    static MessageTypeListActivity types() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The message button exists only once the home tab's content is in place, so the test
        // waits for it before clicking.
        Backend.await(() -> home.findViewById(R.id.tvMessage) != null);
        // Takes any screen home started during setup, so awaitIntent below returns the one the
        // click starts.
        Backend.nextScreen(home);
        home.findViewById(R.id.tvMessage).performClick();
        return Robolectric.buildActivity(MessageTypeListActivity.class, Backend.awaitIntent(home)).setup().get();
    }

    /** The list of the type in the given row of the types screen. */
    static MessageListActivity list(MessageTypeListActivity types, int row) throws Exception {
        RecyclerView list = types.findViewById(R.id.swipe_target);
        // The server returns three types; the wait for all three rows comes before clicking one.
        Backend.await(() -> list.getChildCount() == 3);
        list.getChildAt(row).findViewById(R.id.linearOrderItem).performClick();
        return Robolectric.buildActivity(MessageListActivity.class, Backend.awaitIntent(types)).setup().get();
    }

    @Test
    public void typesListsAndOneMessageComeFromTheServerAndADeletedMessageIsGone() throws Exception {
        MessageTypeListActivity types = types();
        RecyclerView typeList = types.findViewById(R.id.swipe_target);
        Backend.await(() -> typeList.getChildCount() == 3);
        assertEquals("系统消息", text(typeList, 1, R.id.id_msgTitle));
        assertEquals("您的车辆年检将于下月到期。", text(typeList, 1, R.id.id_msgText));

        MessageListActivity messages = list(types, 1);
        RecyclerView list = messages.findViewById(R.id.swipe_target);
        // Waits for both rows and for row 1's text view, so the read below does not hit an unbound
        // row.
        Backend.await(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.id_msgText) != null);
        assertEquals("本周完成20单可得奖励。", text(list, 1, R.id.id_msgText));
        list.getChildAt(0).findViewById(R.id.linearOrderItem).performClick();
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, Backend.awaitIntent(messages)).setup().get();
        TextView content = message.findViewById(R.id.id_vioText);
        Backend.await(() -> "您的车辆年检将于下月到期。".contentEquals(content.getText()));

        // Deletes the first message, the one just opened.
        list.getChildAt(0).findViewById(R.id.tvDel).performClick();
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", Backend.toast());
        // A fresh list from the same intent reloads from the server; a single remaining message
        // shows the delete was stored, not only dropped from the adapter.
        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class, messages.getIntent()).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.swipe_target);
        Backend.await(() -> reloaded.getChildCount() == 1 && reloaded.getChildAt(0).findViewById(R.id.id_msgText) != null
                && "本周完成20单可得奖励。".equals(text(reloaded, 0, R.id.id_msgText)));
    }

    @Test
    public void noticesOpenInTheBrowser() throws Exception {
        MessageListActivity notices = list(types(), 0);
        RecyclerView list = notices.findViewById(R.id.swipe_target);
        Backend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.linearOrderItem) != null);
        list.getChildAt(0).findViewById(R.id.linearOrderItem).performClick();
        Intent browser = Backend.awaitIntent(notices);
        // The notice's link on the backend's /page/notice path reaches the browser under
        // activityUrl.
        assertTrue(browser.getStringExtra("activityUrl").contains("/page/notice"));
    }
}
