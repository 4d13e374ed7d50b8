/*
 * Tests parking coupons and member cards: claiming a coupon by scanning a QR code, listing used
 * and unused coupons, giving, lending, returning and changing a coupon's plate, and expanding a
 * member card. scan feeds a real QR picture through CaptureActivity so the claiming screen gets
 * the decoded text as a result. After each change, heldPlate is used to check which plate of which
 * user holds a coupon. Dialogs are reached with nextDialog, which waits for a newly shown one, and
 * list rows are built from their adapters and clicked by the text they show.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.coupon.CouponActivity;
import cn.com.pelrara.mobilepark.coupon.CouponCenterActivity;
import cn.com.pelrara.mobilepark.coupon.CouponGiveActivity;
import cn.com.pelrara.mobilepark.coupon.NewCouponAdapter;
import cn.com.pelrara.mobilepark.coupon.NewCouponDetailActivity;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parking coupons: claim by scanning, my coupons, give, lend, give back, change plate; member cards and their use
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's pictures have real pixels
public class CouponTest extends AppTestBase {

    @Test
    public void scanOnHomeClaimsACouponForTheChosenPlate() throws Exception {
        // Granted so the home's scan button goes on to start the capture screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = logIn("13800000001", "123456");
        home.findViewById(R.id.ll_home_scan).performClick();
        // The scanned coupon is not held yet, so the claim is offered with a choice of plate.
        scan(home, couponQr("GM31A002")); // coupon 103, nobody's yet

        AlertDialog plates = nextDialog(null);
        // Item 1 is the user's second plate, and the claim should give the coupon to it.
        shadowOf(plates).clickOnItem(1);
        waitUntil(() -> "领取停车券申请成功。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("京B67890", heldPlate(1, 103));
    }

    @Test
    public void myCouponsListUnusedAndUsedAndClaimAWeChatCode() throws Exception {
        Activity coupons = openEntry(openMyPage(), "停车券", CouponActivity.class);
        ListView unused = (ListView) coupons.findViewById(R.id.xlv_coupon_no_use);
        // The unused list fills after its reply; the used coupon must not be in it.
        waitUntil(() -> rowTexts(unused).contains("2小时免费停车券"));
        assertFalse(rowTexts(unused).contains("5元停车抵用券"));

        // The used tab keeps its own list, which loads separately.
        coupons.findViewById(R.id.tv_coupon_used).performClick();
        ListView used = (ListView) coupons.findViewById(R.id.xlv_coupon_used);
        waitUntil(() -> rowTexts(used).contains("5元停车抵用券"));
        // Back on the unused tab, so the claim below adds to the visible list.
        coupons.findViewById(R.id.tv_coupon_no_use).performClick();

        coupons.findViewById(R.id.iv_title_right).performClick();
        // A WeChat QR link also carries a coupon, here coupon 104.
        scan(coupons, "http://weixin.qq.com/q/ZG33C001"); // coupon 104's WeChat code
        // Item 0 is the first plate, 京A12345.
        shadowOf(nextDialog(null)).clickOnItem(0);
        waitUntil(() -> rowTexts(unused).contains("1小时免费停车券"));
        assertEquals("京A12345", heldPlate(1, 104));
    }

    @Test
    public void theCheckListGivesAFreshRowAView() {
        // A single empty coupon in check mode, with no view to reuse, must still give a row view.
        NewCouponAdapter adapter = new NewCouponAdapter(app, Collections.singletonList(new AppParkeleDiscont()),
                NewCouponAdapter.SHOW_TYPE_CHECK);
        assertNotNull(adapter.getView(0, null, new ListView(app)));
    }

    @Test
    public void detailChangesPlateLendsAndTheBorrowerGivesItBack() throws Exception {
        logIn("13800000001", "123456");
        Activity detail = openDetail("2小时免费停车券");
        // An owner is offered give, lend and change plate.
        assertEquals(asList("转赠", "转借", "更换车牌"), operations(detail));
        clickRow((ListView) detail.findViewById(R.id.lv_coupon_operate), "更换车牌");
        AlertDialog plates = nextDialog(null);
        shadowOf(plates).clickOnItem(0);
        // 京A12345 is parked in the coupon's park: the user confirms
        nextDialog(plates).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("京B67890", heldPlate(1, 101));

        detail = openDetail("2小时免费停车券");
        // Opens the operations panel; its list is read again below.
        operations(detail);
        clickRow((ListView) detail.findViewById(R.id.lv_coupon_operate), "转借");
        giveTo(detail, "13800000002");
        assertEquals("转借成功", ShadowToast.getTextOfLatestToast());
        // The borrower's plate now holds the coupon.
        assertEquals("沪A11111", heldPlate(2, 101));

        UserConfig.setLogin(false); // user 1 logs out
        logIn("13800000002", "654321");
        detail = openDetail("2小时免费停车券");
        // A borrower can only return the coupon or change its plate.
        assertEquals(asList("归还", "更换车牌"), operations(detail));
        clickRow((ListView) detail.findViewById(R.id.lv_coupon_operate), "归还");
        waitUntil(() -> "归还成功".equals(ShadowToast.getTextOfLatestToast()));
        // Returning gives the coupon back to the lender's plate.
        assertEquals("京B67890", heldPlate(1, 101));
    }

    @Test
    public void givingToAnUnknownPhoneIsRefusedThenGivenToAUser() throws Exception {
        logIn("13800000001", "123456");
        Activity detail = openDetail("2小时免费停车券");
        operations(detail);
        clickRow((ListView) detail.findViewById(R.id.lv_coupon_operate), "转赠");
        // Giving asks for confirmation before the give screen opens.
        nextDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity give = openGive(detail);
        ((EditText) give.findViewById(R.id.et_phone)).setText("13900000000");
        give.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "该手机号还没有注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused phone keeps the screen open for another try.
        assertFalse(give.isFinishing());

        ((EditText) give.findViewById(R.id.et_phone)).setText("13800000003");
        give.findViewById(R.id.btn_submit).performClick();
        waitUntil(give::isFinishing);
        assertEquals("转赠成功", ShadowToast.getTextOfLatestToast());
        // The receiver has no car, so the held plate is empty.
        assertEquals("", heldPlate(3, 101)); // the new holder has no car yet
    }

    @Test
    public void scanWithoutCouponDataOrOfAClaimedCouponClaimsNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = logIn("13800000001", "123456");
        home.findViewById(R.id.ll_home_scan).performClick();
        // A link without coupon data is rejected at once.
        scan(home, "http://m.example.com/park/1");
        assertEquals("扫描的二维码不包含停车券信息!", ShadowToast.getTextOfLatestToast());

        // Clears the toasts so the next assertion reads a new toast, not the same message from the
        // first scan.
        ShadowToast.reset();
        home.findViewById(R.id.ll_home_scan).performClick();
        // Data that decrypts but has coupon id 0 is rejected as well.
        scan(home, encrypt("{\"couponID\":0,\"parkID\":1,\"appUserID\":3}"));
        assertEquals("扫描的二维码不包含停车券信息!", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.ll_home_scan).performClick();
        scan(home, couponQr("GM31A001")); // coupon 101: user 1 holds it already
        shadowOf(nextDialog(null)).clickOnItem(1);
        // The server refuses a coupon that is already held, and the holder stays the same.
        waitUntil(() -> "领取停车券申请失败。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("京A12345", heldPlate(1, 101));
    }

    @Test
    public void aClaimThatMeetsANetworkErrorTakesAwayItsWaitingBox() throws Exception {
        Activity coupons = openEntry(openMyPage(), "停车券", CouponActivity.class);
        coupons.findViewById(R.id.iv_title_right).performClick();
        scan(coupons, couponQr("GM31A002"));
        AlertDialog plates = nextDialog(null);
        // Port 1 on the local host refuses connections, so the claim made after the chooser fails
        // with a network error.
        SysConfig.setServerURL("http://127.0.0.1:1"); // the server cannot be reached any more
        shadowOf(plates).clickOnItem(1);
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The waiting box shown for the claim must be gone after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void memberCardsExpand() throws Exception {
        Activity cards = openEntry(openMyPage(), "会员卡", CouponCenterActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.xlv_coupon_center);
        // Only some member cards are listed; the third must not appear.
        waitUntil(() -> rowTexts(list).containsAll(asList("GM-0001", "ZG-0001")));
        assertFalse(rowTexts(list).contains("DF-0002"));
        clickRow(list, "GM-0001");
        // A tap shows the card's supported coupons in its row.
        assertEquals(View.VISIBLE, row(list, "GM-0001").findViewById(R.id.ll_park_supported_coupon).getVisibility());
    }

    /**
     * The camera sees a QR code of the text: CaptureActivity, asked for by the screen, asks the host's camera for a
     * picture, decodes it and the screen gets its result
     */
    private void scan(Activity screen, String text) throws Exception {
        // The screen must have started the capture screen for a result; it is built with that
        // intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        // The capture screen asks the camera for a photo instead of opening a preview.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the printed code fills a quarter of the photo's width
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++)
                picture.setPixel(450 + x, 450 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        // The camera's answer has to make the capture screen decode the picture and finish at
        // once.
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, takePicture(camera.intent, picture));
        assertTrue(capture.isFinishing());
        // Passes the capture screen's result code and data back to the screen that asked.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /**
     * Opens my coupons and taps the coupon of that name: its detail
     */
    private Activity openDetail(String name) throws Exception {
        // A new coupon screen each time, so the list shows the latest holdings.
        Activity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView unused = (ListView) coupons.findViewById(R.id.xlv_coupon_no_use);
        waitUntil(() -> rowTexts(unused).contains(name));
        // Drops intents still queued from earlier steps, so the next intent taken is the detail
        // this click starts.
        shadowOf(app).clearNextStartedActivities();
        clickRow(unused, name);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCouponDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewCouponDetailActivity.class, intent).setup().get();
    }

    /**
     * Taps the detail's "more" button: the operations it offers
     */
    private static List<String> operations(Activity detail) {
        detail.findViewById(R.id.iv_title_right).performClick();
        // The operations panel must be shown, not only filled in.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_coupon_operate).getVisibility());
        return rowTexts((ListView) detail.findViewById(R.id.lv_coupon_operate));
    }

    /**
     * The give screen the detail opened gives the coupon to the phone, and the detail gets its result
     */
    private void giveTo(Activity detail, String phone) throws Exception {
        Activity give = openGive(detail);
        ((EditText) give.findViewById(R.id.et_phone)).setText(phone);
        give.findViewById(R.id.btn_submit).performClick();
        waitUntil(give::isFinishing);
        // The give screen's result goes back to the detail, which then finishes.
        shadowOf(detail).receiveResult(give.getIntent(), shadowOf(give).getResultCode(), shadowOf(give).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    private Activity openGive(Activity detail) throws Exception {
        // The give screen is started after a reply, so the test waits for the intent to show up.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CouponGiveActivity.class, intent).setup().get();
    }

    private AlertDialog nextDialog(AlertDialog previous) throws Exception {
        // Waits for a showing dialog that is not the previous one; with null, any showing dialog
        // will do.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The texts of a list's rows as its adapter draws them
     */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            texts.addAll(visibleTexts(adapter.getView(i, null, list)));
        return texts;
    }

    private static View row(ListView list, String text) {
        // A fresh view for the first row whose texts contain the text.
        return list.getAdapter().getView(position(list, text), null, list);
    }

    private static void clickRow(ListView list, String text) {
        int position = position(list, text);
        // The click carries the adapter's item id for that row.
        list.performItemClick(row(list, text), position, list.getAdapter().getItemId(position));
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(text))
                return i;
        // Failure lists the texts found, so a missing row is easy to see.
        throw new AssertionError(text + " not in " + rowTexts(list));
    }

    private static List<String> asList(String... texts) {
        // Fixed-size list, used only for comparisons.
        return java.util.Arrays.asList(texts);
    }
}
