/*
 * Shows an alert with a title, a message and one confirm button that only closes it. The context
 * must be able to host a dialog, such as an Activity.
 */
package cn.com.pelrara.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框
 */
public class MessageBox {

    /**
     * 显示带标题和"确定"按钮的提示框
     */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
