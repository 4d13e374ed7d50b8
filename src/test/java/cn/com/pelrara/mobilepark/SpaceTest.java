/*
 * Robolectric tests drive the parking-space and find-the-car screens. They cover my spaces and
 * their counts, renewing, renting out, paying for a reserved space, scanning a pillar code onto
 * the park's map, and navigation. Most tests log in through the base class, tap a view, and open
 * the screen the app queued with start(). start() drops other queued screens, so a test can skip
 * screens it does not need. Where a screen is normally opened from elsewhere, such as the message
 * centre, the test builds the intent and its extras by hand, with objects parsed by the app's own
 * Gson. Expected dates are computed from the current clock, in the same format the screens use.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpace;
import cn.com.pelrara.mobilepark.findcar.FindCarUtil;
import cn.com.pelrara.mobilepark.findcar.ParkMapActivity;
import cn.com.pelrara.mobilepark.findcar.Scan4FindCarActivity;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.park.BaiduGuideActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkSpaceIndoorMapActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkSpaceRentActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpaceOrderDetailActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpacePayActivity;
import cn.com.pelrara.mobilepark.parkingspace.RentRepeatCustomActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceOrderActivity;
import cn.com.pelrara.mobilepark.person.IdentityAuthActivity;
import cn.com.pelrara.mobilepark.person.MyParkSpaceRenewActivity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Parking spaces and finding the car: my spaces, renew, rent out, reserve and pay, long rent, the park's map, navigation
 */
public class SpaceTest extends AppTestBase {

    /**
     * User 1's home space card counts the spaces that user published and reserved.
     */
    @Test
    public void spaceCardCountsThePublishedAndTheReservedSpaces() throws Exception {
        TextView info = (TextView) logIn("13800000001", "123456").findViewById(R.id.tv_parkspace_info);
        waitUntil(() -> "发布1个 预约2个".equals(info.getText().toString()));
    }

    /**
     * For a car on its reserved space, the card's fee leads to ParkingSpacePayActivity instead of
     * the order pay screen, showing the space, plate and hourly price.
     */
    @Test
    public void carCardOfACarOnTodaysReservedSpaceOpensTheSpacePayment() throws Exception {
        Activity home = logIn("13800000004", "444444"); // 京E24680 is in 国贸中心 on B2-018, reserved for today
        TextView amount = (TextView) home.findViewById(R.id.tv_car_amount);
        waitUntil(() -> "停车费：5.00元".equals(amount.getText().toString()));
        amount.performClick();
        // start() passes over any other screen queued meanwhile.
        ParkingSpacePayActivity pay = start(ParkingSpacePayActivity.class);
        assertTrue(visibleTexts(pay.getWindow().getDecorView()).containsAll(
                Arrays.asList("B2-018", "京E24680", "5.00元/小时", "应付：5.00元")));
    }

    /**
     * The term end is expected 20 days from today and is computed from the current date in the
     * screen's format.
     */
    @Test
    public void spaceCardOpensMySpacesWithTermAndRentInfo() throws Exception {
        MyParkSpaceActivity spaces = openMySpaces();
        String validTo = new SimpleDateFormat("yyyy年MM月dd日").format(days(20));
        assertTrue(visibleTexts(spaces.getWindow().getDecorView()).containsAll(Arrays.asList(
                "国贸中心停车场", "B2-018", validTo, "出租中", "5.00元/小时 周一、周二、周三、周四、周五 08:00-18:00")));
    }

    /**
     * User 2 has no space, so the empty view shows. Certifying offers a choice of parks, and item
     * 0 is the park named in the apply screen.
     */
    @Test
    public void withoutASpaceTheCertifyButtonAppliesAsASpaceHolderOfAChosenPark() throws Exception {
        Activity home = logIn("13800000002", "654321");
        home.findViewById(R.id.ll_home_parkspace_part).performClick();
        MyParkSpaceActivity spaces = start(MyParkSpaceActivity.class);
        waitUntil(() -> spaces.findViewById(R.id.rlyNoParkSpace).isShown());
        spaces.findViewById(R.id.btn_parkspace_certify).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IdentityAuthActivity apply = start(IdentityAuthActivity.class);
        assertEquals("国贸中心停车场  车位认证", text(apply, R.id.tv_identify_park));
        apply.findViewById(R.id.btnSubmit).performClick();
        // Submitting sends the application and answers with a toast.
        waitUntil(() -> "申请已提交，请等待车场审批".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Covers renewing by month or by day. The price and term end follow the count, a failed Alipay
     * payment leaves an unpaid order, and a Yizhifu payment answered as paid finishes it.
     */
    @Test
    public void renewByMonthsOrDaysThenPayLeavesTheOrderUnpaidUntilYizhifuAnswersPaid() throws Exception {
        MyParkSpaceActivity spaces = openMySpaces();
        row(spaces, R.id.lly_parkSpace).findViewById(R.id.btn_renew).performClick();
        MyParkSpaceRenewActivity renew = start(MyParkSpaceRenewActivity.class);
        TextView total = (TextView) renew.findViewById(R.id.tv_totalPrice);
        // The default is one month at 300.00.
        waitUntil(() -> "300.00元".equals(total.getText().toString()));
        // the renewal starts when the present term ends: 2 months cost 2 x 300
        renew.findViewById(R.id.ll_plus).performClick();
        assertEquals("600.00元", total.getText().toString());
        // The new end is counted from the end of the current term (today plus 20 days), not from
        // today.
        assertEquals(date(days(20), Calendar.MONTH, 2), text(renew, R.id.tv_validTimeTo));
        renew.findViewById(R.id.ll_subtract).performClick();
        // Two taps down from 2 months land on 1, so the count stops at 1 and does not reach 0.
        renew.findViewById(R.id.ll_subtract).performClick();
        assertEquals("1个月", text(renew, R.id.tv_renew_time));
        renew.findViewById(R.id.rl_change_rent_unit).performClick();
        renew.findViewById(R.id.ll_rent_by_day).performClick();
        // Switching the unit to days prices one day at 15.00 and moves the end by one day.
        assertEquals("15.00元", total.getText().toString());
        assertEquals(date(days(20), Calendar.DAY_OF_MONTH, 1), text(renew, R.id.tv_validTimeTo));
        // One tap up gives 2 days, 30.00, the amount the unpaid order shows below.
        renew.findViewById(R.id.ll_plus).performClick();

        renew.findViewById(R.id.tv_right_button).performClick(); // Alipay, which answers unpaid
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The failed renewal opens the order screen for the order it created.
        MyParkSpaceOrderActivity order = start(MyParkSpaceOrderActivity.class);
        waitUntil(() -> "未支付".equals(text(order, R.id.tv_order_status)));
        assertEquals("30.00元", text(order, R.id.tv_order_amount));
        // rl_yzf picks Yizhifu as the channel for the retry.
        order.findViewById(R.id.rl_yzf).performClick();
        order.findViewById(R.id.tv_order_pay).performClick();
        waitUntil(() -> "翼支付未完成支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());
        server.getStore().channelPays = true; // Yizhifu's answer: paid
        order.findViewById(R.id.tv_order_pay).performClick();
        // Only a paid answer finishes the order screen.
        waitUntil(order::isFinishing);
        assertEquals("续费成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Covers renting out. It edits the repeat days in their picker, checks the daily time rule,
     * publishes, sees my spaces update, then stops the rent.
     */
    @Test
    public void rentOutOnChosenDaysThenStop() throws Exception {
        MyParkSpaceActivity spaces = openMySpaces();
        row(spaces, R.id.ll_parkspace_rentInfo).performClick();
        ParkSpaceRentActivity rent = start(ParkSpaceRentActivity.class);
        waitUntil(() -> "5.00".equals(((EditText) rent.findViewById(R.id.et_unit_fee)).getText().toString()));

        rent.findViewById(R.id.ll_rent_days).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(rent).getNextStartedActivityForResult();
        RentRepeatCustomActivity days = Robolectric.buildActivity(RentRepeatCustomActivity.class, pick.intent).setup().get();
        // Friday's box arrives checked, matching the five weekdays the space already rents on.
        // Checking cb_6 adds Saturday.
        assertTrue(((CheckBox) days.findViewById(R.id.cb_5)).isChecked());
        ((CheckBox) days.findViewById(R.id.cb_6)).setChecked(true);
        // goBack(null) sets the picker's result, which is then handed back to the rent screen by
        // hand.
        days.goBack(null);
        shadowOf(rent).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(days).getResultIntent());
        assertEquals("周一、周二、周三、周四、周五、周六", text(rent, R.id.tv_rent_days));

        ((EditText) rent.findViewById(R.id.et_rent_start)).setText("2030-01-01 18:00");
        ((EditText) rent.findViewById(R.id.et_rent_end)).setText("2030-03-01 08:00");
        // From 18:00 to 08:00 each day would end before it starts, so publishing is refused even
        // though the end date is later.
        rent.findViewById(R.id.btn_rent_publish).performClick();
        waitUntil(() -> "每天的结束时间须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) rent.findViewById(R.id.et_rent_start)).setText("2030-01-01 09:00");
        ((EditText) rent.findViewById(R.id.et_rent_end)).setText("2030-03-01 17:30");
        // A day from 09:00 to 17:30 passes.
        rent.findViewById(R.id.btn_rent_publish).performClick();
        waitUntil(() -> "已成功发布出租信息".equals(ShadowToast.getTextOfLatestToast()));
        // my spaces hears of the change
        waitUntil(() -> ((TextView) row(spaces, R.id.ll_parkspace_rentInfo).findViewById(R.id.tv_rent_detail)).getText()
                .toString().equals("5.00元/小时 周一、周二、周三、周四、周五、周六 09:00-17:30"));

        // Stopping the rent returns the state to not rented.
        rent.findViewById(R.id.btn_rent_stop).performClick();
        waitUntil(() -> "未出租".equals(text(rent, R.id.tv_rent_state)));
    }

    /**
     * Under a German default locale, numbers format with a decimal comma. Publishing must still
     * succeed with the fee 5.00 that the field shows.
     */
    @Test
    public void aPhoneWritingDecimalCommasPublishesTheFeeItShows() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MyParkSpaceActivity spaces = openMySpaces();
            row(spaces, R.id.ll_parkspace_rentInfo).performClick();
            ParkSpaceRentActivity rent = start(ParkSpaceRentActivity.class);
            waitUntil(() -> "5.00".equals(((EditText) rent.findViewById(R.id.et_unit_fee)).getText().toString()));
            ((EditText) rent.findViewById(R.id.et_rent_start)).setText("2030-01-01 09:00");
            ((EditText) rent.findViewById(R.id.et_rent_end)).setText("2030-03-01 17:30");
            rent.findViewById(R.id.btn_rent_publish).performClick();
            waitUntil(() -> "已成功发布出租信息".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Locale.setDefault is JVM-wide, so restoring it in finally keeps later tests on the
            // original locale even when this one fails.
            Locale.setDefault(locale);
        }
    }

    /**
     * 4.00 an hour is charged per started hour. 0 minutes still pays one hour, 4.00. 61 and 95
     * minutes both start a second hour, 8.00, the amount order P000001 shows.
     */
    @Test
    public void reservedSpacePaysEveryStartedHourAndTheOrderStaysUnpaid() throws Exception {
        logIn("13800000001", "123456");
        assertEquals("应付：4.00元", text(payScreen(0), R.id.tv_pay_amount)); // at least one hour
        assertEquals("应付：8.00元", text(payScreen(61), R.id.tv_pay_amount));
        Activity pay = payScreen(95);
        pay.findViewById(R.id.tv_pay_button).performClick();
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        // a space's bill is looked up by its code, as the message centre opens it
        Intent intent = new Intent(app, ParkingSpaceOrderDetailActivity.class).putExtra("showType", 1).putExtra("orderCode", "P000001");
        // Built from the order code alone, so the detail's data must come from the server.
        Activity detail = Robolectric.buildActivity(ParkingSpaceOrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> "未支付".equals(text(detail, R.id.tv_detail_status)));
        // These match what payScreen(95) sent: space B2-020, plate 京A12345 and 8.00.
        assertEquals(Arrays.asList("B2-020", "京A12345", "8.00元"), Arrays.asList(text(detail, R.id.tv_detail_space),
                text(detail, R.id.tv_detail_plate), text(detail, R.id.tv_detail_amount)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's picture is stored and read back
    public void scanningAPillarCodeShowsTheCarOnTheDownloadedMap() throws Exception {
        logIn("13800000001", "123456");
        // The scan screen starts the camera for a result as soon as it is set up.
        Activity scan = Robolectric.buildActivity(Scan4FindCarActivity.class, new Intent(app, Scan4FindCarActivity.class)).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        // The camera's answer carries the QR picture. The scan screen decodes it and opens the
        // park's map.
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, takePicture(camera.intent, qrImage("PM1-B2-07")));

        Activity map = start(ParkMapActivity.class);
        assertEquals("您的车在：B2 B2-07柱", text(map, R.id.tv_map_info));
        // The map for park "1" has been saved to a file.
        assertTrue(new File(FindCarUtil.getMapFilePath("1")).exists());
        // a point known by its space's code only is found among the downloaded points
        Intent intent = new Intent(app, ParkMapActivity.class).putExtra("parkID", "1").putExtra("showType", "4")
                .putExtra("startPoint", new Point(0.0, 0.0, "", "B2-018"));
        // With zero coordinates and an empty name, only the code B2-018 identifies the point, yet
        // the screen finds it and names its floor, B2.
        assertEquals("您的车在：B2 B2-018", text(Robolectric.buildActivity(ParkMapActivity.class, intent).setup().get(), R.id.tv_map_info));
    }

    @Test
    public void navigationGuidesToTheParkThenToTheSpaceWhenTheCarEnters() throws Exception {
        Activity home = Robolectric.buildActivity(launcher()).setup().get();
        // gotoPlace takes longitude, then latitude, as the guide's title shows.
        PelraraApplication.gotoPlace(116.4074, 39.9042, home);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BaiduGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getSerializableExtra("KEY_PLAN_NODE") instanceof BNRoutePlanNode);
        Activity guiding = Robolectric.buildActivity(BaiduGuideActivity.class, guide).setup().get();
        assertTrue(visibleTexts(guiding.getWindow().getDecorView()).contains("导航至：目的地（116.4074, 39.9042）"));
        // Back finishes the guide.
        guiding.onBackPressed();
        assertTrue(guiding.isFinishing());

        // The app's own Gson parses the message, so the field names are the ones the app reads.
        ParkingSpaceReservationMsg msg = DataAccessFacade.gson.fromJson("{\"parkID\":3000238,\"parkAppState\":2048,"
                + "\"parkingSpaceCode\":\"C3-101\",\"regionName\":\"C\",\"plate\":\"京A12345\"}", ParkingSpaceReservationMsg.class);
        // The broadcast carries the message under msgData. Receiving it opens the indoor map to
        // the reserved space's region and code.
        app.sendBroadcast(new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG").putExtra("msgData", msg));
        Activity indoor = start(ParkSpaceIndoorMapActivity.class);
        assertEquals("请前往C区域的C3-101车位", text(indoor, R.id.tv_indoor_info));
        assertTrue(guiding.isFinishing());
    }

    /**
     * Opens my spaces for user 1 and waits until each list has exactly one row, so row() can read
     * child 0 of each.
     */
    private MyParkSpaceActivity openMySpaces() throws Exception {
        Activity home = logIn("13800000001", "123456");
        home.findViewById(R.id.ll_home_parkspace_part).performClick();
        MyParkSpaceActivity spaces = start(MyParkSpaceActivity.class);
        waitUntil(() -> ((LinearLayout) spaces.findViewById(R.id.lly_parkSpace)).getChildCount() == 1
                && ((LinearLayout) spaces.findViewById(R.id.ll_parkspace_rentInfo)).getChildCount() == 1);
        return spaces;
    }

    /**
     * The pay screen as the message centre starts it for user 1's reserved space B2-020 (4 yuan an hour)
     */
    private Activity payScreen(int minutes) {
        // Gson fills only the fields given. parkingTime is the minutes parked, which sets the
        // amount due.
        OrderBO order = DataAccessFacade.gson.fromJson("{\"plate\":\"京A12345\",\"parkID\":1,\"parkingTime\":" + minutes + "}", OrderBO.class);
        RentableParkingSpace reservation = DataAccessFacade.gson.fromJson("{\"parkID\":1,\"parkName\":\"国贸中心停车场\","
                + "\"parkingSpaceID\":102,\"parkingSpaceCode\":\"B2-020\",\"unitFee\":\"4.00\"}", RentableParkingSpace.class);
        // Both objects go as extras, so the pay screen needs no request to show them.
        Intent intent = new Intent(app, ParkingSpacePayActivity.class).putExtra("order", order).putExtra("reservation", reservation);
        return Robolectric.buildActivity(ParkingSpacePayActivity.class, intent).setup().get();
    }

    /**
     * Waits for the app to start a screen of that class (others started meanwhile are passed over) and starts it
     */
    private <T extends Activity> T start(Class<T> cls) throws Exception {
        // A one-element array carries the match out of the lambda.
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            // Each queued intent for another class is taken off and dropped. If none matches, the
            // next poll goes on with intents queued since.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // The activity is built from the found intent, so it gets the extras the app set.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /**
     * Returns the first child of the container; openMySpaces has already waited for it.
     */
    private static View row(Activity activity, int listId) {
        return ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * 86400000 milliseconds make a day. The long literal makes n * 86400000L a long product, so a
     * large n cannot overflow an int.
     */
    private static java.util.Date days(int n) {
        return new java.util.Date(System.currentTimeMillis() + n * 86400000L);
    }

    /**
     * Adds n units of a Calendar field to the date and formats it the way the screens print term
     * dates.
     */
    private static String date(java.util.Date from, int field, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.add(field, n);
        return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
    }

    /**
     * Encodes the text as a 200 x 200 QR code. Set modules become opaque black pixels, and all
     * others opaque white.
     */
    private static Bitmap qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The pixel array is row-major at y * 200 + x, while BitMatrix.get takes x first.
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A stride of 200 equals the width, so each row of the array lands on one row of the
        // bitmap.
        image.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        return image;
    }
}
