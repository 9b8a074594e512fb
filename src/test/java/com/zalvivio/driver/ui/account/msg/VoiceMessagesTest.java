/*
 * Checks voice message playback and the voice list screens. The third message type's list plays
 * its voice link through MediaPlayer, and after pause and resume it still holds a single copy of
 * its row. The voice list screen binds its views. The audio widget plays its link when its time
 * label is tapped. Each playback test registers media info for the link with ShadowMediaPlayer and
 * captures the created player with a create listener. It then checks that the player reached
 * STARTED.
 */
package com.zalvivio.driver.ui.account.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.AudioPlayerWidget;
import com.zalvivio.driver.widget.NoMoveRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessagesTest {

    @Test
    public void aVoiceMessagePlaysItsLinkAndTheListStaysOneCopyOnResume() throws Exception {
        // Rebuilds the list for the type in row 2 from a copy of the intent that opened it, so
        // this test holds its own controller for pause and resume.
        Intent voice = new Intent(MessagesTest.list(MessagesTest.types(), 2).getIntent());
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, voice).setup();
        RecyclerView list = controller.get().findViewById(R.id.swipe_target);
        Backend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.linearBroadcastVoice) != null);
        String link = Backend.start().baseUrl() + "/files/rain.mp3";
        // ShadowMediaPlayer needs media info for a data source before it can play it: 5000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // The player is created inside the click handler, so a one-slot array captures it for the
        // lambda to check.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        list.getChildAt(0).findViewById(R.id.linearBroadcastVoice).performClick();
        Backend.await(() -> created[0] != null && shadowOf(created[0]).getState() == ShadowMediaPlayer.State.STARTED);

        controller.pause().resume(); // reloads page 1 in place of the list
        // Waits until the latest dialog is no longer showing, so the reload has finished before
        // the rows are counted.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One item, not two: the reload replaced the row rather than adding a second one.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void voiceListScreenBindsItsPullAndLoadViews() {
        VoiceMsgListActivity screen = Robolectric.buildActivity(VoiceMsgListActivity.class).setup().get();
        // swipeTarget and tvLoadMore are fields the screen fills from its layout; the test reads
        // them directly.
        assertTrue(screen.swipeTarget instanceof NoMoveRecycleView);
        assertEquals("上拉加载更多", screen.tvLoadMore.getText().toString());
    }

    @Test
    public void audioWidgetPlaysItsLinkWhenItsTimeIsTapped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is only matched against the media info registered below; the shadow player
        // answers from that info.
        Uri link = Uri.parse("http://127.0.0.1/files/widget.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, link), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        AudioPlayerWidget widget = AudioPlayerWidget.create(host).load(link.toString(), 5);
        TextView time = widget.getView().findViewById(R.id.tvTimeLast);
        // load was given 5, shown as 5.0 followed by two apostrophes.
        assertEquals("5.0''", time.getText().toString());
        time.performClick();
        // Runs the work the click posted, so the player has started before its state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(created[0]).getState());
        widget.destroy();
    }
}
