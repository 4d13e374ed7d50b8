package cn.com.pelrara.mobilepark;

import android.app.ActionBar;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 页面标题栏（系统ActionBar）：标题、返回和右侧的图标按钮、文字按钮；
 * 请求了FEATURE_NO_TITLE（没有ActionBar）的界面用布局中包含的title_layout
 */
class TitleBar {

    private final Activity activity;

    private ImageView ivRight;

    private TextView tvRight;

    private TextView tvTitle;

    private View ivBack;

    TitleBar(Activity activity) {
        this.activity = activity;
    }

    private ActionBar bar() {
        ActionBar bar = activity.getActionBar();
        if (bar != null && ivRight == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.title_right_layout, null);
            ivRight = (ImageView) view.findViewById(R.id.iv_title_right);
            tvRight = (TextView) view.findViewById(R.id.tv_title_right);
            bar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
            bar.setDisplayShowCustomEnabled(true);
        }
        return bar;
    }

    /**
     * 没有ActionBar时，布局中包含的title_layout（没有时为false）
     */
    private boolean own() {
        if (tvTitle == null && activity.getActionBar() == null) {
            tvTitle = (TextView) activity.findViewById(R.id.tv_title);
            ivBack = activity.findViewById(R.id.iv_title_back);
            ivRight = (ImageView) activity.findViewById(R.id.iv_title_right);
            tvRight = (TextView) activity.findViewById(R.id.tv_title_right);
        }
        return tvTitle != null;
    }

    void setTitle(String title) {
        if (bar() != null) {
            bar().setTitle(title);
        } else if (own()) {
            tvTitle.setText(title);
        }
    }

    void showBack() {
        if (bar() != null) {
            bar().setDisplayHomeAsUpEnabled(true);
        } else if (own()) {
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧图标按钮
     */
    void setRightIcon(int drawableRes, View.OnClickListener listener) {
        if (bar() != null || own()) {
            ivRight.setImageResource(drawableRes);
            ivRight.setOnClickListener(listener);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧文字按钮
     */
    void setRightText(String text, View.OnClickListener listener) {
        if (bar() != null || own()) {
            tvRight.setText(text);
            tvRight.setOnClickListener(listener);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    void setRightIconVisible(int visibility) {
        if (bar() != null || own()) {
            ivRight.setVisibility(visibility);
        }
    }

    void setRightTextVisible(int visibility) {
        if (bar() != null || own()) {
            tvRight.setVisibility(visibility);
        }
    }
}
