/*
 * Holds one shared alert dialog for navigation events. getDialog must be called with a context
 * before events arrive, because handleNaviEvent and showDialog do nothing while the dialog is
 * null. Each event replaces the message with its event type and shows the dialog if it is hidden.
 * disposeDialog dismisses the dialog and drops it, so the next getDialog builds a new one for the
 * new context.
 */
package cn.com.pelrara.mobilepark.park;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 导航中的事件提示：导航诱导的事件以对话框提示
 */
public class EventHandler {

    private static EventHandler instance;

    private AlertDialog dialog;

    /**
     * Synchronized lazy creation, so every caller shares one instance and therefore one dialog.
     */
    public static synchronized EventHandler getInstance() {
        if (instance == null) {
            instance = new EventHandler();
        }
        return instance;
    }

    public void getDialog(Context context) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setTitle("导航提示").setMessage("").setPositiveButton("确定", null).create();
        }
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void handleNaviEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        if (dialog != null) {
            dialog.setMessage("导航事件：" + eventType);
            showDialog();
        }
    }

    public void disposeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
