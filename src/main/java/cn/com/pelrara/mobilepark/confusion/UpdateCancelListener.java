/*
 * Cancel button handler for the update dialog: it only dismisses the dialog and starts no
 * download.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.content.DialogInterface;

import cn.com.pelrara.mobilepark.home.NewHomeActivity;

/**
 * 更新对话框的"取消"：关闭对话框
 */
public class UpdateCancelListener implements DialogInterface.OnClickListener {

    private final NewHomeActivity activity;

    public UpdateCancelListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
