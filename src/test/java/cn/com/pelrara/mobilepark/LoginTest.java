/*
 * Checks log-in and session handling under Robolectric. Gated launcher buttons send the user to
 * log-in and, after a successful submit, on to the screen they asked for. Stored credentials renew
 * the session until the server rejects them. A logout broadcast clears the user and reopens
 * log-in. A phone number changes only when the SMS code held in the server's store is entered. The
 * submit and enterCode helpers fill in and press the screens' fields, and every asynchronous reply
 * is awaited with waitUntil before the assertions.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.CookieHandler;
import java.net.CookieManager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;
import cn.com.pelrara.mobilepark.login.CheckOldTelActivity;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.mobilepark.login.TelBindActivity;
import cn.com.pelrara.mobilepark.mycar.MyCarListActivity;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in from the home's gated buttons, stay logged in, get logged out, bind or change the phone number
 */
public class LoginTest extends AppTestBase {

    /**
     * Not logged in, the my-car button starts log-in instead of the car list. After logging in as
     * user 1, the app starts MyCarListActivity and holds the user's two cars.
     */
    @Test
    public void gatedButtonLogsInOpensAskedScreenAndHomeShowsCars() throws Exception {
        ActivityController<? extends Activity> home = Robolectric.buildActivity(launcher()).setup();
        home.get().findViewById(R.id.ll_home_mycar).performClick();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        submit(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        assertEquals(MyCarListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, UserConfig.getUserID());
        assertEquals(2, UserConfig.getUser().getCars().size());

        // After a pause and resume the home shows the first car's plate for the logged-in user.
        home.pause().resume();
        TextView plate = (TextView) home.get().findViewById(R.id.tv_car_plate);
        waitUntil(() -> "京A12345".equals(plate.getText().toString()));
    }

    /**
     * Camera permission is granted up front. After log-in, the home itself starts CaptureActivity
     * for a result with request code 0.
     */
    @Test
    public void loginForScanLetsHomeStartTheScanForItsResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = Robolectric.buildActivity(launcher()).setup().get();
        home.findViewById(R.id.ll_home_scan).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        submit(login, "13800000001", "123456");
        waitUntil(login::isFinishing);

        // This is read from the home's shadow, not the application's, because the home activity
        // starts the scan for a result.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(0, scan.requestCode);
    }

    /**
     * The two empty-field toasts are checked without waiting, so that validation happens on the
     * click itself. The wrong password needs the server's reply.
     */
    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        submit(login, "13800000001", "000000");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserConfig.isLogin());
    }

    /**
     * autoLogin and updateSessionId each replace the session cookie. Once the stored password no
     * longer matches, autoLogin logs the user out and shows the server's error toast.
     */
    @Test
    public void storedCredentialsLogInAgainUntilTheServerRefusesThem() throws Exception {
        Activity home = logIn("13800000002", "654321");
        String session = sessionCookie();
        PelraraApplication.getInstance().autoLogin(true, home);
        // The cookie store is compared as a string snapshot, so any change in its cookies counts
        // as a renewal.
        waitUntil(() -> !session.equals(sessionCookie()));
        String renewed = sessionCookie();
        PelraraApplication.updateSessionId(home);
        waitUntil(() -> !renewed.equals(sessionCookie()));
        assertTrue(UserConfig.isLogin());

        UserConfig.setPassword("000000"); // changed on another device
        PelraraApplication.getInstance().autoLogin(true, home);
        waitUntil(() -> !UserConfig.isLogin());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the JVM-wide default CookieHandler; the cast throws ClassCastException unless that
     * handler is a CookieManager. The list's toString is used only to compare snapshots.
     */
    private static String sessionCookie() {
        return ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().toString();
    }

    /**
     * The password-change logout broadcast logs the user out, finishes the home and starts log-in.
     * Logging in again from that screen starts V3HomeActivity.
     */
    @Test
    public void logoutBroadcastOpensLoginAndLoggingInAgainOpensHome() throws Exception {
        Activity home = logIn("13800000001", "123456");
        // setPackage limits the broadcast to this app. Idling the main looper delivers it before
        // the checks run.
        home.sendBroadcast(new Intent(Constant.BROADCAST_LOGOUT_FOR_PASSWORD_CHANGE).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(UserConfig.isLogin());
        assertTrue(home.isFinishing());

        PelraraApplication.getInstance().setIsHomeActivityCreated(false, null); // the host destroys the finished home
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        submit(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        assertEquals(V3HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Changing the number needs two code checks: CheckOldTelActivity, prefilled with the current
     * number, then TelBindActivity for the new one. Success stores the new number and sends the
     * tel-bind broadcast.
     */
    @Test
    public void changeNumberWithCodesSentToOldAndNewNumber() throws Exception {
        logIn("13800000001", "123456");
        Activity check = Robolectric.buildActivity(CheckOldTelActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) check.findViewById(R.id.et_phone)).getText().toString());
        enterCode(check, "13800000001");
        waitUntil(check::isFinishing);

        // Built from the intent that CheckOldTelActivity started once its code was accepted.
        Activity bind = Robolectric.buildActivity(TelBindActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000009");
        enterCode(bind, "13900000009");
        waitUntil(bind::isFinishing);
        assertEquals("13900000009", UserConfig.getUser().getTelNo());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Constant.BROADCAST_TEL_BIND_SUCCESS.equals(i.getAction())));
    }

    /**
     * A code that does not match leaves the bind screen open and the user's number unchanged.
     */
    @Test
    public void wrongSmsCodeKeepsTheNumber() throws Exception {
        logIn("13800000003", "111111");
        Activity bind = Robolectric.buildActivity(TelBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000009");
        bind.findViewById(R.id.btn_get_smscode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code sure to differ from the stored one: 111111 if the store holds 000000,
        // otherwise 000000.
        String wrong = "000000".equals(server.getStore().smsCode("13900000009")) ? "111111" : "000000";
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(wrong);
        bind.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals("13800000003", UserConfig.getUser().getTelNo());
    }

    /**
     * Fills both fields, empty strings included, and presses log-in. It does not wait for any
     * reply.
     */
    private static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Asks for a code for the phone, reads it from the stand-in and submits it
     */
    private void enterCode(Activity screen, String phone) throws Exception {
        // The code is in the server's store only after the request is handled, so the wait comes
        // first; the code is then read again to fill in the field.
        screen.findViewById(R.id.btn_get_smscode).performClick();
        waitUntil(() -> server.getStore().smsCode(phone) != null);
        ((EditText) screen.findViewById(R.id.et_smscode)).setText(server.getStore().smsCode(phone));
        screen.findViewById(R.id.btn_submit).performClick();
    }
}
