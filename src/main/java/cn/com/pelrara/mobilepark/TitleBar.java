/*
 * Decides where title operations land. The window's ActionBar is used first, then a title_layout
 * found among the activity's views, then a Toolbar inserted above the page and made the ActionBar.
 * Each method repeats this through bar() and own() and does nothing when neither yields a target,
 * for example before setContentView, when the content view has no child. With an ActionBar, the
 * right icon and text come from an inflated title_right_layout set as the bar's custom view,
 * aligned to the end.
 */
package cn.com.pelrara.mobilepark;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

/**
 * 页面标题栏（系统ActionBar）：标题、返回和右侧的图标按钮、文字按钮；
 * 请求了FEATURE_NO_TITLE（没有ActionBar）的界面用布局中包含的title_layout，没有时在页面上方加Toolbar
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
        if (bar == null && !own()) {
            bar = toolbarAbovePage();
        }
        // A null ivRight marks the custom view as not yet attached, so it is inflated once per
        // TitleBar; later calls return the same bar untouched.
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
     * 既没有ActionBar也没有title_layout时，在页面内容上方加一个Toolbar作为标题栏
     */
    private ActionBar toolbarAbovePage() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Without a page to wrap there is nothing to put the Toolbar above, so no bar is created
        // and the title call does nothing.
        if (content == null || content.getChildCount() == 0) {
            return null;
        }
        View page = content.getChildAt(0);
        content.removeView(page);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.theme_color));
        toolbar.setTitleTextColor(Color.WHITE);
        column.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the page fill all the space left under the Toolbar.
        column.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // After setActionBar, getActionBar returns this Toolbar's bar, so later bar() calls find
        // it directly and the page is never wrapped twice.
        activity.setActionBar(toolbar);
        return activity.getActionBar();
    }

    /**
     * 没有ActionBar时，布局中包含的title_layout（没有时为false）
     */
    private boolean own() {
        // The views are looked up only while tv_title is still unfound and there is no ActionBar;
        // once found, the cached views are reused.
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
