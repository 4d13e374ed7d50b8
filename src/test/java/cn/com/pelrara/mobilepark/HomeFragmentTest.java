/*
 * Robolectric tests of the home in HomeActivity, started directly after logging in. openHome logs
 * in, builds the activity and advances the main looper's clock three seconds, so delayed work
 * posted during setup has run before any view is read. Each test then drives one tile or pager:
 * the map image, the lock-car and change-plate pagers, the order tile, and the overdue-bill state.
 * Others cover recovery after a plate is removed through the server, a coupon claimed from a scan
 * result, and a pushed broadcast. Most waits poll until the asynchronous replies have changed the
 * views.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.HomeActivity;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.park.ParkPlateListActivity;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;
import cn.com.pelrara.util.netutil.NetUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The G2 home (HomeFragment in home.HomeActivity), started directly: nothing in the program routes to it.
 */
public class HomeFragmentTest extends AppTestBase {

    /**
     * Logs in as user 1 (京A12345 parked in 国贸中心停车场, 京B67890 not parked; identity approved at 国贸中心, pending
     * at 东方广场) and opens the home once its opening animations are over
     */
    private HomeActivity openHome() throws Exception {
        // User 1 is the account whose cars and park approvals the other tests assert on.
        return openHome("13800000001", "123456");
    }

    private HomeActivity openHome(String phone, String password) throws Exception {
        // The home is built separately after the login, rather than taken from whatever the login
        // opened.
        logIn(phone, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The main looper is paused under Robolectric, so its clock is advanced explicitly to let
        // delayed animation steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return home;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tile's pixels
    public void mapTileShowsTheStaticMapOfTheNearbyParks() throws Exception {
        givePosition(39.9045, 116.4080, "北京市", "东城区");
        ImageView map = openHome().findViewById(R.id.iv_baidu_map);
        // the map the renderer's stand-in drew (one colour) shows in the composed tile
        waitUntil(() -> {
            // Services started since the last check are run on every poll, so the tile can receive
            // its image while the wait is still going.
            runStartedServices();
            if (!(map.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            // One pixel is compared with the expected colour instead of the whole bitmap. This
            // needs the native graphics mode set on this test.
            return ((BitmapDrawable) map.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFE8E2D0;
        });
    }

    @Test
    public void lockPagerLocksTheCarParkedInAPark() throws Exception {
        HomeActivity home = openHome();
        final ViewPager pager = home.findViewById(R.id.vp_lockcar_content);
        waitUntil(() -> visibleTexts(pager).contains("车辆已进场，点击右侧图标锁车。"));
        // of the two cars only the parked one
        assertEquals(Arrays.asList("京A12345", "车辆已进场，点击右侧图标锁车。"), visibleTexts(pager));

        home.findViewById(R.id.iv_unlock_car).performClick();
        waitUntil(() -> visibleTexts(pager).contains("车辆已锁，点击右侧图标解锁。"));
        // Locking changes only the page's text. The pager still holds the single parked car.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void changePlatePagerOpensThePlatesOfTheParkWhereTheUserIsApproved() throws Exception {
        HomeActivity home = openHome();
        final ViewPager pager = home.findViewById(R.id.vp_changeplate_content);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(Collections.singletonList("国贸中心停车场,点击图标更换车辆"), visibleTexts(pager));

        home.findViewById(R.id.iv_park_change_plate).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The default of 0 makes a missing extra fail rather than pass. Park 1 is the approved
        // park.
        assertEquals(1, next.getIntExtra(Constant.KEY_PARK_ID, 0));
        ParkPlateListActivity plates = Robolectric.buildActivity(ParkPlateListActivity.class, next).setup().get();
        final ListView list = plates.findViewById(R.id.lv_park_plate);
        waitUntil(() -> list.getCount() > 0);
        // The plate list shows every car of the user in this park, the unparked 京B67890 included,
        // unlike the lock pager.
        assertEquals(Arrays.asList("京A12345", "京B67890"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
    }

    @Test
    public void orderTileEnlargesForTheParkedCarAndOpensItsPayment() throws Exception {
        HomeActivity home = openHome();
        final View tile = home.findViewById(R.id.fl_part_4);
        // enlarged, the tile shows the change-plate button
        waitUntil(() -> visibleTexts(tile).containsAll(Arrays.asList("切换车辆", "10.00元")));
        assertTrue(visibleTexts(tile).containsAll(Arrays.asList("京A12345", "停放时长", "1小时35分钟")));

        tile.performClick();
        final Intent[] pay = new Intent[1];
        // Tapping the tile starts the payment page asynchronously, so the intent is polled until
        // it exists.
        waitUntil(() -> (pay[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OrderPayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("京A12345", ((OrderBO) pay[0].getSerializableExtra("order")).getPlate());
    }

    @Test
    public void aBillLeftUnpaidLongPastItsNoticeWindowShowsAsOverdue() throws Exception {
        // 京E13579 left 280 minutes ago; its amount was valid for 15 minutes, of which the last 5 were the notice
        setField(storeBill("B202400005"), "amountValidMinutes", 15);
        HomeActivity home = openHome("13800000004", "444444");
        final View tile = home.findViewById(R.id.fl_part_4);
        // after the opening animation the home looks through the cars and shows the one with the bill
        waitUntil(() -> visibleTexts(tile).contains("京E13579"));
        // The tile shows the plate before the bill replies arrive, so the pay state is checked
        // only after they have.
        waitForReplies();
        // An overdue bill still shows as owing: the should-pay view is visible and the
        // already-paid view is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_should_pay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_already_pay).getVisibility());
    }

    @Test
    public void theChosenPlateRemovedElsewhereGivesWayToTheFirstCar() throws Exception {
        HomeActivity home = openHome();
        final TextView plate = home.findViewById(R.id.tv_plate_info);
        waitUntil(() -> "京A12345".equals(plate.getText().toString()));
        // Replies are drained first, so the removal below is not raced by the home's first fetch.
        waitForReplies();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", "1");
        params.put("plate", "京A12345");
        // The plate is removed through the server request directly, not through the home, so the
        // home learns of it only on its next fetch.
        assertTrue(request(NetUrl.removePlateURL(), params).isSuccess());
        // a pushed car message makes the home fetch the cars again
        app.sendBroadcast(new Intent(Constant.BROADCAST_CAR_SHARE_MSG).setPackage(app.getPackageName()));
        waitForReplies();
        // With 京A12345 gone, the home falls back to 京B67890, now the first car.
        assertEquals("京B67890", plate.getText().toString());
    }

    @Test
    public void scanTileClaimsTheScannedCouponThroughTheHost() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.fl_part_1).performClick();
        // The scan tile opens the scanner for a result, so the request is taken from the
        // activity's for-result queue.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // the scanner's answer (CouponTest runs the scanner with the host's camera)
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("parserInfo", couponQr("GM31A002")));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Item 1 is the second entry of the dialog's list. The coupon then ends up held for
        // 京B67890, as the last assertion shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> "领取停车券申请成功。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("京B67890", heldPlate(1, 103));
    }

    @Test
    public void pushedMessagesReachTheHomeThroughItsHost() throws Exception {
        HomeActivity home = openHome();
        // Before any push, the new-message marker is hidden, so the later VISIBLE comes from the
        // broadcast.
        assertEquals(View.GONE, home.findViewById(R.id.msg_icon_new_id).getVisibility());
        app.sendBroadcast(new Intent(Constant.BROADCAST_PARK_MSG).setPackage(app.getPackageName()));
        // The broadcast reaches its receiver only when the main looper runs, so it is idled before
        // the marker is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.msg_icon_new_id).getVisibility());
    }
}
