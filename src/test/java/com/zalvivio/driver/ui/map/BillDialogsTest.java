/*
 * Exercises the end-of-trip bill dialogs against the test backend: the new real-time bill, the new
 * reservation bill, and the older bill and reservation dialogs, each paid in cash or online.
 * Public helpers turn the server's order record into an OrderDetail and a
 * DriverOrderReservationDetail, fetch the passenger's coupon and open a DialogEmptyBillNew, so
 * other tests can reuse them. Each test starts from a metered order, types a fare and pays. It
 * then checks the server's order record, the code and order number reported through the listener,
 * and the rating, payment or voucher dialog that follows.
 */
package com.zalvivio.driver.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.PayServiceImpl;
import com.zalvivio.driver.data.model.DriverOrderReservationDetail;
import com.zalvivio.driver.data.model.OrderDetail;
import com.zalvivio.driver.data.model.PassengerCoupon;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.service.BillingServiceTest;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.wallet.pay.PayPopActivity;
import com.zalvivio.driver.ui.window.ReservationDialog;
import com.zalvivio.driver.ui.window.ReservationDialog_New;
import com.zalvivio.driver.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillDialogsTest {

    /** The order's detail as the server's order detail names its fields. */
    public static OrderDetail detail(String number) throws Exception {
        // Reads the server's stored record of the order and copies its fields under the names
        // OrderDetail parses, adding a tip of 5 and marking the order as not carpooled. The body
        // is wrapped in a status and result envelope, as the server's answers are.
        JsonObject o = Backend.start().orderRecord(number);
        JsonObject body = new JsonObject();
        body.addProperty("order_number", number);
        body.addProperty("order_id", o.get("order_id").getAsString());
        // Every bill adds this tip to the typed fare; for example, 30.45 + 5 gives the 35.45 total
        // in the first test.
        body.addProperty("order_tip", "5");
        body.addProperty("order_start_address", o.get("start_addr").getAsString());
        body.addProperty("order_end_address", o.get("end_addr").getAsString());
        body.addProperty("passenger_id", o.get("user_id").getAsString());
        body.addProperty("passenger_nickname", o.get("passenger_nickname").getAsString());
        body.addProperty("is_carpool", "0");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "10000");
        answer.add("result", body);
        return GsonUtils.fromJson(answer.toString(), OrderDetail.class);
    }

    /** The order as the server's reservation detail names its fields. */
    public static DriverOrderReservationDetail reservation(OrderDetail detail) {
        // Copies the order's number, passenger and addresses from the parsed detail into
        // reservation field names, again with a tip of 5, so that a reservation bill can be shown
        // for the same order.
        JsonObject reservation = new JsonObject();
        reservation.addProperty("appointment_number", detail.result.orderNum);
        reservation.addProperty("passenger_id", detail.result.passengerId);
        reservation.addProperty("passenger_nickname", detail.result.passengerName);
        reservation.addProperty("appointment_start_address", detail.result.orderStartAddress);
        reservation.addProperty("appointment_end_address", detail.result.orderEndAddress);
        reservation.addProperty("appointment_tip", "5");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "10000");
        answer.add("result", reservation);
        return GsonUtils.fromJson(answer.toString(), DriverOrderReservationDetail.class);
    }

    /** The passenger's coupon and the driver's online-pay state, as the trip screen asks for them. */
    public static PassengerCoupon coupon(OrderDetail detail) throws Exception {
        // Asks the pay service for the passenger's coupon and waits until onNext has stored the
        // answer. The one-element array lets the anonymous subscriber write the result back.
        PassengerCoupon[] coupon = {null};
        new PayServiceImpl().checkCoupon(detail.result.passengerId, new ApiSubscriber<PassengerCoupon>() {
            @Override
            public void onNext(PassengerCoupon c) {
                coupon[0] = c;
            }
        });
        Backend.await(() -> coupon[0] != null);
        return coupon[0];
    }

    /** The bill of a real-time order as the trip screen's end of trip opens it. */
    public static DialogEmptyBillNew bill(Activity trip, String number, List<String> reported) throws Exception {
        // Creates the bill on the trip activity and records each listener call as code:order in
        // reported. It then shows the detail with the argument 18 and whether the coupon answer
        // marks online pay as open.
        OrderDetail detail = detail(number);
        PassengerCoupon coupon = coupon(detail);
        DialogEmptyBillNew bill = new DialogEmptyBillNew(trip);
        bill.setOrderListener((code, order) -> reported.add(code + ":" + order));
        // Online pay counts as open only when canonline.status is exactly 1.
        bill.showOrder(detail, 18, coupon.result.canonline.status == 1, coupon);
        bill.show();
        return bill;
    }

    @Test
    public void theMeterAmountAndTipArePaidInCashAndTheRatingOfThePassengerEndsTheOrder() throws Exception {
        String number = BillingServiceTest.meteredOrder("13900000021");
        BackendServer server = Backend.start();
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reported = new ArrayList<>();
        DialogEmptyBillNew bill = bill(trip, number, reported);
        // Online pay is open for this passenger, so its layout is visible.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.opened_online_pay_layout).getVisibility());
        ((EditText) bill.findViewById(R.id.empty_driver_cost)).setText("30.456");
        // The fare field keeps two decimals by cutting, not rounding, so 30.456 becomes 30.45;
        // with the tip of 5 the total shows 35.45.
        assertEquals("30.45", ((EditText) bill.findViewById(R.id.empty_driver_cost)).getText().toString());
        assertTrue(((TextView) bill.findViewById(R.id.empty_total_cost)).getText().toString().contains("35.45"));
        // Paying in cash closes the bill, stores state 4 and the total including the tip on the
        // server, and opens the rating dialog.
        bill.findViewById(R.id.id_cashPay).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof DialogEvaluation);
        assertFalse(bill.isShowing());
        assertEquals("4", server.orderRecord(number).get("order_state").getAsString());
        assertEquals("35.45", server.orderRecord(number).get("order_total").getAsString());

        DialogEvaluation rating = (DialogEvaluation) ShadowDialog.getLatestDialog();
        // Submitting without a rating only shows a toast asking for one, and nothing is reported.
        rating.findViewById(R.id.evaluation_submit).performClick();
        assertEquals("请选择评分", Backend.toast());
        ((RatingBar) rating.findViewById(R.id.evaluation_rating)).setRating(5);
        rating.findViewById(R.id.evaluation_submit).performClick();
        Backend.await(() -> !reported.isEmpty());
        // Only the rated submit reports, once, with code 5 and the order number, and the rating is
        // stored as the passenger's score.
        assertEquals(List.of("5:" + number), reported);
        assertEquals(5, server.orderRecord(number).get("passenger_score").getAsInt());
    }

    @Test
    public void anOnlineBillShowsThePayCodeUntilThePassengerPaysAndThePaymentIsReported() throws Exception {
        Backend.signIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The IM login is in place before the server reports the payment further on.
        Backend.await(() -> EMClient.getInstance().isLoggedInBefore());
        String number = BillingServiceTest.meteredOrder("13900000021");
        BackendServer server = Backend.start();
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reported = new ArrayList<>();
        DialogEmptyBillNew bill = bill(trip, number, reported);
        bill.findViewById(R.id.id_weChatPay).performClick();
        // WeChat pay with no fare typed is refused with a toast that asks for a valid amount.
        assertEquals("请输入正确的金额", Backend.toast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bill.findViewById(R.id.empty_driver_cost)).setText("40");
        // With a fare of 40 the tap opens PayPopActivity, which shows 40 plus the tip of 5 as
        // 45.00, while the order stays in state 1 until it is paid.
        bill.findViewById(R.id.id_weChatPay).performClick();
        Intent code = Backend.awaitIntent(trip);
        assertEquals(PayPopActivity.class.getName(), code.getComponent().getClassName());
        PayPopActivity pay = Robolectric.buildActivity(PayPopActivity.class, code).setup().get();
        assertEquals("微信支付", ((TextView) pay.findViewById(R.id.pay_pop_method_tv)).getText().toString());
        assertEquals("应收金额：45.00元", ((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString());
        assertEquals("1", server.orderRecord(number).get("order_state").getAsString());

        // Once payOrder marks the order paid on the server, the app must show a PaymentDoneDialog
        // ending with the WeChat amount.
        assertTrue(server.payOrder(number));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof PaymentDoneDialog);
        PaymentDoneDialog done = (PaymentDoneDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.payment_done_content)).getText().toString().endsWith("乘客微信支付45.00元"));
        // Confirming reports code 5 with the order number, finishes the pay screen and leaves the
        // order in state 4.
        done.findViewById(R.id.payment_done_ok).performClick();
        assertEquals(List.of("5:" + number), reported);
        assertTrue(pay.isFinishing());
        assertEquals("4", server.orderRecord(number).get("order_state").getAsString());
    }

    @Test
    public void aReservationsFareAndTipArePaidInCashAndReported() throws Exception {
        String number = BillingServiceTest.meteredOrder("13900000021");
        BackendServer server = Backend.start();
        OrderDetail detail = detail(number);
        DriverOrderReservationDetail reserved = reservation(detail);
        PassengerCoupon coupon = coupon(detail);
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reported = new ArrayList<>();
        ReservationDialog_New bill = new ReservationDialog_New(trip);
        bill.setOrderListener((code, order) -> reported.add(code + ":" + order));
        // ReservationDialog_New gets the reservation built from the same order, the online-pay
        // flag and the coupon.
        bill.bindReservation(reserved.result, coupon.result.canonline.status == 1, coupon);
        bill.show();
        ((EditText) bill.findViewById(R.id.empty_driver_cost)).setText("50");
        // A fare of 50 plus the tip of 5 shows as 55.0 in the total, and the server stores it as
        // 55.00.
        assertTrue(((TextView) bill.findViewById(R.id.empty_total_cost)).getText().toString().contains("55.0"));
        bill.findViewById(R.id.id_cashPay).performClick();
        Backend.await(() -> !reported.isEmpty());
        assertEquals(List.of("5:" + number), reported);
        assertFalse(bill.isShowing());
        assertEquals("55.00", server.orderRecord(number).get("order_total").getAsString());
        assertEquals("4", server.orderRecord(number).get("order_state").getAsString());
    }

    @Test
    public void theOlderBillsSendAnOnlineBillWhoseAmountTheServerConfirmsOrTakeCashAndAskForTheRating() throws Exception {
        Backend.signIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.await(() -> EMClient.getInstance().isLoggedInBefore());
        String number = BillingServiceTest.meteredOrder("13900000021");
        BackendServer server = Backend.start();
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reported = new ArrayList<>();
        // The older DialogEmptyBill gets the detail and 18 through setOrder and reports through
        // setListener.
        DialogEmptyBill bill = new DialogEmptyBill(trip);
        bill.setListener((code, order) -> reported.add(code + ":" + order));
        bill.setOrder(detail(number), 18);
        bill.show();
        assertFalse(bill.findViewById(R.id.pay_money).isClickable()); // no cash before a fare is typed
        ((EditText) bill.findViewById(R.id.empty_driver_cost)).setText("20");
        assertTrue(((TextView) bill.findViewById(R.id.empty_total_cost)).getText().toString().contains("25.00"));
        // Online payment here reports code 5, stores pay_type 线上支付 with state 1, and then shows a
        // DialogPayConfirm for the total of 25.00.
        bill.findViewById(R.id.pay_online).performClick();
        Backend.await(() -> !reported.isEmpty());
        assertEquals(List.of("5:" + number), reported);
        assertEquals("线上支付", server.orderRecord(number).get("pay_type").getAsString());
        assertEquals("1", server.orderRecord(number).get("order_state").getAsString());
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof DialogPayConfirm);
        assertEquals("25.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_confirm_money)).getText().toString());

        // The older ReservationDialog for the same order takes cash through pay_money: 30 plus the
        // tip gives 35.00 and state 4, and the rating dialog follows.
        ReservationDialog reservation = new ReservationDialog(trip);
        reservation.setReservation(reservation(detail(number)).result);
        reservation.show();
        ((EditText) reservation.findViewById(R.id.empty_driver_cost)).setText("30");
        reservation.findViewById(R.id.pay_money).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof DialogEvaluation);
        assertEquals("35.00", server.orderRecord(number).get("order_total").getAsString());
        assertEquals("4", server.orderRecord(number).get("order_state").getAsString());
    }

    @Test
    public void aPassengersVoucherNeedsAFareOfTenAndIsTakenOffTheCash() throws Exception {
        // A different passenger, one whose bill shows a voucher worth 5.0.
        String number = BillingServiceTest.meteredOrder("13900000031");
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        DialogEmptyBillNew bill = bill(trip, number, new ArrayList<>());
        assertEquals("该乘客可使用5.0元代金券", ((TextView) bill.findViewById(R.id.dialog_vouchers_info_tv)).getText().toString());
        ((EditText) bill.findViewById(R.id.empty_driver_cost)).setText("3");
        // A fare of 3 is refused with a toast; the fare of 8 below passes and closes the bill.
        bill.findViewById(R.id.id_cashPay).performClick();
        assertEquals("计价器金额必须大于10元", Backend.toast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bill.findViewById(R.id.empty_driver_cost)).setText("8");
        bill.findViewById(R.id.id_cashPay).performClick();
        Backend.await(() -> !bill.isShowing());
        // The next dialog is the voucher dialog: its receivable 8.00 equals the fare of 8 plus the
        // tip of 5 less the 5.00 voucher.
        Dialog voucher = ShadowDialog.getLatestDialog();
        assertEquals("乘客有一张5.00元代金券", ((TextView) voucher.findViewById(R.id.dialog_voucher_money_tv)).getText().toString());
        assertEquals("应收金额：8.00元", ((TextView) voucher.findViewById(R.id.dialog_real_pay_money_tv)).getText().toString());
        // Confirming cash on the voucher dialog leads straight to the rating dialog.
        voucher.findViewById(R.id.dialog_cash_confirm_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEvaluation);
    }
}
