/*
 * Tests the card ticket screens: the user's own tickets sorted into tabs, the ticket shop with its
 * detail view and ticked selection, and paying with Alipay or WeChat Pay. PayTask.nextResultStatus
 * sets the answer the Alipay client gives; the tests pair "9000" with a stored purchase and "6001"
 * with the unpaid toast, and the @After method puts the latter back. Lists are read through their
 * adapters instead of laid-out children, so rows off screen count too. Purchases are checked by
 * what UserConfig stores and by what the user's ticket list shows after the success broadcast.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.CardTicket;
import cn.com.pelrara.mobilepark.cardticket.CardTicketMarketActivity;
import cn.com.pelrara.mobilepark.cardticket.CardTicketPayActivity;
import cn.com.pelrara.mobilepark.cardticket.MyCardTicketActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.coupon.NewCouponDetailActivity;
import cn.com.pelrara.mobilepark.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Card tickets: my card tickets from the personal centre, the ticket shop, buying tickets with Alipay or WeChat Pay
 */
public class CardTicketTest extends AppTestBase {

    @After
    public void unpaid() {
        // Runs after every test, so a test that sets the paid answer does not leak it into the
        // next; the unpaid tests rely on this status being in place.
        PayTask.nextResultStatus = "6001";
    }

    @Test
    public void myTicketsShowTheBoughtOnesByTabWithTheStoreButtonHidden() throws Exception {
        Activity page = openMyPage();
        // Saved straight into the user's store: type 1 shows on the first tab and type 2 only
        // after switching to the park tab.
        UserConfig.saveCardTickets(Arrays.asList(ticket("8折券", 1), ticket("优惠3元", 2)));
        MyCardTicketActivity mine = openEntry(page, "卡券", MyCardTicketActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.xlv_coupon);
        assertTrue(rowTexts(list).contains("8折券"));
        assertFalse(rowTexts(list).contains("优惠3元"));
        mine.findViewById(R.id.ll_park_coupon).performClick();
        assertTrue(rowTexts(list).contains("优惠3元"));
        assertFalse(rowTexts(list).contains("8折券"));

        // The store button stays hidden on this screen.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_title_right).getVisibility());
    }

    @Test
    public void shopShowsTicketsByTabOpensOneAndBuysTheTickedOnes() throws Exception {
        CardTicketMarketActivity shop = openShop(openMine());
        ListView list = (ListView) shop.findViewById(R.id.xlv_coupon);
        assertTrue(rowTexts(list).containsAll(Arrays.asList("8折券", "免费半小时", "优惠5元", "10元封顶")));
        // This ticket is not among the shop's rows, although the others are.
        assertFalse(rowTexts(list).contains("9折优惠"));
        shop.findViewById(R.id.btn_pay).performClick();
        // Paying with nothing ticked is refused locally, before any request.
        assertEquals("没有选择优惠券", ShadowToast.getTextOfLatestToast());

        int position = position(list, "8折券");
        // Clicks with a fresh row view from the adapter; the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity coupon = Robolectric.buildActivity(NewCouponDetailActivity.class, detail).setup().get();
        assertTrue(visibleTexts(coupon.getWindow().getDecorView()).containsAll(Arrays.asList("8折券", "QYQ0001", "满任意金额可用")));

        // Tickets ticked on different tabs are combined in one purchase, in the order they were
        // ticked.
        tick(list, "10元封顶");
        shop.findViewById(R.id.ll_park_coupon).performClick();
        tick(list, "优惠3元");
        CardTicketPayActivity pay = buy(shop);
        assertEquals(Arrays.asList("10元封顶", "优惠3元"), names(tickets((ListView) pay.findViewById(R.id.xlv_tickets))));
        // The pay screen shows the total of the ticked tickets.
        assertEquals("3.50", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void alipayAnswersUnpaidAndNothingIsStored() throws Exception {
        CardTicketMarketActivity shop = openShop(openMine());
        ListView list = (ListView) shop.findViewById(R.id.xlv_coupon);
        tick(list, "8折券");
        tick(list, "免费半小时");
        CardTicketPayActivity pay = buy(shop);
        // The pay button starts the Alipay flow; with the default unpaid answer the purchase
        // fails.
        pay.findViewById(R.id.tv_right_button).performClick();
        waitUntil(() -> "购买失败:未支付".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment keeps the screen, its total and an empty store, so the user can try
        // again.
        assertEquals("1.50", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(UserConfig.getCardTickets().isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidAlipayStoresTheTicketsAndMyTicketsShowThem() throws Exception {
        MyCardTicketActivity mine = openMine();
        ListView myList = (ListView) mine.findViewById(R.id.xlv_coupon);
        // The empty view shows before anything is bought.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_no_coupon).getVisibility());
        CardTicketMarketActivity shop = openShop(mine);
        tick((ListView) shop.findViewById(R.id.xlv_coupon), "8折券");
        CardTicketPayActivity pay = buy(shop);
        // Set only after the pay screen is built, so just this payment is answered as paid.
        PayTask.nextResultStatus = "9000";
        pay.findViewById(R.id.tv_right_button).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("8折券"), names(UserConfig.getCardTickets()));
        // The user's list refreshes on the purchase broadcast, so the test waits for the new row.
        waitUntil(() -> rowTexts(myList).contains("8折券")); // BUY_SUCCESS
        assertTrue(rowTexts(myList).contains("2019-12-31\t到期"));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_no_coupon).getVisibility());
    }

    @Test
    public void weChatPayNeedsTheClientAndItsPaidAnswerStoresTheTickets() throws Exception {
        CardTicketMarketActivity shop = openShop(openMine());
        tick((ListView) shop.findViewById(R.id.xlv_coupon), "10元封顶");
        CardTicketPayActivity pay = buy(shop);
        ((CheckBox) pay.findViewById(R.id.cb_wx)).setChecked(true);
        TextView payButton = (TextView) pay.findViewById(R.id.tv_right_button);
        payButton.performClick();
        assertEquals("请先安装微信或者更换支付方式", ShadowToast.getTextOfLatestToast());

        // Installing a package with the WeChat package name passes that check.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        payButton.performClick();
        // The WeChat call itself brings no answer, so nothing is stored yet.
        waitForReplies(); // WeChat (the stand-in) pays nothing
        assertTrue(UserConfig.getCardTickets().isEmpty());

        // WeChat answers paid: it starts the app's pay entry with its response
        Intent paid = new Intent().putExtra("errCode", 0).putExtra("extData", "buy#T00000001");
        Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();
        // The pay button's text changes once the stored purchase is done.
        waitUntil(() -> "购买成功".equals(payButton.getText().toString()));
        assertEquals(Collections.singletonList("10元封顶"), names(UserConfig.getCardTickets()));
    }

    @Test
    public void switchingToWeChatWhileTheAlipayOrderIsOnItsWayStillPaysWithAlipay() throws Exception {
        CardTicketMarketActivity shop = openShop(openMine());
        tick((ListView) shop.findViewById(R.id.xlv_coupon), "8折券");
        CardTicketPayActivity pay = buy(shop);
        // The Alipay order request is sent here; switching the box before its reply must not
        // change how that order is paid.
        pay.findViewById(R.id.tv_right_button).performClick();
        ((CheckBox) pay.findViewById(R.id.cb_wx)).setChecked(true); // before the order's reply
        // The order is still paid with Alipay, which answers unpaid, so nothing is stored.
        waitUntil(() -> "购买失败:未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserConfig.getCardTickets().isEmpty());
    }

    /**
     * The personal centre's card ticket entry: my card tickets
     */
    private MyCardTicketActivity openMine() throws Exception {
        return openEntry(openMyPage(), "卡券", MyCardTicketActivity.class);
    }

    /**
     * The ticket shop, started directly: my card tickets keep its button hidden
     */
    private CardTicketMarketActivity openShop(MyCardTicketActivity mine) {
        // Built on its own; the argument is not used.
        return Robolectric.buildActivity(CardTicketMarketActivity.class).setup().get();
    }

    /**
     * The shop's buy button: the pay screen of the ticked tickets
     */
    private CardTicketPayActivity buy(CardTicketMarketActivity shop) {
        // Ticked tickets go to the pay screen through an intent, which is taken off the app's
        // queue and checked for its class.
        shop.findViewById(R.id.btn_pay).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CardTicketPayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CardTicketPayActivity.class, intent).setup().get();
    }

    /**
     * Ticks the checkbox in a fresh row view from the adapter; the shop has to pick up the change
     * from that checkbox.
     */
    private static void tick(ListView list, String name) {
        ((CheckBox) list.getAdapter().getView(position(list, name), null, list).findViewById(R.id.cb_check)).setChecked(true);
    }

    /**
     * Only name, code and type are set; the type decides which tab the ticket shows on.
     */
    private static CardTicket ticket(String name, int ticketType) {
        CardTicket ticket = new CardTicket();
        ticket.setDiscountName(name);
        ticket.setDiscountCode("");
        ticket.setTicketType(ticketType);
        return ticket;
    }

    /**
     * Null items from the adapter are skipped, so only CardTicket rows are cast and returned.
     */
    private static List<CardTicket> tickets(ListView list) {
        List<CardTicket> tickets = new ArrayList<CardTicket>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) != null)
                tickets.add((CardTicket) list.getAdapter().getItem(i));
        return tickets;
    }

    /**
     * Keeps the list order, so callers can compare the order of purchases.
     */
    private static List<String> names(List<CardTicket> tickets) {
        List<String> names = new ArrayList<String>();
        for (CardTicket ticket : tickets)
            names.add(ticket.getDiscountName());
        return names;
    }

    /**
     * The texts of a list's rows as its adapter draws them
     */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) != null)
                texts.addAll(visibleTexts(adapter.getView(i, null, list)));
        return texts;
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) != null && visibleTexts(list.getAdapter().getView(i, null, list)).contains(name))
                return i;
        // Failure lists the texts found, so a missing row is easy to see.
        throw new AssertionError(name + " not in " + rowTexts(list));
    }
}
