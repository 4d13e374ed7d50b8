package cn.com.pelrara.mobilepark;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

/**
 * 带Fragment的界面基类：标题栏、返回、提示；标题栏右侧的图标按钮和文字按钮轮流显示
 */
public class BaseFragmentActivity extends FragmentActivity {

    private TitleBar titleBar;

    /**
     * 右侧显示的是文字按钮（否则是图标按钮）
     */
    private boolean rightTextShown = false;

    private TitleBar titleBar() {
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
            goBack(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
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
     * 标题栏右侧的文字按钮
     */
    public void setBtnRightBtn(String text, View.OnClickListener listener) {
        titleBar().setRightText(text, listener);
    }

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
