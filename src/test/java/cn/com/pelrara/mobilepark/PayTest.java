/*
 * Robolectric tests walk the app's payment screens against the server that the base class serves
 * and logs in to. A tap never opens the next screen by itself. Each test takes the intent the
 * shadow queued, builds that activity with setup(), and for screens started for a result passes
 * their result intent back with receiveResult. Screen text is waited for because it appears only
 * after network answers. Tests that leave the store's channelPays flag alone expect every payment
 * to answer "not completed"; setting the flag turns the same tap into a success. Orders are read
 * back with askOrder, so the server's state is checked and not only the screen.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.UnpayRecord;
import cn.com.pelrara.mobilepark.card.ChooseScoreActivity;
import cn.com.pelrara.mobilepark.card.ChooseTicketActivity;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.coupon.CouponSelectActivity;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.order.CarViewDragActivity;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.mobilepark.order.OrderListActivity;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.order.OrderUnPayActivity;
import cn.com.pelrara.mobilepark.order.PayForOtherActivity;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * See my car's current parking and pay for it, pay for any plate, a bill's detail, roadside arrears, my bills
 */
public class PayTest extends AppTestBase {

    /**
     * User 1's open order for 京A12345, reached from the home car card, shows its park, total,
     * discount and amount due on the pay screen.
     */
    @Test
    public void carCardShowsTheOpenOrderAndOpensItsPayment() throws Exception {
        Activity pay = payFromCarCard();
        assertEquals("国贸中心停车场", text(pay, R.id.tv_park_name));
        // Worked through: 95 minutes less 15 free leaves 80, which starts a second hour, so 2 x 5
        // = 10.00.
        assertEquals("10.00元", text(pay, R.id.tv_cur_total)); // 95 min at 5 yuan a started hour after 15 free
        // No coupon or points are chosen yet, so nothing is taken off and the amount due equals
        // the total.
        assertEquals("0.00元", text(pay, R.id.tv_order_freemoney_jine));
        assertEquals("10.00元", text(pay, R.id.tv_money));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_score).getVisibility()); // the user's card of the park
    }

    /**
     * A failed payment must leave the screen open and the server's order unchanged.
     */
    @Test
    public void payingAnswersNotCompletedAndTheOrderStaysOpen() throws Exception {
        Activity pay = payFromCarCard();
        // tv_right_button is this screen's pay button. Without channelPays set, the channel
        // answers unpaid.
        pay.findViewById(R.id.tv_right_button).performClick();
        waitUntil(() -> "支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The pay screen finishes only on success, as the last test in this class shows.
        assertFalse(pay.isFinishing());
        OrderBO order = askOrder("京A12345");
        // The amount is still 10 and nothing was paid in advance, so the failed attempt settled
        // nothing.
        assertEquals(10.0, order.getAmount(), 0.001);
        assertEquals(0.0, order.getAdvPaid(), 0.001);
        // the built order was cancelled: my bills list it under cancelled
        Activity bills = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        bills.findViewById(R.id.ll_order_canceled).performClick();
        waitUntil(() -> visibleTexts(bills.getWindow().getDecorView()).contains("已取消"));
    }

    /**
     * Pays for a plate that need not be the user's own. The query screen looks the plate up and
     * starts the pay screen with the order found, in the "order" extra.
     */
    @Test
    public void payForAnyPlateFromTheHomePayButton() throws Exception {
        Activity home = logIn("13800000003", "111111");
        home.findViewById(R.id.ll_home_paymoney).performClick();
        // The home tap only queues the intent; building PayForOtherActivity from it is what opens
        // the query screen.
        Activity query = Robolectric.buildActivity(PayForOtherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) query.findViewById(R.id.et_plate)).setText("京C00001");
        query.findViewById(R.id.btn_query).performClick();
        Intent toPay = waitForStarted(query);
        // The order travels as a Serializable extra, so its plate can be checked before the pay
        // screen exists.
        assertEquals("京C00001", ((OrderBO) toPay.getSerializableExtra("order")).getPlate());
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        // The amount appears only after the pay screen's own request answers, hence the wait.
        waitUntil(() -> "30.00元".equals(text(pay, R.id.tv_order_needpay_jine))); // 600 min, the daily cap

        ((EditText) query.findViewById(R.id.et_plate)).setText("京B67890");
        query.findViewById(R.id.btn_query).performClick();
        waitUntil(() -> "未查询到该车的停车信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * User 2's home shows a notice for an unpaid bill, and its go-pay link opens that bill's
     * detail.
     */
    @Test
    public void unpaidBillNoticeOpensTheBillDetail() throws Exception {
        Activity home = logIn("13800000002", "654321");
        // The notice depends on the home's network answer, so it is waited for, not asserted at
        // once.
        waitUntil(() -> home.findViewById(R.id.rl_have_unpay_bill).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_go_pay).performClick();
        // Moves the main looper's clock on by two seconds, so work the tap posted with a delay
        // runs before the started intent is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, waitForStarted(home)).setup().get();
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        // The list of texts is the failure message, so a failing run prints every visible text.
        assertTrue(texts.toString(), texts.contains("沪A11111") && texts.contains("人民广场停车场") && texts.contains("离场未支付"));
        assertTrue(texts.contains("金额：20.00元") && texts.contains("已付：0.00元"));

        // Paying from the detail fails the same way. The pay bar ll_pay stays visible because the
        // bill is still unpaid.
        detail.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> "支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay).getVisibility());
    }

    /**
     * Hands OrderUnPayActivity the three extras by hand, then checks that it lists the record and
     * total and stays open after a failed payment.
     */
    @Test
    public void arrearsHandedOverByTheMessageCentreArePaidTogether() throws Exception {
        logIn("13800000002", "654321");
        // what ServiceActivity does with a roadside-arrears message (record 501 in park 5)
        Map<String, String> params = new HashMap<String, String>();
        params.put("recordID", "501");
        params.put("parkID", "5");
        // The server answers the record's state with the record under "roadsideRecord"; its
        // getShould amount feeds the total.
        UnpayRecord record = (UnpayRecord) request(NetUrl.getUnpayStateUrl(), params).getData().get("roadsideRecord");
        List<UnpayRecord> list = new ArrayList<UnpayRecord>();
        list.add(record);
        // The extras are the records list, their IDs as a comma-joined string (one ID here), and
        // the total formatted to two decimals, here "15.00". The bills test checks that the unpaid
        // tab builds the same extras, with "501,502" and "22.50".
        Intent intent = new Intent(app, OrderUnPayActivity.class).putExtra("unpayList", (Serializable) list)
                .putExtra("unpayRecordIDs", "" + record.getRecordID())
                .putExtra("unpayTotal", String.format("%s", record.getShould().setScale(2, 4)));
        Activity unpay = Robolectric.buildActivity(OrderUnPayActivity.class, intent).setup().get();
        List<String> texts = visibleTexts(unpay.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("沪A11111--停车费") && texts.contains("15.00") && texts.contains("合计：15.00元"));

        unpay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> "支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unpay.isFinishing());
    }

    /**
     * User 4 has more than one car on the home card. Tapping the plate moves to the next car, and
     * for a car that has left, its bill shows instead of the running fee.
     */
    @Test
    public void carCardOfACarThatLeftUnpaidShowsItsBill() throws Exception {
        Activity home = logIn("13800000004", "444444");
        TextView plate = (TextView) home.findViewById(R.id.tv_car_plate);
        // The card starts on 京E24680, the car SpaceTest shows parked on a reserved space.
        waitUntil(() -> "京E24680".equals(plate.getText().toString()));
        plate.performClick(); // the next car: 京E13579 left 东方广场 2 hours after it came, unpaid
        // The label reads 待支付 instead of 停车费 for a car that left without paying.
        waitUntil(() -> "待支付：12.00元".equals(text(home, R.id.tv_car_amount)));
        assertEquals("京E13579", plate.getText().toString());
        assertEquals("已离场", text(home, R.id.tv_car_stay));
    }

    /**
     * Walks user 2's three bill tabs. Unpaid shows by default, finished leads to the detail and
     * the entry photo, and the unpaid tab's select-all leads to the arrears payment.
     */
    @Test
    public void myBillsTabsOpenTheDetailAndTheEntryPhoto() throws Exception {
        Activity bills = openEntry(openMyPage("13800000002", "654321"), "我的账单", OrderListActivity.class);
        View root = bills.getWindow().getDecorView();
        // Rows are counted, not just looked for, so both unpaid records must be listed.
        waitUntil(() -> visibleTexts(root).stream().filter("离场未支付"::equals).count() == 2); // the two unpaid bills

        bills.findViewById(R.id.ll_order_finished).performClick();
        waitUntil(() -> visibleTexts(root).contains("已完成") && visibleTexts(root).contains("10.00元"));
        ListView list = (ListView) bills.findViewById(R.id.xListView);
        // Position 0 of the list is its header, so item 1 is the first bill.
        shadowOf(list).performItemClick(1); // after the header
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(bills).getNextStartedActivity().getComponent().getClassName());
        // Child view 1 is that same first bill row. Its car image starts CarViewDragActivity
        // instead of the detail.
        list.getChildAt(1).findViewById(R.id.iv_bill_item_car).performClick();
        Intent photo = shadowOf(bills).getNextStartedActivity();
        assertEquals(CarViewDragActivity.class.getName(), photo.getComponent().getClassName());
        Activity view = Robolectric.buildActivity(CarViewDragActivity.class, photo).setup().get();
        // The photo screen must not close itself on the intent it received.
        assertFalse(view.isFinishing());
        ImageView car = (ImageView) view.findViewById(R.id.ivCar); // the roadside bill's photo, from the stand-in
        // A BitmapDrawable 640 pixels wide means the picture the server returns has loaded into
        // the view.
        waitUntil(() -> car.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) car.getDrawable()).getBitmap().getWidth() == 640);

        bills.findViewById(R.id.ll_order_unpay).performClick();
        // Nothing is selected when the unpaid tab opens.
        waitUntil(() -> visibleTexts(root).contains("已选0笔"));
        // cb_select selects every unpaid record at once. Record 501 is 15.00 (see the arrears
        // test), so 502 adds 7.50 for 22.50.
        bills.findViewById(R.id.cb_select).performClick();
        assertEquals("22.50元", text(bills, R.id.tv_money)); // 90 and 40 roadside minutes
        bills.findViewById(R.id.tv_right_button).performClick();
        Intent toUnpay = shadowOf(bills).getNextStartedActivity();
        assertEquals(OrderUnPayActivity.class.getName(), toUnpay.getComponent().getClassName());
        // The IDs are joined with commas in list order, and the total is passed as a bare
        // two-decimal string without 元.
        assertEquals("501,502", toUnpay.getStringExtra("unpayRecordIDs"));
        assertEquals("22.50", toUnpay.getStringExtra("unpayTotal"));
    }

    @Test
    public void aParkBillsEntryPhotoIsTheMonitoringPicture() throws Exception {
        // Same flow for a park bill instead of a roadside one.
        Activity bills = openEntry(openMyPage(), "我的账单", OrderListActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.xListView);
        // Rows are matched by text, so the bill's place in the list does not matter.
        waitUntil(() -> visibleTexts(list).contains("中关村停车场"));
        // Every row showing that park gets a tap, and the first intent queued is the one opened.
        for (int i = 0; i < list.getChildCount(); i++)
            if (visibleTexts(list.getChildAt(i)).contains("中关村停车场"))
                list.getChildAt(i).findViewById(R.id.iv_bill_item_car).performClick();
        Activity view = Robolectric.buildActivity(CarViewDragActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        ImageView car = (ImageView) view.findViewById(R.id.ivCar); // the park's photo of the record, from the stand-in
        waitUntil(() -> car.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) car.getDrawable()).getBitmap().getWidth() == 640);
    }

    /**
     * Coupons and member points add up in the discount, and the amount due is the total less the
     * discount.
     */
    @Test
    @Config(qualifiers = "h800dp") // the three coupon rows on one screen
    public void couponsAndCardPointsTakeOffTheFeeWithinTheirLimits() throws Exception {
        Activity pay = payFromCarCard();
        pay.findViewById(R.id.rl_coupon).performClick();
        ShadowActivity.IntentForResult toCoupons = shadowOf(pay).getNextStartedActivityForResult();
        Activity coupons = Robolectric.buildActivity(CouponSelectActivity.class, toCoupons.intent).setup().get();
        ListView rows = (ListView) coupons.findViewById(R.id.lv_coupon);
        // The adapter count shows the data has arrived. The child count after layout shows all
        // three rows exist as views, which box() needs.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        assertEquals(3, rows.getChildCount());
        // check() idles the looper after each tap, so the list's response, such as disabling the
        // other 5-yuan coupon, has run before the next row is read.
        check(rows, 0); // 5元停车券 D1001
        assertFalse(box(rows, 1).isEnabled()); // the other 5元 coupon: one per order
        check(rows, 2); // 3元停车券
        coupons.findViewById(R.id.btn_coupon_ok).performClick();
        // The pay screen sees the choice only when the coupon screen's result intent is passed
        // back to it.
        shadowOf(pay).receiveResult(toCoupons.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // 5 + 3 = 8 off a 10.00 total leaves 2.00 due.
        waitUntil(() -> "8.00元".equals(text(pay, R.id.tv_order_freemoney_jine)));
        assertEquals("2.00元", text(pay, R.id.tv_order_needpay_jine));

        pay.findViewById(R.id.rl_score).performClick();
        ShadowActivity.IntentForResult toScore = shadowOf(pay).getNextStartedActivityForResult();
        Activity score = Robolectric.buildActivity(ChooseScoreActivity.class, toScore.intent).setup().get();
        ListView rules = (ListView) score.findViewById(R.id.xlv_score_rule);
        // The 2 yuan of points raise the discount to 8 + 2 = 10, exactly the total.
        shadowOf(rules).performItemClick(1); // 100 points for 2 yuan, after the header
        shadowOf(pay).receiveResult(toScore.intent, Activity.RESULT_OK, shadowOf(score).getResultIntent());
        waitUntil(() -> "10.00元".equals(text(pay, R.id.tv_order_freemoney_jine)));
        assertEquals("0.00元", text(pay, R.id.tv_order_needpay_jine)); // never below nothing
    }

    /**
     * A ticket bought with points takes its value off the fee, and the ticket row shows the points
     * used.
     */
    @Test
    public void aChosenCardTicketShowsInTheTicketRow() throws Exception {
        Activity pay = payFromCarCard();
        pay.findViewById(R.id.rl_ticket).performClick();
        ShadowActivity.IntentForResult toTicket = shadowOf(pay).getNextStartedActivityForResult();
        Activity ticket = Robolectric.buildActivity(ChooseTicketActivity.class, toTicket.intent).setup().get();
        shadowOf((ListView) ticket.findViewById(R.id.xlv_ticket_rule)).performItemClick(1); // 200 points for 5 yuan
        shadowOf(pay).receiveResult(toTicket.intent, Activity.RESULT_OK, shadowOf(ticket).getResultIntent());
        // With no coupon chosen, the whole 5.00 discount comes from the ticket.
        waitUntil(() -> "5.00元".equals(text(pay, R.id.tv_order_freemoney_jine)));
        assertEquals("已用200积分", text(pay, R.id.tv_card_ticket));
        // The rule text is cleared once a ticket is chosen.
        assertEquals("", text(pay, R.id.tv_card_rule));
    }

    /**
     * With channelPays set, the same pay tap succeeds. The screen finishes, the success toast
     * shows, the bill-finish broadcast goes out, and the server records the 10.00 as paid in
     * advance.
     */
    @Test
    public void aChannelSetToPaidSettlesTheStayAndTheHomeRefreshes() throws Exception {
        Activity pay = payFromCarCard();
        // Set after the pay screen has loaded, so only the payment's answer changes, not the bill
        // shown.
        server.getStore().channelPays = true;
        pay.findViewById(R.id.tv_right_button).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The home learns of the payment through this app-wide broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Constant.BROADCAST_BILL_FINISH.equals(i.getAction())));
        OrderBO order = askOrder("京A12345");
        assertEquals(10.0, order.getAdvPaid(), 0.001);
        assertEquals(0.0, order.getAmount(), 0.001);
    }

    /**
     * Logs user 1 in, waits for the car card's order of 京A12345, taps its amount and opens the pay screen it starts
     */
    private Activity payFromCarCard() throws Exception {
        // Each caller starts from a fresh login, so every test gets its own home screen.
        Activity home = logIn("13800000001", "123456");
        // The card's amount comes from a network answer, so it is waited for before the plate and
        // park are read.
        waitUntil(() -> "停车费：10.00元".equals(text(home, R.id.tv_car_amount)));
        assertEquals("京A12345", text(home, R.id.tv_car_plate));
        assertEquals("国贸中心停车场", text(home, R.id.tv_car_park));
        home.findViewById(R.id.tv_car_amount).performClick();
        // The tap may start the pay screen only after a request answers, so the queue is polled.
        Intent toPay = waitForStarted(home);
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        // the bill's reply shows the member-card row
        waitUntil(() -> "10.00元".equals(text(pay, R.id.tv_order_needpay_jine))
                && pay.findViewById(R.id.rl_score).getVisibility() == View.VISIBLE);
        return pay;
    }

    /**
     * Polls the activity's queue of started intents and returns the first one found. The
     * one-element array carries it out of the lambda, which may only read effectively final
     * locals. Each call takes that intent off the queue.
     */
    private Intent waitForStarted(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Queries the server directly by plate and returns the first entry of "orderList". An empty
     * list fails with an exception.
     */
    @SuppressWarnings("unchecked")
    private OrderBO askOrder(String plate) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("plate", plate);
        return ((List<OrderBO>) request(NetUrl.askOrderURL(), params).getData().get("orderList")).get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Row i must be laid out, because getChildAt gives only views on screen; that is why the
     * coupon test forces a tall screen.
     */
    private static CheckBox box(ListView rows, int i) {
        return (CheckBox) rows.getChildAt(i).findViewById(R.id.select_coupon_check);
    }

    /**
     * Clicks, then drains the main looper so handlers posted by the click run before the caller
     * goes on.
     */
    private void check(ListView rows, int i) {
        box(rows, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
