/*
 * Builds a modal waiting dialog entirely in code: a spinner and a white message side by side on a
 * rounded, dark, semi-transparent background, in a window with no title. Sizes are given in dp and
 * converted with the screen density. show(String) sets the text, then shows the dialog.
 */
package cn.com.pelrara.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈加一行文字的等待框。show(message)显示，hide()隐藏后可再次show，dismiss()销毁。
 */
public class CustomProgressDialog extends Dialog {

    private final TextView tvMessage;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; at a density of 2 this is 32 px, used for both the padding and the gap
        // between the spinner and the text.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour: black with alpha 0xCC, so the content behind shows through slightly.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = padding;
        layout.addView(tvMessage, lp);

        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded layout visible instead of
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A touch outside does not close the dialog; the back key can still cancel it, because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public String getMessage() {
        return tvMessage.getText().toString();
    }

    /**
     * 显示等待框和文字
     */
    public void show(String message) {
        setMessage(message);
        show();
    }
}
