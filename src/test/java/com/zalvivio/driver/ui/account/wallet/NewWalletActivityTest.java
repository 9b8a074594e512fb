/*
 * Covers the wallet screens reached from the home screen's My tab. openWallet signs in, drains the
 * intents the home screen has already started, and builds the wallet from the intent its wallet
 * row fires. text, views and pickDay read labels, collect views of one type and drive the date
 * picker dialog; text and views are also used by the other wallet tests. The tests check balances
 * and reward figures, the cash list, and the online income for today and for a picked day. They
 * also cover a withdrawal with its refusals and the order of the reward list.
 */
package com.zalvivio.driver.ui.account.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.CashIncome;
import com.zalvivio.driver.data.model.OnlineIncome;
import com.zalvivio.driver.data.model.OrderReward;
import com.zalvivio.driver.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NewWalletActivityTest {

    /** Signs in, opens the My tab and its wallet link, and starts the wallet it opens. */
    static ActivityController<NewWalletActivity> openWallet() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        // The wallet row is clicked only after the driver name has loaded, i.e. the tab holds
        // text.
        Backend.await(() -> home.findViewById(R.id.tv_driver_name) != null
                && ((TextView) home.findViewById(R.id.tv_driver_name)).getText().length() > 0);
        // The empty loop calls nextIntent until it gives null, discarding every intent started so
        // far so the wallet click's intent is the next one awaited.
        while (Backend.nextIntent(home) != null) {
        }
        home.findViewById(R.id.wallet_layout).performClick();
        Intent open = Backend.awaitIntent(home);
        assertEquals(NewWalletActivity.class.getName(), open.getComponent().getClassName());
        // The controller is returned rather than the activity so callers can recreate, pause or
        // resume it.
        return Robolectric.buildActivity(NewWalletActivity.class, open).setup();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk in which a view is checked before its children, so results come in layout
     * order; found is both filled and returned.
     */
    static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Turns the open date picker's wheels to the day and presses 确定. */
    private static void pickDay(Calendar day) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class, new ArrayList<>());
        // The wheels are taken in year, month, day order; Calendar months count from 0, so 1 is
        // added, e.g. March is 2 in Calendar and 3 on the wheel.
        wheels.get(0).setValue(day.get(Calendar.YEAR));
        wheels.get(1).setValue(day.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
        // Every view whose text is 确定 is clicked, which presses the dialog's confirm button.
        for (TextView t : views(picker, TextView.class, new ArrayList<>())) {
            if (t.getText().toString().equals("确定")) t.performClick();
        }
    }

    @Test
    public void theWalletShowsTheBalancesRewardsCashAndTheOnlineIncomeOfTheDayPicked() throws Exception {
        // recreate rebuilds the activity from saved state; three fragments afterward show the
        // restored tabs were not duplicated.
        NewWalletActivity wallet = openWallet().recreate().get(); // as on rotation: the restored tabs are kept, none added
        assertEquals(3, wallet.getSupportFragmentManager().getFragments().size());
        Backend.await(() -> text(wallet, R.id.wallet_bonus_money_tv).equals("43.00元"));
        assertEquals("56.50元", text(wallet, R.id.wallet_online_money_tv));
        Backend.await(() -> text(wallet, R.id.bonus_order_reward_money_tv).endsWith("元"));
        // The three reward figures are joined with spaces so one assertion checks them all.
        assertEquals("15.00元 10.00元 8.00元", text(wallet, R.id.bonus_order_reward_money_tv) + " "
                + text(wallet, R.id.bonus_order_reward_withdraw_money_tv) + " " + text(wallet, R.id.bonus_vouchers_withdraw_money_tv));

        wallet.findViewById(R.id.wallet_cash_btn).performClick();
        ListView cash = wallet.findViewById(R.id.cash_pull_list_view);
        // The cash list fills from the server, so its first item is waited for before it is read.
        Backend.await(() -> cash.getAdapter().getItem(0) != null);
        assertEquals("86.00", ((CashIncome.Cash) cash.getAdapter().getItem(0)).money);

        wallet.findViewById(R.id.wallet_online_btn).performClick();
        ListView online = wallet.findViewById(R.id.online_pull_list_view);
        // Locale.ROOT keeps the date pattern and digits the same on any device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date());
        Backend.await(() -> text(wallet, R.id.online_day_income_info_tv).equals(today + ":线上总收入32.00元"));
        assertEquals("提现费率 0.6%", text(wallet, R.id.id_textRate));
        // Tomorrow is picked first and refused; then two days back from tomorrow gives yesterday,
        // e.g. from the 10th the 11th is refused and the 9th is shown.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        wallet.findViewById(R.id.online_calendar_btn).performClick();
        pickDay(day);
        assertEquals("请选择今天或今天之前的日期", ShadowToast.getTextOfLatestToast());
        day.add(Calendar.DAY_OF_MONTH, -2);
        wallet.findViewById(R.id.online_calendar_btn).performClick();
        pickDay(day);
        // endsWith skips the date prefix, which depends on the day the test runs.
        Backend.await(() -> text(wallet, R.id.online_day_income_info_tv).endsWith(":线上总收入24.50元"));
        assertEquals("支付宝", ((OnlineIncome.Online) online.getAdapter().getItem(0)).pay_type);
    }

    @Test
    public void anAmountWithinTheBalanceIsWithdrawnAndTheCashBalanceDrops() throws Exception {
        ActivityController<NewWalletActivity> controller = openWallet();
        NewWalletActivity wallet = controller.get();
        Backend.await(() -> text(wallet, R.id.wallet_cash_money_tv).endsWith("元"));
        // The balance label is parsed by stripping its 元 unit.
        double before = Double.parseDouble(text(wallet, R.id.wallet_cash_money_tv).replace("元", ""));
        wallet.findViewById(R.id.bonus_withdraw_btn).performClick();
        Intent open = Backend.awaitIntent(wallet);
        assertEquals(WithdrawActivity.class.getName(), open.getComponent().getClassName());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, open).setup().get();
        assertFalse(text(withdraw, R.id.withdraw_card_tv).isEmpty());
        ((EditText) withdraw.findViewById(R.id.withdraw_amount_et)).setText("100");
        withdraw.findViewById(R.id.withdraw_submit_btn).performClick();
        Backend.await(withdraw::isFinishing);
        assertEquals("提现申请已提交", Backend.toast());
        // Pause and resume make the wallet load again, so the cash label reflects the withdrawal.
        controller.pause().resume();
        // The expected label is formatted like the screen's, e.g. 250.00元 before gives 150.00元
        // after.
        Backend.await(() -> text(wallet, R.id.wallet_cash_money_tv).equals(String.format(Locale.ROOT, "%.2f元", before - 100)));
    }

    @Test
    public void anEmptyOrTooLargeAmountIsRefusedAndSoIsOneBeyondTheWithdrawableCash() throws Exception {
        Backend.signIn();
        // The screen is started directly with a balance of 10000.0 and a name, so its limits are
        // known without the wallet.
        Intent open = new Intent().putExtra("money", 10000.0).putExtra("name", "王建国");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, open).setup().get();
        EditText amount = withdraw.findViewById(R.id.withdraw_amount_et);
        // An empty amount and one cent above the 10000.0 passed in are refused at once.
        String[] amounts = {"", "10000.01"};
        String[] refusals = {"请输入提现金额", "提现金额不能大于余额"};
        for (int i = 0; i < amounts.length; i++) {
            amount.setText(amounts[i]);
            withdraw.findViewById(R.id.withdraw_submit_btn).performClick();
            assertEquals(refusals[i], Backend.toast());
        }
        // 9999 is within the passed balance, so this refusal arrives later and is waited for, and
        // the screen stays open.
        amount.setText("9999");
        withdraw.findViewById(R.id.withdraw_submit_btn).performClick();
        Backend.await(() -> "可提现余额不足".equals(Backend.toast()));
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void myRewardsListTheOrderRewardsNewestFirst() throws Exception {
        NewWalletActivity wallet = openWallet().get();
        wallet.findViewById(R.id.bonus_order_reward_btn).performClick();
        Intent open = Backend.awaitIntent(wallet);
        OrderRewardActivity rewards = Robolectric.buildActivity(OrderRewardActivity.class, open).setup().get();
        ListView list = rewards.findViewById(R.id.order_reward_pull_list_view);
        // The count and a non-null first item are both awaited because the list fills from the
        // server.
        Backend.await(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getItem(0) != null);
        OrderReward.Reward_Bean first = (OrderReward.Reward_Bean) list.getAdapter().getItem(0);
        assertEquals("高峰时段奖励 5.0", first.title + " " + first.money);
    }
}
