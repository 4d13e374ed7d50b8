package cn.com.pelrara.mobilepark;

import android.app.ActionBar;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏（系统ActionBar）：标题、返回和右侧的图标按钮、文字按钮。
 * 界面去掉了系统标题栏（FEATURE_NO_TITLE）时，在界面内容上方加一条同样的标题栏
 */
class TitleBar {

    private final Activity activity;

    private ImageView ivRight;

    private TextView tvRight;

    /**
     * 内容上方的标题栏的标题和返回（有系统标题栏时为null）
     */
    private TextView tvTitle;

    private TextView tvBack;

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
        } else if (bar == null && ivRight == null) {
            addContentBar();
        }
        return bar;
    }

    private void addContentBar() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = LayoutInflater.from(activity).inflate(R.layout.title_bar_layout, content, false);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(view);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            column.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        content.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvBack = (TextView) view.findViewById(R.id.tv_title_back);
        ivRight = (ImageView) view.findViewById(R.id.iv_title_right);
        tvRight = (TextView) view.findViewById(R.id.tv_title_right);
    }

    void setTitle(String title) {
        if (bar() != null) {
            bar().setTitle(title);
        } else {
            tvTitle.setText(title);
        }
    }

    void showBack() {
        if (bar() != null) {
            bar().setDisplayHomeAsUpEnabled(true);
        } else {
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) activity).goBack(v);
                }
            });
        }
    }

    /**
     * 右侧图标按钮
     */
    void setRightIcon(int drawableRes, View.OnClickListener listener) {
        bar();
        ivRight.setImageResource(drawableRes);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧文字按钮
     */
    void setRightText(String text, View.OnClickListener listener) {
        bar();
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(View.VISIBLE);
    }

    void setRightIconVisible(int visibility) {
        bar();
        ivRight.setVisibility(visibility);
    }

    void setRightTextVisible(int visibility) {
        bar();
        tvRight.setVisibility(visibility);
    }
}
