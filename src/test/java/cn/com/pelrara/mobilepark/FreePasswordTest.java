/*
 * Robolectric tests of the password-free payment screens, reached from the personal centre page
 * and from the home's unpaid-bill notice. Each test logs in, opens the personal centre or the
 * home, and waits on asynchronous replies before asserting on views and toasts. The helpers share
 * one path. contracts taps the entry and waits until the list holds the expected count. openDetail
 * clicks a row and builds the detail activity from the intent that click started. rows renders
 * every adapter row and reads one text view from each, so assertions compare whole lists of labels
 * in order.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.account.MyPageActivity;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.freepassword.FreePasswordDetailActivity;
import cn.com.pelrara.mobilepark.freepassword.FreePasswordListActivity;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.util.view.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Password-free payment: the contracts from the personal centre, making one the default, cancelling one; the notice
 * of unpaid password-free bills on V3's home
 */
public class FreePasswordTest extends AppTestBase {

    @Test
    public void aContractFromThePersonalCentreBecomesTheDefault() throws Exception {
        Activity page = openMyPage();
        ListView list = contracts(page, 2);
        assertEquals(Arrays.asList("支付宝免密支付", "微信免密支付"), rows(list, R.id.tv_free_password_name));
        // Row 1 is the WeChat contract, as the names asserted just above show.
        FreePasswordDetailActivity detail = openDetail(list, 1);
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("微信免密支付", "微信支付")));

        detail.findViewById(R.id.btn_ok).performClick();
        // Setting the default finishes the detail, so waiting for isFinishing means the server has
        // answered.
        waitUntil(detail::isFinishing);
        assertEquals("更新默认免密支付类型成功", ShadowToast.getTextOfLatestToast());
        // The list is opened again to read the refreshed default markers: only the second row is
        // labelled, and the first becomes empty.
        assertEquals(Arrays.asList("", "默认"), rows(contracts(page, 2), R.id.tv_free_password_default));
        // A contract that is already the default cannot be made the default again, so its button
        // is disabled.
        assertFalse(openDetail(list, 1).findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void cancellingAContractAsksFirstAndADetailLeftOpenOnItThenFails() throws Exception {
        Activity page = openMyPage();
        ListView list = contracts(page, 2);
        // Two details are opened on the same contract. This first one is kept open and reused
        // after the contract is cancelled through the second.
        FreePasswordDetailActivity stale = openDetail(list, 0);
        FreePasswordDetailActivity detail = openDetail(list, 0);
        SwitchButton open = (SwitchButton) detail.findViewById(R.id.sb_open_free_password);
        View panel = detail.findViewById(R.id.rl_close_freepassword);
        assertTrue(open.isChecked());
        open.performClick();
        // Turning the switch off does not cancel the contract at once. It only shows the
        // confirmation panel.
        assertEquals(View.VISIBLE, panel.getVisibility());
        detail.findViewById(R.id.ll_unsign_cancel).performClick();
        // Cancelling the panel puts the switch back on and hides the panel again.
        assertTrue(open.isChecked());
        assertEquals(View.GONE, panel.getVisibility());

        open.performClick();
        detail.findViewById(R.id.ll_unsign_ok).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("支付宝免密解约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("微信免密支付"), rows(contracts(page, 1), R.id.tv_free_password_name));

        SwitchButton staleOpen = (SwitchButton) stale.findViewById(R.id.sb_open_free_password);
        staleOpen.performClick();
        stale.findViewById(R.id.ll_unsign_ok).performClick();
        // The stale detail's cancel request reaches a contract that no longer exists. It fails
        // with a toast and leaves the switch on.
        waitUntil(() -> "没有这个免密支付签约".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(staleOpen.isChecked());
        stale.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "您还没有开通该免密支付".equals(ShadowToast.getTextOfLatestToast()));
        // A failed default request leaves the button enabled and the detail open, unlike the
        // success path in the first test.
        assertTrue(stale.findViewById(R.id.btn_ok).isEnabled());
        assertFalse(stale.isFinishing());
    }

    @Test
    public void aUserWithoutContractsIsToldSo() throws Exception {
        home = logIn("13800000002", "654321");
        home.findViewById(R.id.iv_home_head_pic).performClick();
        // Tapping the head picture only records the started intent, so the personal centre is
        // built from it here.
        Activity page = Robolectric.buildActivity(MyPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The entry appears only after the page's own data has loaded, so it is awaited before
        // being tapped.
        waitUntil(() -> visibleTexts(page.findViewById(R.id.ll_my_func_list)).contains("免密支付"));
        FreePasswordListActivity list = openEntry(page, "免密支付", FreePasswordListActivity.class);
        waitUntil(() -> list.findViewById(R.id.tv_no_free_password).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_free_password)).getAdapter().getCount());
    }

    @Test
    public void theHomeShowsTheFirstUnpaidPasswordFreeBillAndOpensIt() throws Exception {
        Activity home = logIn("13800000002", "654321");
        View notice = home.findViewById(R.id.rl_have_unpay_bill);
        waitUntil(() -> notice.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_go_pay).performClick();
        // The notice hides as soon as it is tapped, even though the order page starts later.
        assertEquals(View.GONE, notice.getVisibility());
        // A one-slot array lets the polling lambda hand the started intent back, because a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null); // when the notice has slid away
        Intent intent = next[0];
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        AppBill bill = (AppBill) intent.getSerializableExtra("bill");
        assertEquals("B202400001", bill.getAppBillCode());
        // Type 20 is the bill type this test expects for the password-free bill carried in the
        // "bill" extra.
        assertEquals(20, bill.getType());
        // Building the order page from the same intent checks that it can start with this bill.
        Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
    }

    @Test
    public void noNoticeWithoutUnpaidPasswordFreeBills() throws Exception {
        Activity home = logIn("13800000001", "123456");
        // Waiting for the progress view to go ensures the home's replies have arrived, so the
        // hidden notice is not just a reply still pending.
        waitUntil(() -> home.findViewById(R.id.tv_progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.rl_have_unpay_bill).getVisibility());
    }

    /**
     * Taps the personal centre's password-free entry and waits for that many contracts
     */
    private ListView contracts(Activity page, int count) throws Exception {
        ListView list = (ListView) openEntry(page, "免密支付", FreePasswordListActivity.class).findViewById(R.id.lv_free_password);
        waitUntil(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private FreePasswordDetailActivity openDetail(ListView list, int position) {
        // The row view comes from the adapter itself, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The click only records an intent, and the detail activity is built from it.
        return Robolectric.buildActivity(FreePasswordDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
