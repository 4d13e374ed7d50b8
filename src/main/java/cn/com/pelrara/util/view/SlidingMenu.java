/*
 * Slides a left-hand menu into view by moving the content, the last child, right by the menu's
 * width in a 250 ms animation. The menu, the first child, stays underneath and is made visible
 * only while open or while sliding shut. isOpen is flipped before each animation starts, so a
 * toggle in the middle of a slide reverses it.
 */
package cn.com.pelrara.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左侧滑出菜单。布局中第一个子控件是菜单，最后一个子控件是主界面（需有背景）；
 * toggleLeft()打开时主界面右移菜单的宽度露出菜单，再次调用收回。isOpen为当前是否打开。
 */
public class SlidingMenu extends FrameLayout {

    private static final long DURATION = 250;

    public boolean isOpen = false;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // Hides the menu from the start, so it neither shows nor takes touches behind the
            // content; this is done only when there are at least two children.
            getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    public void toggleLeft() {
        if (getChildCount() < 2) {
            return;
        }
        final View menu = getChildAt(0);
        View content = getChildAt(getChildCount() - 1);
        isOpen = !isOpen;
        if (isOpen) {
            menu.setVisibility(View.VISIBLE);
            content.animate().translationX(menu.getWidth()).setDuration(DURATION).start();
        } else {
            content.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Checked again at the end, because a later toggleLeft may have reopened the
                    // menu while this closing animation was still running.
                    if (!isOpen) {
                        menu.setVisibility(View.INVISIBLE);
                    }
                }
            }).start();
        }
    }
}
