/*
 * Process-wide application object. onCreate stores the single instance, and the static helpers
 * read that instance for resources, paths and metrics, so they work only after onCreate has run.
 * It also holds state shared between screens: the home activity reference with a count of live
 * home screens, the message counter and the time of the last message. login posts the phone and
 * password, saves the user in UserConfig on success and broadcasts within the package. autoLogin
 * and updateSessionId both reuse it through reLogin, which clears the login flag when the server
 * refuses.
 */
package cn.com.pelrara.mobilepark;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.UnReadMsgBO;
import cn.com.pelrara.mobilepark.bo.volley.LoginBO;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.msg.MsgProcessor;
import cn.com.pelrara.mobilepark.park.BaiduGuideActivity;
import cn.com.pelrara.util.netutil.JsonParse;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.umeng.message.PushAgent;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序入口：全局上下文、屏幕尺寸、文件路径、消息计数与首页状态
 */
public class PelraraApplication extends Application {

    private static PelraraApplication instance;

    /**
     * 首页Activity，推送消息的广播经它发出
     */
    public Activity homeActivity;
    /**
     * Number of home screens created and not yet destroyed; isHomeActivityCreated is true while it
     * is above zero.
     */
    private int homeActivityCount;

    public PushAgent mPushAgent;

    private boolean isHomeActivityCreated = false;

    private int msgCount = 0;

    /**
     * 最近一条新消息到达的时间
     */
    private Date dateValue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The push agent is fetched once here; startPushService and stopPushService switch it on
        // and off.
        mPushAgent = PushAgent.getInstance(this);
    }

    public static PelraraApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static int dip2px(int dip) {
        // Scales by display density and adds 0.5 before truncating, which rounds to the nearest
        // pixel: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dip * instance.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dip2px(dp);
    }

    /**
     * 按720像素宽的设计稿换算成当前屏幕的像素
     */
    public static int getFixPx(Context context, int px) {
        // Multiplies before dividing so the integer division loses less. For example, 100 design
        // px on a 1080-pixel-wide screen gives 100 * 1080 / 720 = 150.
        return px * getScreenWidth(context) / 720;
    }

    /**
     * 消息图片的高宽比
     */
    public static float getHWScale() {
        return 0.5f;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = instance.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 应用的文件根目录，以"/"结尾
     */
    public static String getRootPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is used instead; either way the path gets a trailing slash.
        File dir = instance.getExternalFilesDir(null);
        if (dir == null) {
            dir = instance.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getImageFullPath(String path) {
        return SysConfig.getCoreUrl() + path;
    }

    public static String getInvoicePath(String fileName) {
        File dir = new File(getRootPath() + "invoice");
        // Creates the invoice folder and any missing parents before the file path is built.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/" + fileName;
    }

    public String getHeadPicPath(int userID) {
        // Per-user cache file: user 12 gets head_12.png under the root path, and MyPageActivity
        // hands this path to the image loader.
        return getRootPath() + "head_" + userID + ".png";
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in enumeration order; IPv6
                    // addresses are passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for instance when the interfaces cannot be enumerated, falls back to
            // the loopback address, as does finding no match.
            return "127.0.0.1";
        }
        return "127.0.0.1";
    }

    /**
     * 定位得到的城市
     */
    public static String getLocationCity(Context context) {
        return UserConfig.getCurrentCity();
    }

    /**
     * 网络类型，没有网络时返回null
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network or no capabilities all mean offline, which
        // isNetworkAvailable turns into false.
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        if (capabilities == null) {
            return null;
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
        // WIFI; anything else that has capabilities reports OTHER.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "MOBILE" : "OTHER";
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetType(context) != null;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package manager does not know this package name.
            return 0;
        }
    }

    /**
     * 应用是否在前台运行
     */
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The process list may be null; the app is then treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package counts, and only at foreground
            // importance.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定的Activity是否在栈顶
     */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the first running task and compares the full class name of its top
        // activity.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    public static boolean isWXClientInstalled(Context context) {
        try {
            // Presence check only: the lookup throws when the package is not installed, giving
            // false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 导航到指定坐标（x为经度，y为纬度）：以算路节点（KEY_PLAN_NODE）打开导航界面
     */
    public static void gotoPlace(double x, double y, Activity activity) {
        Intent intent = new Intent(activity, BaiduGuideActivity.class);
        // The route node carries x and then y as passed, with a fixed destination label.
        intent.putExtra(Constant.KEY_ROUTE_PLAN_NODE, new BNRoutePlanNode(x, y, "目的地", null, 0));
        activity.startActivity(intent);
    }

    public boolean isHomeActivityCreated() {
        return isHomeActivityCreated;
    }

    /**
     * 首页创建（true，首页自己）或销毁（false）时调用；退出登录重开的新首页创建在旧首页销毁之前，旧首页销毁时新首页仍然登记着
     */
    public void setIsHomeActivityCreated(boolean isCreated, Activity activity) {
        // Counts create and destroy calls instead of setting a flag, so overlapping home screens
        // are handled: 1 after the first create, 2 after a second create, back to 1 after one
        // destroy. The reference is replaced on every create, but on destroy only when the count
        // falls to 0.
        homeActivityCount += isCreated ? 1 : -1;
        this.isHomeActivityCreated = homeActivityCount > 0;
        if (isCreated || homeActivityCount == 0) {
            this.homeActivity = activity;
        }
    }

    public int getMsgCount() {
        return msgCount;
    }

    /**
     * Same counter as getMsgCount; setNewMsgCountPlus raises it by one and setMsgCount overwrites
     * it.
     */
    public int getUnreadMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setNewMsgCountPlus() {
        msgCount++;
    }

    /**
     * 记下新消息到达的时间
     */
    public void setDateValue() {
        dateValue = new Date();
    }

    /**
     * 处理从服务器拉取的未读消息：逐条交给MsgProcessor保存、通知、广播并回执已读，
     * 其中最大的消息序号记为最后已读的消息
     */
    public void doWithUnReadMsg(List<UnReadMsgBO> msgList) {
        MsgProcessor processor = new MsgProcessor();
        int lastReadMsgID = UserConfig.getLastReadMsgID();
        for (UnReadMsgBO msg : msgList) {
            processor.process(msg, true);
            // Keeping the maximum means the stored ID never moves backwards. With a stored 40 and
            // messages 41, 45, 43 the result is 45; an empty list writes 40 back unchanged.
            lastReadMsgID = Math.max(lastReadMsgID, msg.getMsgID());
        }
        UserConfig.setLastReadMsgID(lastReadMsgID);
    }

    /**
     * 开启推送并记下推送注册得到的设备号（拉取未读消息和已读回执用它）
     */
    public void startPushService() {
        if (UserConfig.isLogin()) {
            mPushAgent.enable();
            String deviceToken = mPushAgent.getRegistrationId();
            // An empty or null registration ID leaves any previously stored token in place.
            if (deviceToken != null && !deviceToken.isEmpty()) {
                UserConfig.setDeviceToken(deviceToken);
            }
        }
    }

    public void stopPushService() {
        // Disables push whether or not the user is logged in, unlike startPushService.
        mPushAgent.disable();
    }

    /**
     * 用手机号和密码登录；成功时保存登录状态、用户（含车辆）和密码
     */
    public void login(String phone, final String password, final NetUtil.NetListenerR listener,
                      NetUtil.NetListenerError errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_NAME, phone);
        params.put(Constant.KEY_PASSWORD, password);
        NetUtil.request(NetUtil.POST, NetUrl.loginURL(), params, new NetUtil.NetListener() {
            @Override
            public void onResponse(String response) {
                // The response is parsed twice: first into a ResultInfo for the status, then into
                // LoginBO for the user data.
                ResultInfo result = JsonParse.parseUserLoginInfo(response);
                if (result.isSuccess()) {
                    LoginBO login = JsonParse.json2class(response, LoginBO.class);
                    UserConfig.setUser(login.data.appUser);
                    UserConfig.setUserID(login.data.appUser.getUserID());
                    UserConfig.setPassword(password);
                    UserConfig.setRememberPassword(true);
                    UserConfig.setLogin(true);
                    // setPackage limits the login broadcast to receivers inside this app.
                    sendBroadcast(new Intent(Constant.BROADCAST_LOGIN_SUCCESS).setPackage(getPackageName()));
                }
                // Called on success and failure alike, after the user state is saved, so the
                // listener can already read the logged-in user; it must not be null.
                listener.onResponse(result);
            }
        }, errorListener);
    }

    /**
     * 用保存的账号密码自动登录；isShowMsg为true时提示登录失败的原因
     */
    public void autoLogin(boolean isShowMsg, Activity activity) {
        // All three saved values must be present: remember-password switched on, a positive user
        // ID and a non-empty password.
        if (UserConfig.isRememberPassword() && UserConfig.getUserID() > 0 && UserConfig.getPassword().length() > 0) {
            reLogin(activity, isShowMsg);
        }
    }

    /**
     * 已登录时重新登录，取得服务器的新会话（Cookie由HttpClientUtil保持）
     */
    public static void updateSessionId(Context context) {
        if (UserConfig.isLogin()) {
            instance.reLogin(context, false);
        }
    }

    /**
     * 用保存的账号密码重新登录；服务器不接受时（如密码已在别处修改）退出登录
     */
    private void reLogin(final Context context, final boolean isShowMsg) {
        // Uses the phone number of the saved user, so UserConfig.getUser must hold a user; no
        // error listener is passed.
        login(UserConfig.getUser().getTelNo(), UserConfig.getPassword(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (!result.isSuccess()) {
                    // Only a refusal from the server clears the login flag; a successful reply has
                    // already re-saved the user inside login.
                    UserConfig.setLogin(false);
                    if (isShowMsg) {
                        Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, null);
    }
}
