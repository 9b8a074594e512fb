/*
 * Exercises the discount offer screen. Picking a card and submitting hands its name, data, price
 * and flag 1 to the order screen, which loads two addresses from the server and submits the order.
 * Picking a phone model, contract term and card updates the contract total shown on screen.
 * Submitting the plan hands on the model, price, first payment and flag 2. tap() clicks the ids in
 * order and runs the main looper after each click, so each click's posted work is done before the
 * next.
 */
package com.zalvivio.driver.ui.account.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnicomDiscount_ActivityTest {

    private static void tap(android.app.Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theChosenCardIsHandedOnAndOrderedToAnAddressFromTheServer() throws Exception {
        Backend.signIn();
        UnicomDiscount_Activity offer = Robolectric.buildActivity(UnicomDiscount_Activity.class).setup().get();
        tap(offer, R.id.id_bigfu, R.id.b_sumbit);
        Intent open = Backend.nextIntent(offer);
        assertEquals(GetUnicom_Activity.class.getName(), open.getComponent().getClassName());
        // The four extras are joined with spaces, so one assertion checks the card name, data,
        // price and a flag of 1.
        assertEquals("大福卡 1000分钟+6GB 98 1", open.getStringExtra("card_type") + " " + open.getStringExtra("card_data")
                + " " + open.getStringExtra("card_expense") + " " + open.getIntExtra("flag", 0));
        GetUnicom_Activity order = Robolectric.buildActivity(GetUnicom_Activity.class, open).setup().get();
        Spinner addresses = order.findViewById(R.id.getunicom_addr);
        // The address spinner is filled from the server after setup; the seeded driver has two
        // addresses.
        Backend.await(() -> addresses.getCount() == 2);
        tap(order, R.id.getunicom_submit);
        // The screen finishes once the order is submitted; the success toast is checked only after
        // that.
        Backend.await(order::isFinishing);
        assertEquals("提交成功", Backend.toast());
    }

    @Test
    public void theContractTotalIsTheModelsPriceForTheTermPlusTheChosenCard() throws Exception {
        Backend.start();
        UnicomDiscount_Activity offer = Robolectric.buildActivity(UnicomDiscount_Activity.class).setup().get();
        TextView total = offer.findViewById(R.id.id_heyuePrice);
        tap(offer, R.id.id_youhuilayout2, R.id.id_heyueTxt2, R.id.id_heyuelayout2);
        assertEquals("3199", total.getText().toString()); // X9: its two-year price, no card counted yet
        tap(offer, R.id.id_heyuekalayout2);
        assertEquals("2267", total.getText().toString()); // one year 2199 + the second card 68
        tap(offer, R.id.id_heyuetwoyear);
        assertEquals("3278", total.getText().toString()); // two years 3199 + the card 79
        tap(offer, R.id.id_heyuekalayout1);
        assertEquals("3199", total.getText().toString()); // the card cleared
        tap(offer, R.id.b_sumbit2);
        Intent open = Backend.nextIntent(offer);
        // Here the flag is 2; the price is read back with getCharSequenceExtra, and the first
        // payment for this model is 500.
        assertEquals("X9 3199 500 2", open.getStringExtra("phoneName") + " " + open.getCharSequenceExtra("phonePrice")
                + " " + open.getStringExtra("phoneFirstPay") + " " + open.getIntExtra("flag", 0));
        tap(offer, R.id.id_youhuilayout1, R.id.id_youhuilayout2, R.id.id_heyueoneyear);
        assertEquals("2267", total.getText().toString()); // back from the plans, still X9: one year 2199 + the first card 68
    }
}
