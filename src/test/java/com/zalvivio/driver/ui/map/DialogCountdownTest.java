/*
 * Checks a countdown dialog's timing and button styling while Robolectric holds the main looper.
 * Two anonymous subclasses are shown on a bare activity. Each builds one button in initView and
 * counts its completions in countdownComplete. The second dialog is dismissed at once. Virtual
 * time then advances in two steps around the three-second mark, so only the first dialog's
 * completion falls between them.
 */
package com.zalvivio.driver.ui.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogCountdownTest {

    /** Nothing in the app opens a countdown dialog: hosted here, it completes 3 s after it shows, and not once dismissed. */
    @Test
    public void completesThreeSecondsAfterItShowsAndNotOnceDismissed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The results live in arrays because the anonymous subclasses can only capture effectively
        // final locals. The classes write through them into the test's state.
        int[] completed = new int[2];
        DialogCountdown[] dialogs = new DialogCountdown[2];
        Button[] buttons = new Button[2];
        for (int i = 0; i < 2; i++) {
            // n copies i for the same reason: i changes on each loop, but n is fixed for the
            // subclass built in this pass.
            int n = i;
            dialogs[i] = new DialogCountdown(host) {
                @Override
                public void initView(Context context) {
                    buttons[n] = new Button(context);
                    setContentView(buttons[n]);
                    // The flag is true only for dialog 0. The final assertions expect that button
                    // to be clickable with white text, and button 1 to be neither.
                    setButtonBg1(buttons[n], n == 0);
                }

                @Override
                public void countdownComplete() {
                    completed[n]++;
                    // Dismissing here is what makes dialog 0 stop showing once its countdown ends.
                    dismiss();
                }
            };
            dialogs[i].show();
        }
        dialogs[1].dismiss();
        // At 2500 ms neither dialog has reached 3 s. The next 1000 ms brings the total to 3500 ms,
        // which passes the mark for dialog 0 alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertArrayEquals(new int[] {0, 0}, completed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertArrayEquals(new int[] {1, 0}, completed);
        assertTrue(!dialogs[0].isShowing());
        // the orange button's text: white when it takes clicks, grey when not
        assertTrue(buttons[0].isClickable() && buttons[0].getCurrentTextColor() == Color.WHITE);
        assertTrue(!buttons[1].isClickable() && buttons[1].getCurrentTextColor() == 0xFF6E7380);
    }
}
