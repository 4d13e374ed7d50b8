package cn.com.pelrara.mobilepark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import cn.com.pelrara.mobilepark.account.MyPageActivity;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.util.DES;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs the app under Robolectric against the backend stand-in, and does the host's part: starts the services the app
 * asks for, gives the device position, waits for replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public abstract class AppTestBase {

    protected BackendServer server;

    protected Application app;

    /**
     * The V3 home that openMyPage logged in on
     */
    protected Activity home;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        SysConfig.setServerURL(server.getBaseUrl());
        // the host's network settings: requests to outside hosts (the static map renderer) go through the stand-in's proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getProxyPort()));
        // the host reports the app's process in the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * Each test's app has its own folders, while FileProvider keeps the first one's for the life of the process
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        ((Map<?, ?>) field(null, FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopBackend() throws Exception {
        // the replies still on their way reach this test's screens, not the next test's
        waitForReplies();
        server.stop();
    }

    /**
     * Runs the main looper until the app's requests on their way have been answered and their replies handled
     */
    protected void waitForReplies() throws Exception {
        Field field = NetUtil.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        waitUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The launcher activity that the manifest names
     */
    protected Class<? extends Activity> launcher() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /**
     * Starts the launcher, taps its "my car" button (login-gated), logs in on the login screen and returns the home,
     * resumed again as after coming back to it; the screen opened after the login is taken off the started list
     */
    protected Activity logIn(String phone, String password) throws Exception {
        ActivityController<? extends Activity> home = Robolectric.buildActivity(launcher()).setup();
        home.get().findViewById(R.id.ll_home_mycar).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> UserConfig.isLogin());
        shadowOf(app).clearNextStartedActivities();
        return home.pause().resume().get();
    }

    /**
     * The stand-in's reply to a request the app's way (NetUtil)
     */
    protected ResultInfo request(String url, Map<String, String> params) throws Exception {
        ResultInfo[] got = new ResultInfo[1];
        NetUtil.request(app, url, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                got[0] = result;
            }
        }, null, null);
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    /**
     * The plate of the coupon in the user's hands, as the stand-in answers (null: the user does not hold it)
     */
    @SuppressWarnings("unchecked")
    protected String heldPlate(int userID, int issueID) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", "" + userID);
        params.put("issueID", "" + issueID);
        List<AppParkeleDiscont> held = (List<AppParkeleDiscont>) request(NetUrl.getCouponInfoURL(), params).getData().get("couponList");
        return held.isEmpty() ? null : held.get(0).getPlate();
    }

    /**
     * The QR code a merchant prints on a 2-hour coupon of 国贸中心 (kind 31) that user 3 hands out
     */
    protected static String couponQr(String unique) throws Exception {
        return encrypt("{\"couponID\":31,\"parkID\":1,\"appUserID\":3,\"unique\":\"" + unique + "\"}");
    }

    /**
     * A coupon QR text as the app's DES scheme makes it
     */
    protected static String encrypt(String json) throws Exception {
        byte[] key = DES.getKey().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The stand-in's bill with this code, whose fields a test changes as the server's own work would
     */
    protected Object storeBill(String appBillCode) throws Exception {
        for (Object bill : (List<?>) field(server.getStore(), "bills")) {
            if (appBillCode.equals(field(bill, "appBillCode"))) {
                return bill;
            }
        }
        throw new AssertionError(appBillCode);
    }

    protected static Object field(Object owner, String name) throws Exception {
        return field(owner, owner.getClass(), name);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * The device is at this position, in this city and district
     */
    protected void givePosition(double latitude, double longitude, String city, String district) {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setAddressLine(0, city + district);
        HostGeocoder.address = address;
    }

    /**
     * The host's camera takes this picture: it stores it where the app's request asked, or, asked for no place, answers
     * with a thumbnail 160 pixels wide, as cameras do
     */
    protected Intent takePicture(Intent camera, Bitmap picture) throws Exception {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            return new Intent().putExtra("data", Bitmap.createScaledBitmap(picture, 160, 160 * picture.getHeight() / picture.getWidth(), true));
        }
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return null;
    }

    /**
     * Counts the replies the app's request service broadcasts locally under this action from now on
     */
    protected int[] countReplies(String action) {
        final int[] replies = new int[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies[0]++;
            }
        }, new IntentFilter(action));
        return replies;
    }

    /**
     * Starts every service the app asked to start, as the host does
     */
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (replies come from other threads), at most 10 s
     */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The texts the screen shows, in view order
     */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            texts.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Logs in (as user 1 by default) and opens the personal centre from V3's avatar, once its entries show
     */
    protected Activity openMyPage() throws Exception {
        return openMyPage("13800000001", "123456");
    }

    protected Activity openMyPage(String phone, String password) throws Exception {
        home = logIn(phone, password);
        home.findViewById(R.id.iv_home_head_pic).performClick();
        Activity page = Robolectric.buildActivity(MyPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> visibleTexts(page.findViewById(R.id.ll_my_func_list)).contains("设置"));
        return page;
    }

    /**
     * Taps the personal centre's entry of that name and starts the screen it opens
     */
    protected <T extends Activity> T openEntry(Activity page, String name, Class<T> screen) {
        return Robolectric.buildActivity(screen, tapEntry(page, name, screen)).setup().get();
    }

    /**
     * Taps the personal centre's entry of that name: the intent of the screen it opens
     */
    protected Intent tapEntry(Activity page, String name, Class<? extends Activity> screen) {
        LinearLayout list = (LinearLayout) page.findViewById(R.id.ll_my_func_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
