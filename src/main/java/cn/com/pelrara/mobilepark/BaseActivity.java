/*
 * Base screen for the app. Title-bar calls go to one TitleBar that is created on first use. The
 * home/up item and goBack both finish the screen. Every receiver registered through either
 * registerReceiver overload is kept in a list until it is unregistered. onDestroy releases
 * whatever is still listed before the platform's own teardown, so a receiver left registered by a
 * subclass is still released.
 */
package cn.com.pelrara.mobilepark;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.util.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：标题栏、返回、提示
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 进度对话框，由子类创建
     */
    protected CustomProgressDialog pd;

    private TitleBar titleBar;

    private static final String RECEIVER_PERMISSION = "cn.com.pelrara.mobilepark.permission.RECEIVER_NOT_EXPORTED";

    /**
     * 界面登记了、还未注销的广播接收器
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    TitleBar titleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar(this);
        }
        return titleBar;
    }

    public void setPageTitle(String title) {
        titleBar().setTitle(title);
    }

    /**
     * 显示返回按钮，点击时调用goBack
     */
    public void initGoBack() {
        titleBar().showBack();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled by initGoBack arrives here; passing null works because goBack
            // never reads its view.
            goBack(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 只收本应用的广播：API 33起不导出，之前只收持有本应用签名权限的发送方的广播
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered with the not-exported flag. Older versions
        // instead require senders to hold RECEIVER_PERMISSION, and the null scheduler runs
        // onReceive on the main thread.
        Intent sticky = Build.VERSION.SDK_INT >= 33
                ? super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
                : super.registerReceiver(receiver, filter, RECEIVER_PERMISSION, null);
        // A null receiver only queries the current sticky intent and registers nothing, so it is
        // not tracked.
        if (receiver != null) {
            receivers.add(receiver);
        }
        return sticky;
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        Intent sticky = super.registerReceiver(receiver, filter, flags);
        if (receiver != null) {
            receivers.add(receiver);
        }
        return sticky;
    }

    /**
     * 界面销毁时已注销的接收器，子类在super.onDestroy之后再注销时不再注销
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // A listed receiver is dropped from the list and unregistered. An unlisted one is still
        // passed to the platform while the screen is alive, but is skipped once it is destroyed.
        // Because of this, unregistering again after onDestroy has already released the receiver
        // does nothing.
        if (receivers.remove(receiver) || !isDestroyed()) {
            super.unregisterReceiver(receiver);
        }
    }

    /**
     * 注销界面登记了、还未注销的全部广播接收器；没有时什么也不做
     */
    public void unregisterReceiver() {
        // Iterates over a copy because each unregisterReceiver call removes the receiver from the
        // list being walked.
        for (BroadcastReceiver receiver : new ArrayList<BroadcastReceiver>(receivers)) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 界面销毁时注销还未注销的广播接收器（如SpacePay等待微信支付结果的接收器）
     */
    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and empties the list, so a subclass that unregisters the
        // same receiver afterwards lands in the skipped branch.
        unregisterReceiver();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 标题栏右侧的图标按钮
     */
    public void setBtnRight(int drawableRes, View.OnClickListener listener) {
        titleBar().setRightIcon(drawableRes, listener);
    }

    /**
     * 标题栏右侧的按钮：显示图标按钮；隐藏时图标按钮和文字按钮一起隐藏
     */
    public void setBtnRightVisible(int visibility) {
        titleBar().setRightIconVisible(visibility);
        // Only non-visible values reach the text button. VISIBLE shows the icon and leaves the
        // text button as it was, while GONE or INVISIBLE hides both buttons.
        if (visibility != View.VISIBLE) {
            titleBar().setRightTextVisible(visibility);
        }
    }

    /**
     * 标题栏右侧的文字按钮
     */
    public void setBtnRightBtn(String text, View.OnClickListener listener) {
        titleBar().setRightText(text, listener);
    }

    public void setBtnRightBtnVisible(int visibility) {
        titleBar().setRightTextVisible(visibility);
    }
}
