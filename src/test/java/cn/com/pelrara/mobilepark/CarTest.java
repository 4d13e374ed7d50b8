/*
 * Tests the app's car screens from end to end under Robolectric. Most tests log a user in, open
 * screens by clicking the views a user would tap, and wait for the server's replies before
 * checking toasts, list rows, broadcasts and the saved user. The helpers at the bottom turn the
 * app's queue of started intents into built activities (next, myCars, authList), find rows by the
 * text they show (row, authRow), and wait for the network pool to settle (waitForAnswers). Started
 * intents are consumed in order, so each screen must be taken off the queue before the next one is
 * looked for.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.certificate.CameraActivity;
import cn.com.pelrara.mobilepark.certificate.CarCertificateActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;
import cn.com.pelrara.mobilepark.home.auth.AuthListActivity;
import cn.com.pelrara.mobilepark.login.TelBindActivity;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.person.IdentityAuthActivity;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

/**
 * My cars: add a plate, list, remove, share, lock and unlock, auto-lock, car certification, park identity authentication
 */
public class CarTest extends AppTestBase {

    @Test
    public void noCarCardAddsPlateAndHomeShowsIt() throws Exception {
        // This account starts with no car, so the home shows the card that leads to adding a
        // plate.
        Activity home = logIn("13800000003", "111111");
        home.findViewById(R.id.rl_no_car).performClick();
        PlateAddActivity add = next(PlateAddActivity.class);
        ((EditText) add.findViewById(R.id.et_plate)).setText("京c00001");
        add.findViewById(R.id.btn_ok).performClick();
        // The screen finishes only after the server accepts the plate, so waiting here also waits
        // for that reply.
        waitUntil(add::isFinishing);
        assertEquals("京C00001", shadowOf(add).getResultIntent().getStringExtra("plate"));
        assertEquals(1, UserConfig.getUser().getCars().size());

        // The home learns of the new plate without being rebuilt, so the test polls its plate text
        // instead of reading it once.
        TextView plate = (TextView) home.findViewById(R.id.tv_car_plate);
        waitUntil(() -> "京C00001".equals(plate.getText().toString()));
    }

    @Test
    public void plateFormatAndTheServersLimitAreEnforced() throws Exception {
        logIn("13800000001", "123456");
        // Built directly rather than through the home; the format checks below fail before any
        // request is sent, so their toasts are there at once.
        PlateAddActivity add = Robolectric.buildActivity(PlateAddActivity.class).setup().get();
        submitPlate(add, "");
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        submitPlate(add, "京A1234");
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());

        // User 1 already lists two cars, so this makes three, and the next submit must be refused
        // by the server rather than by the format check.
        addPlate("京C00001"); // the third car
        submitPlate(add, "京D00002");
        // The limit comes from the server's reply, so it is waited for, not read straight after
        // the click.
        waitUntil(() -> "最多只能添加3辆车".equals(ShadowToast.getTextOfLatestToast()));
        // A refused plate keeps the screen open and leaves the count at 3.
        assertFalse(add.isFinishing());
        assertEquals(3, UserConfig.getUser().getCars().size());
    }

    @Test
    public void myCarsListsTheCarsAndRemovesOne() throws Exception {
        MyCarListActivity cars = myCars(logIn("13800000001", "123456"));
        // Rows are added when the car list reply arrives; the second car's row shows that the
        // whole list is in.
        waitUntil(() -> row(cars, "京B67890") != null);
        assertTrue(visibleTexts(row(cars, "京A12345")).contains("国贸中心停车场"));

        // Removal asks for confirmation first; the positive button sends the request.
        row(cars, "京B67890").findViewById(R.id.btn_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // row returns null once no child of the list shows the plate, so this waits for the row to
        // go.
        waitUntil(() -> row(cars, "京B67890") == null);
        assertNotNull(row(cars, "京A12345"));
        assertTrue(sent(Constant.BROADCAST_REMOVE_PLATE_SUCCESS));
    }

    @Test
    public void homeCarCardTakesAnOrderReplyThatComesAfterTheLastCarIsGone() throws Exception {
        Activity home = logIn("13800000004", "444444");
        TextView plate = (TextView) home.findViewById(R.id.tv_car_plate);
        // waitForReplies then lets the home's other start-up requests finish before the cars are
        // removed on the server.
        waitUntil(() -> "京E24680".equals(plate.getText().toString()));
        waitForReplies();
        // both cars are removed elsewhere
        for (String car : new String[]{"京E24680", "京E13579"}) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userID", "4");
            params.put("plate", car);
            // Removed through the server API directly, so the open home still shows the old car
            // until it refreshes.
            assertTrue(request(NetUrl.removePlateURL(), params).isSuccess());
        }
        // the home is pulled down: the empty car list is answered first, then the second car's bill, asked for by a
        // tap on the plate before that list reached the card
        ((V3HomeActivity) home).headerScroll();
        // Lets the car list request run before the plate is tapped, so the bill request is sent
        // second.
        waitForAnswers();
        plate.performClick();
        waitForAnswers();
        // The replies queue on the main looper in the order they came; idling runs the empty car
        // list first and then the bill for a car that is gone, and the card must stay on the
        // no-car view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_car).getVisibility());
    }

    @Test
    public void sharedCarShowsForTheOtherUserWhoCanDeleteIt() throws Exception {
        MyCarListActivity cars = myCars(logIn("13800000001", "123456"));
        waitUntil(() -> row(cars, "京B67890") != null);
        // The share dialog's own view is the phone field that the next line fills.
        row(cars, "京B67890").findViewById(R.id.btn_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("13800000002");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "共享成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging out first makes the next logIn act as the second user.
        UserConfig.setLogin(false); // the first user logs out
        MyCarListActivity shared = myCars(logIn("13800000002", "654321"));
        waitUntil(() -> row(shared, "京B67890") != null);
        View row = row(shared, "京B67890");
        // The other user sees the car marked as shared and cannot share it again, but can still
        // remove it.
        assertTrue(visibleTexts(row).contains("共享车辆"));
        assertEquals(View.GONE, row.findViewById(R.id.btn_share).getVisibility());
        row.findViewById(R.id.btn_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> row(shared, "京B67890") == null);
        // Removing the shared car leaves the user's own car in the list.
        assertNotNull(row(shared, "沪A11111"));
    }

    @Test
    public void parkedCarLocksAndUnlocks() throws Exception {
        MyCarListActivity cars = myCars(logIn("13800000001", "123456"));
        waitUntil(() -> row(cars, "京B67890") != null);
        // Only cars parked in a park get a lock button; this car is not parked.
        assertEquals(View.GONE, row(cars, "京B67890").findViewById(R.id.btn_lock).getVisibility()); // not in a park

        lockButton(cars, "京A12345").performClick();
        // The button's text flips to the unlock label once the server confirms the lock.
        waitUntil(() -> "解锁".equals(lockButton(cars, "京A12345").getText().toString()));
        assertEquals("锁车成功", ShadowToast.getTextOfLatestToast());
        // Gives the row one layout pass so the heights below are measured after the label changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the row out
        for (int id : new int[] {R.id.btn_lock, R.id.btn_share, R.id.btn_remove}) {
            Button button = (Button) row(cars, "京A12345").findViewById(id);
            // Each button must be at least as tall as its text layout plus top and bottom padding,
            // so a longer label is never clipped.
            assertTrue(button.getHeight() >= button.getTotalPaddingTop() + button.getLayout().getHeight() + button.getTotalPaddingBottom());
        }
        assertTrue(sent(Constant.BROADCAST_LOCKCAR_SUCCESS));
        // No dialog appears because this user's auto-lock is already on; compare the first-lock
        // test, where a dialog offers it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // auto-lock is on already

        lockButton(cars, "京A12345").performClick();
        waitUntil(() -> "锁车".equals(lockButton(cars, "京A12345").getText().toString()));
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLockOffersAutoLockWhichTheServerKeeps() throws Exception {
        Activity home = logIn("13800000003", "111111");
        // A new car for a user who has never locked, so the first lock offers auto-lock.
        addPlate("京C00001");
        MyCarListActivity cars = myCars(home);
        waitUntil(() -> row(cars, "京C00001") != null);
        lockButton(cars, "京C00001").performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Bit 1 of the extra state is the auto-lock flag this test reads; accepting the dialog
        // sets it once the server answers.
        waitUntil(() -> BitUtils.getBitValue(UserConfig.getUser().getExtraState(), 1) == 1);

        UserConfig.setLogin(false);
        // Logging in again reloads the user from the server, which shows that the flag was stored
        // there and not only on the device.
        logIn("13800000003", "111111");
        assertEquals(1, BitUtils.getBitValue(UserConfig.getUser().getExtraState(), 1));
    }

    @Test
    public void lockRefusedForAPlateOthersAddedLeadsToCarCertification() throws Exception {
        Activity home = logIn("13800000003", "111111");
        // The same plate belongs to user 1 as well, so the server refuses to lock it for this
        // user.
        addPlate("京A12345"); // user 1's plate too
        MyCarListActivity cars = myCars(home);
        waitUntil(() -> row(cars, "京A12345") != null);
        lockButton(cars, "京A12345").performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal offers three ways to certify; item 0 is used here.
        assertArrayEquals(new CharSequence[]{"车主认证", "业主认证", "车位认证"}, shadowOf(choice).getItems());
        shadowOf(choice).clickOnItem(0);

        // The certificate screen is started after a reply, so the test waits for the intent before
        // taking it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        CarCertificateActivity cert = next(CarCertificateActivity.class);
        ((EditText) cert.findViewById(R.id.et_car_brand)).setText("大众");
        ((EditText) cert.findViewById(R.id.et_car_model)).setText("帕萨特");
        ((EditText) cert.findViewById(R.id.et_engine_num)).setText("EA888123");
        // Each photo frame opens the camera for a result; the result hands back the path of a real
        // JPEG from the host, and idling lets the screen load it.
        for (int frame : new int[]{R.id.fl_vehicle_licence, R.id.fl_identify1, R.id.fl_identify2, R.id.fl_drive}) {
            cert.findViewById(frame).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(cert).getNextStartedActivityForResult();
            assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
            shadowOf(cert).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", hostPhoto()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last frame's label changes once its photo is set, which shows the photo was taken
        // in.
        assertEquals("重拍", ((TextView) cert.findViewById(R.id.tv_drive_take_photo)).getText().toString());
        cert.findViewById(R.id.btn_ok).performClick();

        TextView state = (TextView) cert.findViewById(R.id.tv_state);
        // After submitting, the state line shows review in progress and the submit button is
        // hidden, so the form cannot be sent twice.
        waitUntil(() -> "认证状态：审核中".equals(state.getText().toString()));
        assertEquals(View.GONE, cert.findViewById(R.id.btn_ok).getVisibility());
        assertTrue(sent(Constant.BROADCAST_APPLY_CAR_CERTIFY_SUCCESS));
    }

    @Test
    public void certificationNeedsTheCarInfoAndEveryPhoto() throws Exception {
        // Opened directly with a plate and car id, as the lock refusal would open it.
        Intent intent = new Intent(app, CarCertificateActivity.class).putExtra("plate", "京A12345").putExtra("carID", 11);
        CarCertificateActivity cert = Robolectric.buildActivity(CarCertificateActivity.class, intent).setup().get();
        cert.findViewById(R.id.btn_ok).performClick();
        // With nothing filled in, the first check is the brand.
        assertEquals("请输入车辆品牌", ShadowToast.getTextOfLatestToast());

        ((EditText) cert.findViewById(R.id.et_car_brand)).setText("大众");
        ((EditText) cert.findViewById(R.id.et_car_model)).setText("帕萨特");
        ((EditText) cert.findViewById(R.id.et_engine_num)).setText("EA888123");
        // Lets the text changes reach the screen before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        cert.findViewById(R.id.btn_ok).performClick();
        // With the car details filled in, the next check asks for the vehicle licence photo, the
        // first of the four frames.
        assertEquals("请拍摄行驶证照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraReturnsTheTakenPhoto() {
        // The camera screen checks for this feature before it opens a camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) camera.findViewById(R.id.camera_surfaceview);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder never makes a surface by itself, so the test calls each callback's
        // surfaceCreated as the system would.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder); // the host makes the preview surface
        }
        camera.findViewById(R.id.btn_take_pic).performClick();
        assertTrue(camera.isFinishing());
        // The screen finishes with the path of the saved picture, and that file must exist.
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("path")).isFile());
    }

    @Test
    public void homeAuthCardOpensTheParksAuthListWhereTheUserApplies() throws Exception {
        Activity home = logIn("13800000001", "123456");
        TextView info = (TextView) home.findViewById(R.id.tv_auth_info);
        // The card shows the counts of passed and pending park authentications once its reply
        // arrives.
        waitUntil(() -> "车场认证：已通过1个，审核中1个".equals(info.getText().toString()));
        AuthListActivity list = authList(home);
        assertEquals("已通过", authState(list, "业主"));
        assertEquals("申请认证", authState(list, "车位"));

        authRow(list, "车位").performClick();
        ShadowActivity.IntentForResult toApply = shadowOf(list).getNextStartedActivityForResult();
        // Built from the intent the list started for a result, so the screen sees the same extras
        // the app passed.
        IdentityAuthActivity apply = Robolectric.buildActivity(IdentityAuthActivity.class, toApply.intent).setup().get();
        ((Spinner) apply.findViewById(R.id.spn_plates)).setSelection(1);
        apply.findViewById(R.id.btnSubmit).performClick();
        waitUntil(apply::isFinishing);

        // Handing RESULT_OK back to the list makes it reload; the row turns to pending and the
        // home's pending count goes from 1 to 2.
        shadowOf(list).receiveResult(toApply.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "正在审批".equals(authState(list, "车位")));
        waitUntil(() -> "车场认证：已通过1个，审核中2个".equals(info.getText().toString()));
    }

    @Test
    public void applyingWithoutABoundPhoneLeadsToPhoneBinding() throws Exception {
        Activity home = logIn("13800000001", "123456");
        // Waits for the auth card to load, so the user reload it causes has finished before the
        // phone is blanked.
        waitUntil(() -> ((TextView) home.findViewById(R.id.tv_auth_info)).getText().length() > 0);
        UserBO user = UserConfig.getUser();
        // A blank phone number makes applying ask the user to bind a phone first.
        user.setTelNo(""); // e.g. logged in by a third-party account
        UserConfig.setUser(user);
        AuthListActivity list = authList(home);
        authRow(list, "车位").performClick();
        // Accepting the prompt starts the phone binding screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TelBindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps the home's auth card and picks the first park
     */
    private AuthListActivity authList(Activity home) throws Exception {
        // The auth card opens a dialog listing the user's parks before any screen starts.
        home.findViewById(R.id.ll_home_auth_part).performClick();
        AlertDialog parks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("国贸中心停车场", shadowOf(parks).getItems()[0]);
        shadowOf(parks).clickOnItem(0);
        // The list screen is started after the park's reply, so the test waits for its intent
        // before taking it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(AuthListActivity.class);
    }

    /**
     * Waits until the app's requests on their way have been answered; their replies wait on the main looper in that order
     */
    private static void waitForAnswers() throws Exception {
        // Reads the app's request pool by reflection; the field must keep this name and be a
        // static ThreadPoolExecutor.
        Field field = NetUtil.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        // Gives up after 10 seconds, about 100 passes of the 100 ms sleep.
        long end = System.currentTimeMillis() + 10000;
        long done = -1; // a request just handed to a worker is neither queued nor active yet: done must hold a while
        // The pool counts as settled only when nothing runs, nothing waits and the completed count
        // did not change over one sleep; for example, with 5 done the first pass stores 5, and the
        // next pass ends only if it still reads 5.
        while (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty() || requests.getCompletedTaskCount() != done) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            done = requests.getCompletedTaskCount();
            Thread.sleep(100);
        }
    }

    /**
     * Takes the next started intent off the app's queue, checks that it targets the expected
     * class, and builds that activity with the same intent so it sees its extras.
     */
    private <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The home's car entry opens the car list.
     */
    private MyCarListActivity myCars(Activity home) {
        home.findViewById(R.id.ll_home_mycar).performClick();
        return next(MyCarListActivity.class);
    }

    /**
     * Sets the plate and taps OK without waiting; callers wait for whatever they expect.
     */
    private void submitPlate(Activity add, String plate) {
        ((EditText) add.findViewById(R.id.et_plate)).setText(plate);
        add.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Adds a plate through a separate add screen and waits for the server to accept it; a refused
     * plate would make this time out.
     */
    private void addPlate(String plate) throws Exception {
        PlateAddActivity add = Robolectric.buildActivity(PlateAddActivity.class).setup().get();
        submitPlate(add, plate);
        waitUntil(add::isFinishing);
    }

    /**
     * Looks through every broadcast the app sent during the test, not just the latest.
     */
    private boolean sent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A JPEG photo the host's camera took
     */
    private static String hostPhoto() throws Exception {
        // A fresh 64 by 40 JPEG in a temporary file, so the screen gets a path it can really
        // decode.
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    /**
     * Matches each child of the car list by its plate text; it returns null when none matches,
     * which tests use to wait for a row to appear or go.
     */
    private static View row(Activity cars, String plate) {
        LinearLayout list = (LinearLayout) cars.findViewById(R.id.ll_cars);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (plate.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_plate)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The row must exist; callers wait for it first.
     */
    private static Button lockButton(Activity cars, String plate) {
        return (Button) row(cars, plate).findViewById(R.id.btn_lock);
    }

    /**
     * Matches each child of the auth list by its name text, and returns null when none matches.
     */
    private static View authRow(Activity list, String name) {
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.ll_auth);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_authname)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static String authState(Activity list, String name) {
        View row = authRow(list, name);
        // Null when the row is missing, so a waitUntil that compares against it keeps waiting.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_authstate)).getText().toString();
    }
}
