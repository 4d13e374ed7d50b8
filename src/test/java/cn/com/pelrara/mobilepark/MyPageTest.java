/*
 * Robolectric tests drive the personal centre and the screens it opens: a test logs in through the
 * base helpers, opens the page or one of its entries, and then checks visible texts, toasts,
 * started intents, broadcasts and stored preferences. Each follow-on screen is built from the
 * intent that the application shadow queued, so clicks and getNextStartedActivity calls must come
 * in the same order the app starts screens. Server replies arrive asynchronously, so waitUntil
 * polls a condition before anything is asserted.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.account.MyPageActivity;
import cn.com.pelrara.mobilepark.account.MyWalletActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.mobilepark.person.ChangeDetailActivity;
import cn.com.pelrara.mobilepark.qrcode.CreateQRImageActivity;
import cn.com.pelrara.mobilepark.setting.HelpActivity;
import cn.com.pelrara.mobilepark.setting.HelpHistoryActivity;
import cn.com.pelrara.mobilepark.setting.RecommentActivity;
import cn.com.pelrara.mobilepark.setting.SettingActivity;
import cn.com.pelrara.util.sharedpref.SharedPrefTool;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The personal centre from V3's avatar: the user and the server's entries, and each entry's screen
 */
public class MyPageTest extends AppTestBase {

    @Test
    public void homeShowsTheHeadPictureTheServerKeeps() throws Exception {
        Activity home = logIn("13800000001", "123456");
        // The blurred backdrop only turns visible once the head picture has loaded, so the bitmap
        // is read after that.
        waitUntil(() -> home.findViewById(R.id.iv_mengcheng).getVisibility() == View.VISIBLE); // blurred from the picture
        // The cast chain expects the view to hold a BitmapDrawable; any other drawable type throws
        // ClassCastException instead of failing the assertion.
        Bitmap head = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_home_head_pic)).getDrawable()).getBitmap();
        assertEquals(100, head.getWidth()); // the stand-in's 200-pixel picture, halved for the 100dp view
    }


    @Test
    public void personalCentreShowsTheUserAndTheServersEntriesThatHaveAScreen() throws Exception {
        // visibleTexts gathers the texts of visible views under the decor view, and containsAll
        // checks only that they are present, not their order.
        List<String> texts = visibleTexts(openMyPage().getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("张三", "13800000001", "我的钱包", "请求帮助", "设置")));
        assertFalse(texts.contains("反馈建议")); // no screen for it in the program
        // The module version is written to preferences once the server's entries are loaded; the
        // default "0" tells an unset key apart from a stored one.
        assertEquals("2", SharedPrefTool.getValue(Constant.SP_USER_INFO, Constant.KEY_MY_FUNC_MODULE_VERSION, "0"));
    }

    @Test
    public void walletShowsBalanceAndChangesAndARowOpensItsDetail() throws Exception {
        MyWalletActivity wallet = openEntry(openMyPage(), "我的钱包", MyWalletActivity.class);
        ListView list = (ListView) wallet.findViewById(R.id.lv_change_list);
        TextView balance = (TextView) wallet.findViewById(R.id.tv_balance);
        // The list rows and the balance can arrive separately, so the wait covers both: three rows
        // and the formatted balance.
        waitUntil(() -> list.getAdapter().getCount() == 3 && "17.00元".equals(balance.getText().toString()));
        // The row is built through the adapter rather than taken from laid-out children, so it
        // exists even if the list has not been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("+12.00", ((TextView) row.findViewById(R.id.tv_change_amount)).getText().toString());

        list.performItemClick(row, 0, 0);
        // getNextStartedActivity removes the intent from the queue, so a second call would return
        // the next started screen instead.
        Activity detail = Robolectric.buildActivity(ChangeDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("S202400002", "12.0", "已完成", "国贸中心停车场", "B2-018", "3.0元/30分钟", "沪A11111", "1小时35分钟")));
    }

    @Test
    public void helpNeedsATextIsSentAndShowsWithTheRepliesInTheHistory() throws Exception {
        HelpActivity help = openEntry(openMyPage(), "请求帮助", HelpActivity.class);
        // Submitting with an empty text only shows a toast and sends nothing.
        help.findViewById(R.id.btn_help_submit).performClick();
        assertEquals("请输入求助内容", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.et_help_msg)).setText("找不到我的车位");
        help.findViewById(R.id.btn_help_submit).performClick();
        // The screen finishes only after the server accepts the text, and the success toast is
        // checked after that.
        waitUntil(help::isFinishing);
        assertEquals("求助已提交", ShadowToast.getTextOfLatestToast());

        // The title's right-hand action opens the history screen.
        help.findViewById(R.id.tv_title_right).performClick();
        HelpHistoryActivity history = Robolectric.buildActivity(HelpHistoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_help_history);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The text just submitted is in the first row, still without a reply; the second row holds
        // an earlier request together with its reply.
        assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("找不到我的车位", "等待回复")));
        assertTrue(rowTexts(list, 1).containsAll(Arrays.asList("出口道闸抬不起来", "已通知车场值班人员处理")));
    }

    @Test
    public void withoutNetworkThePageKeepsItsCachedEntriesAndHelpIsNotSent() throws Exception {
        openMyPage();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both calls are needed so the connectivity manager reports no network through either kind
        // of query.
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);

        // A new page is built after the network goes down, so its creation runs offline and can
        // only show the entries cached by the earlier openMyPage.
        Activity page = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        assertTrue(visibleTexts(page.findViewById(R.id.ll_my_func_list)).contains("我的钱包"));
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        HelpActivity help = openEntry(page, "请求帮助", HelpActivity.class);
        // The reset clears the page's offline toast, so the next assertion sees only the toast
        // raised by submitting.
        ShadowToast.reset();
        ((EditText) help.findViewById(R.id.et_help_msg)).setText("找不到我的车位");
        help.findViewById(R.id.btn_help_submit).performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(help.isFinishing());
    }

    @Test
    public void settingsLogOutBackToANewLoggedOutHomeThenThePageAsksForTheLogin() throws Exception {
        // This user's home shows an unpaid-bill row, which the logged-out home built later must
        // hide.
        Activity page = openMyPage("13800000002", "654321");
        waitUntil(() -> home.findViewById(R.id.rl_have_unpay_bill).getVisibility() == View.VISIBLE);
        SettingActivity setting = openEntry(page, "设置", SettingActivity.class);
        setting.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserConfig.isLogin());
        assertTrue(setting.isFinishing());
        Intent toHome = shadowOf(app).getNextStartedActivity();
        assertEquals(V3HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // Besides starting the home, logout sends the logout broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Constant.BROADCAST_LOGOUT.equals(i.getAction())));
        // the host closes the old home and starts a new one
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, toHome.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // The new home comes from the logout intent and must show neither the former user's plate
        // nor the bill row.
        Activity newHome = Robolectric.buildActivity(V3HomeActivity.class, toHome).setup().get();
        assertFalse(visibleTexts(newHome.getWindow().getDecorView()).contains("沪A11111"));
        assertEquals(View.GONE, newHome.findViewById(R.id.rl_have_unpay_bill).getVisibility());
        // The old home's destroy call is replayed after the new home has registered, and the
        // application must still point at the new home.
        PelraraApplication.getInstance().setIsHomeActivityCreated(false, null); // the old home's onDestroy comes last
        assertSame(newHome, PelraraApplication.getInstance().homeActivity);

        // Tapping the avatar while logged out starts the page, which finishes at once and forwards
        // to login.
        newHome.findViewById(R.id.iv_home_head_pic).performClick();
        Activity again = Robolectric.buildActivity(MyPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(again.isFinishing());
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // After a successful login, the login screen finishes and goes back to the page that asked
        // for it.
        assertEquals(MyPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendFromSettingsCopiesTheLinkAndNeedsAShareClient() throws Exception {
        SettingActivity setting = openEntry(openMyPage(), "设置", SettingActivity.class);
        setting.findViewById(R.id.tv_setting_recommend).performClick();
        Activity recommend = Robolectric.buildActivity(RecommentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        recommend.findViewById(R.id.ll_weixin).performClick();
        // No share client is installed under Robolectric, so the first two share options only show
        // toasts.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        recommend.findViewById(R.id.ll_qq).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        recommend.findViewById(R.id.ll_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link option puts the recommendation link on the clipboard as the first item of the
        // primary clip.
        assertEquals("http://recommend-link.example/", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void qrCardDrawsACodeOfTheUser() throws Exception {
        Activity page = openMyPage();
        page.findViewById(R.id.iv_my_qrcode).performClick();
        Activity card = Robolectric.buildActivity(CreateQRImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains("张三"));
        Bitmap image = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr_image)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row; a stride equal to the width packs the rows with no
        // gaps.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // HybridBinarizer turns luminance into black and white for QRCodeReader, which throws if
        // it finds no code, and that fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The code's payload is JSON naming the kind of code and the logged-in user's id.
        assertEquals("{\"type\":\"userQRCode\",\"userID\":1}", text);
    }

    /**
     * Logs in as 张三, taps V3's avatar and waits for the server's entries on the personal centre
     */
    private static List<String> rowTexts(ListView list, int position) {
        // The row view is built with no recycled view, so it reflects only the adapter's data for
        // that position.
        return visibleTexts(list.getAdapter().getView(position, null, list));
    }
}
