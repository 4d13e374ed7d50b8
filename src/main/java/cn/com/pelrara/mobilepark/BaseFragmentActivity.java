/*
 * Keeps one flag recording which right-hand title button is showing. switchSate flips it,
 * setbackSate resets it to the icon, and showRight applies it so exactly one button is visible:
 * after one switch from the start, the icon is GONE and the text is VISIBLE. setRightInVisible
 * hides both buttons without touching the flag, so the next switch still flips from the stored
 * state.
 */
package cn.com.pelrara.mobilepark;

import android.view.View;

/**
 * 带Fragment的界面基类：标题栏右侧的图标按钮和文字按钮轮流显示
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * 右侧显示的是文字按钮（否则是图标按钮）
     */
    private boolean rightTextShown = false;

    /**
     * 在图标按钮和文字按钮之间切换
     */
    public void switchSate() {
        rightTextShown = !rightTextShown;
        showRight();
    }

    /**
     * 回到显示图标按钮
     */
    public void setbackSate() {
        rightTextShown = false;
        showRight();
    }

    /**
     * 右侧两个按钮都不显示
     */
    public void setRightInVisible() {
        titleBar().setRightIconVisible(View.GONE);
        titleBar().setRightTextVisible(View.GONE);
    }

    private void showRight() {
        titleBar().setRightIconVisible(rightTextShown ? View.GONE : View.VISIBLE);
        titleBar().setRightTextVisible(rightTextShown ? View.VISIBLE : View.GONE);
    }
}
