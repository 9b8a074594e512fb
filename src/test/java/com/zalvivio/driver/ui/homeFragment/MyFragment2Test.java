/*
 * Hosts MyFragment2 in a bare FragmentActivity and checks the profile it fetches from the server:
 * a score of 4.8, the driver's name, and the online time as hours and minutes. Tapping the wallet
 * row then opens NewWalletActivity.
 */
package com.zalvivio.driver.ui.homeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.wallet.NewWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragment2Test {

    @Test
    public void showsTheServersProfileAndOpensTheWalletAfterARefetch() throws Exception {
        Backend.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment2()).commitNow();
        TextView score = host.findViewById(R.id.t_score);
        // The score showing marks the profile as loaded, so the other fields are read only after
        // it.
        Backend.await(() -> "4.8分".contentEquals(score.getText()));
        assertTrue(((TextView) host.findViewById(R.id.t_name)).getText().toString().endsWith("建国"));
        assertTrue(((TextView) host.findViewById(R.id.id_mytime)).getText().toString().matches("\\d+小时\\d+分"));
        host.findViewById(R.id.wallet_layout).performClick();
        assertEquals(NewWalletActivity.class.getName(), Backend.awaitScreen(host));
    }
}
