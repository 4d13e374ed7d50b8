/*
 * Covers the message flow under Robolectric. The message centre pulls a user's unread messages,
 * stores them, posts notifications, records the last read id and lists them. Pushes through
 * MsgPushService light the home's dot. The tests also cover the centre's delete mode and each
 * message type opening its own screen. A registration id, set as a system property before each
 * test and cleared after it, ties the device to a user for pushes and pulls. Helpers open the
 * centre from the V3 home, push a JSON body through the service, and read or tap list rows by
 * title through newly built row views.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppMsg;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ServiceItemBO;
import cn.com.pelrara.mobilepark.bo.UnpayRecord;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.coupon.NewCouponDetailActivity;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;
import cn.com.pelrara.mobilepark.msg.MsgDAO;
import cn.com.pelrara.mobilepark.msg.MsgProcessor;
import cn.com.pelrara.mobilepark.msg.MsgPushService;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.order.OrderPayActivity;
import cn.com.pelrara.mobilepark.order.OrderUnPayActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpaceLongPayActivity;
import cn.com.pelrara.mobilepark.parkingspace.ParkingSpaceOrderDetailActivity;
import cn.com.pelrara.mobilepark.parkservice.MsgDetailActivity;
import cn.com.pelrara.mobilepark.parkservice.MsgItemAdapter;
import cn.com.pelrara.mobilepark.parkservice.ServiceActivity;
import cn.com.pelrara.mobilepark.wxapi.WXPayEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages: the message centre pulls the unread ones, stores, notifies, marks them read and lists them; the home's dot;
 * deleting; acting on a message; read a message's page and share it
 */
public class MsgTest extends AppTestBase {

    /** the push registration id the host gives the app; the stand-in backend knows it as user 1's phone */
    private static final String DEVICE = "umeng-device-0001";

    /**
     * The id travels as a JVM-wide system property, so it is set before each test and cleared in
     * unregister to keep it from leaking into later tests.
     */
    @Before
    public void registerForPush() {
        System.setProperty("umeng.registrationId", DEVICE);
        // the user works the screens by touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void unregister() {
        System.clearProperty("umeng.registrationId");
    }

    /**
     * Three pulled messages are listed in the given order, the delete icon appears, and the last
     * read id becomes 103. Each message gets a notification whose tap opens V3HomeActivity.
     */
    @Test
    public void theMessagesButtonOpensTheCentreWhichPullsStoresNotifiesAndShowsTheMessages() throws Exception {
        Activity home = logIn("13800000001", "123456");
        Activity centre = openCentre(home);
        waitUntil(() -> titles(centre).size() == 3);
        assertEquals(Arrays.asList("停车优惠活动", "车辆入场", "车场通知"), titles(centre));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_title_right).getVisibility());
        waitUntil(() -> UserConfig.getLastReadMsgID() == 103);

        // a tap on a car message opens the home for my cars (2), on any other for the message centre (1)
        Map<String, Intent> taps = new HashMap<String, Intent>();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(V3HomeActivity.class.getName(), tap.getComponent().getClassName());
            // Notifications are keyed by title, so the size check of 3 also proves that the three
            // titles differ.
            taps.put(n.extras.getString(Notification.EXTRA_TITLE), tap);
        }
        assertEquals(3, taps.size());
        assertEquals(2, taps.get("车辆入场").getIntExtra(Constant.KEY_FROM_ROUTE_TO_MAIN, 0));
        assertEquals(1, taps.get("车场通知").getIntExtra(Constant.KEY_FROM_ROUTE_TO_MAIN, 0));
        // Fine location is granted before the home is built from the notification's intent. The
        // home then forwards to the message centre.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(V3HomeActivity.class, taps.get("车场通知")).setup();
        assertEquals(ServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A pushed coupon message switches the dot's drawable at once; the check runs right after
     * push, with no wait. Opening the centre resets the drawable and sets the message count to 0.
     */
    @Test
    public void aNewMessageLightsTheHomeDotWhichTheMessagesButtonClearsAndItOpensItsCoupon() throws Exception {
        Activity home = logIn("13800000001", "123456");
        ImageView dot = (ImageView) home.findViewById(R.id.iv_msg);
        assertEquals(R.drawable.home_msg, shadowOf(dot.getDrawable()).getCreatedFromResId());
        push("{'msgID':301,'msgType':'discountRecvMsg','msgTitle':'收到停车券','msgData':{'issueID':101}}");
        assertEquals(R.drawable.home_msg_new, shadowOf(dot.getDrawable()).getCreatedFromResId());

        Activity centre = openCentre(home);
        assertEquals(R.drawable.home_msg, shadowOf(dot.getDrawable()).getCreatedFromResId());
        assertEquals(0, PelraraApplication.getInstance().getMsgCount());
        // the server has nothing after the pushed message: the centre shows what is stored
        waitUntil(() -> titles(centre).size() == 1);
        tap(centre, "收到停车券");
        // The coupon row opens NewCouponDetailActivity carrying a coupon with the issue id from
        // the message data.
        assertEquals(101, ((AppParkeleDiscont) started(NewCouponDetailActivity.class).getSerializableExtra("coupon")).getIssueID());
    }

    /**
     * Delete mode shows the delete bar and a cancel label. Delete stays unclickable until a row is
     * checked, and deleting removes the messages from MsgDAO as well as from the list.
     */
    @Test
    public void deleteModeDeletesTheSelectedMessagesOrAll() throws Exception {
        Activity centre = openCentre(logIn("13800000001", "123456"));
        waitUntil(() -> titles(centre).size() == 3);
        View icon = centre.findViewById(R.id.iv_title_right);
        TextView cancel = (TextView) centre.findViewById(R.id.tv_title_right);
        TextView delete = (TextView) centre.findViewById(R.id.tv_delete);
        icon.performClick();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_delete_button).getVisibility());
        assertEquals("取消", cancel.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertFalse(delete.isClickable());

        // The checkbox is clicked on a newly built row; delete becoming clickable shows that the
        // selection reached the centre.
        row(centre, "车辆入场").findViewById(R.id.cb_msg_select).performClick();
        assertTrue(delete.isClickable());
        delete.performClick();
        waitUntil(() -> titles(centre).size() == 2);
        assertEquals(Arrays.asList("停车优惠活动", "车场通知"), titles(MsgDAO.getServiceItem(0)));
        assertEquals(View.GONE, centre.findViewById(R.id.rl_delete_button).getVisibility());

        // cancel leaves delete mode; select all deletes every message
        icon.performClick();
        cancel.performClick();
        assertEquals(View.GONE, centre.findViewById(R.id.rl_delete_button).getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // Select all switches its own label to 全部取消. Deleting then empties the store and the list,
        // shows the no-message view and hides the delete icon.
        centre.findViewById(R.id.tv_select_all).performClick();
        assertEquals("全部取消", ((TextView) centre.findViewById(R.id.tv_select_all)).getText().toString());
        delete.performClick();
        waitUntil(() -> centre.findViewById(R.id.ll_no_msg).getVisibility() == View.VISIBLE);
        assertTrue(MsgDAO.getServiceItem(0).isEmpty());
        assertEquals(View.GONE, icon.getVisibility());
    }

    /**
     * The car-entry message opens payment for its order with plate and park 1, and its lock area
     * locks the car. The first link in the promotion row opens the message page with the URL and
     * title as extras.
     */
    @Test
    public void theCarMessageLeadsToPayingItsOrderAndLocksTheCarAndALinkOpensItsPage() throws Exception {
        Activity centre = openCentre(logIn("13800000001", "123456"));
        waitUntil(() -> titles(centre).size() == 3);
        tap(centre, "车辆入场");
        Intent pay = started(OrderPayActivity.class);
        OrderBO order = (OrderBO) pay.getSerializableExtra("order");
        assertEquals("京A12345", order.getPlate());
        assertEquals(1, order.getParkID());

        row(centre, "车辆入场").findViewById(R.id.ll_lockcar_info).performClick();
        waitUntil(() -> "锁车成功".equals(ShadowToast.getTextOfLatestToast()));

        ViewGroup links = (ViewGroup) row(centre, "停车优惠活动").findViewById(R.id.ll_urls_content);
        links.getChildAt(0).performClick();
        Intent page = started(MsgDetailActivity.class);
        assertEquals("http://127.0.0.1/msg/103.html", page.getStringExtra("contentUrl"));
        assertEquals("查看活动详情", page.getStringExtra("contentTittle"));
    }

    /**
     * Row reuse: a row first bound to a type-38 item shows 点击投诉. When it is passed back as
     * convertView for a park message, it shows 查看详情 and its ll_msg_ohter area is no longer
     * clickable, which leaves the detail to the row's own click.
     */
    @Test
    public void aRowReusedFromAComplaintMessageLeavesTheParkMessagesDetailToTheRowClick() {
        ServiceItemBO complaint = item(38, "{'plate':'京A12345','parkID':1}");
        ServiceItemBO park = item(ServiceItemBO.MSGTYPE_PARK_MSG, "{'detailUrl':'http://127.0.0.1/msg/103.html'}");
        MsgItemAdapter adapter = new MsgItemAdapter(app, Arrays.asList(complaint, park));
        ListView list = new ListView(app);
        View row = adapter.getView(0, null, list);
        assertEquals("点击投诉", ((TextView) row.findViewById(R.id.tv_msg_other)).getText().toString());
        row = adapter.getView(1, row, list);
        assertEquals("查看详情", ((TextView) row.findViewById(R.id.tv_msg_other)).getText().toString());
        assertFalse(row.findViewById(R.id.ll_msg_ohter).isClickable());
    }

    /**
     * Builds an item with the given type, a JSON message object and the current time.
     */
    private static ServiceItemBO item(int type, String object) {
        ServiceItemBO item = new ServiceItemBO();
        item.setMsgType(type);
        item.setMsgObject(object);
        item.setMsgTime(new Date());
        return item;
    }

    /**
     * The unchecked cast is the List<UnpayRecord> read from the serializable extra.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void roadsideLockAndCouponMessagesLeadToTheirScreens() throws Exception {
        // Overrides the id set in registerForPush so that pulls and pushes belong to user 2.
        // unregister clears it after the test.
        System.setProperty("umeng.registrationId", "umeng-device-0002");
        Activity home = logIn("13800000002", "654321");
        push("{'msgID':301,'msgType':'roadsideUnpay','msgTitle':'路边欠费','msgData':{'recordID':501,'parkID':5}}");
        push("{'msgID':302,'msgType':'lockCarMsg','msgTitle':'锁车提醒','msgData':{'plate':'沪A11111','parkID':5,'lockflag':1}}");
        push("{'msgID':303,'msgType':'discountRecvMsg','msgTitle':'他人的券','msgData':{'issueID':101}}");
        Activity centre = openCentre(home);
        waitUntil(() -> titles(centre).size() == 3);

        tap(centre, "路边欠费");
        Intent unpay = started(OrderUnPayActivity.class);
        // The unpaid screen receives the record id and the 15.00 total as strings, and the records
        // as a serializable list.
        assertEquals("501", unpay.getStringExtra("unpayRecordIDs"));
        assertEquals("15.00", unpay.getStringExtra("unpayTotal"));
        assertEquals(501, ((List<UnpayRecord>) unpay.getSerializableExtra("unpayList")).get(0).getRecordID());

        // the locked car's message asks before unlocking it
        tap(centre, "锁车提醒");
        // The unlock prompt is a view inside the centre, not a new activity. Its OK button unlocks
        // the car and hides the prompt.
        assertEquals("确认解锁车辆沪A11111？出场前再解锁以保证安全。", ((TextView) centre.findViewById(R.id.tv_tip)).getText().toString());
        centre.findViewById(R.id.ll_ok).performClick();
        waitUntil(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, centre.findViewById(R.id.rl_unlock_tip).getVisibility());

        // a coupon the user does not hold
        tap(centre, "他人的券");
        // The coupon in this message is not held by user 2, so opening it ends in a toast instead
        // of the coupon screen.
        waitUntil(() -> "停车券已不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The renewal message first opens payment for reservation 202. Paying through WeChat with no
     * client installed fails, after which the same message opens the month's bill. With a client
     * package installed, an entry-activity answer with errCode 0 and extData of space# plus the
     * bill code finishes the payment screen.
     */
    @Test
    public void theRenewalMessageOpensTheLongRentsPaymentThenItsBillAndWeChatsPaidAnswerSettlesIt() throws Exception {
        Activity home = logIn("13800000001", "123456");
        push("{'msgID':100,'msgType':'reservationRenewal','msgTitle':'长租续费','msgData':{'reservationID':202}}");
        Activity centre = openCentre(home);
        waitUntil(() -> titles(centre).contains("长租续费"));
        tap(centre, "长租续费");
        Activity pay = Robolectric.buildActivity(ParkingSpaceLongPayActivity.class, started(ParkingSpaceLongPayActivity.class))
                .setup().get();
        waitUntil(() -> "A1-006".equals(text(pay, R.id.tv_long_space)));
        assertEquals("应付：300.00元", text(pay, R.id.tv_long_amount));
        pay.findViewById(R.id.rl_wx).performClick();
        pay.findViewById(R.id.tv_long_pay).performClick();
        waitUntil(() -> "微信支付未完成".equals(ShadowToast.getTextOfLatestToast())); // no WeChat client to pay with

        // the month now has its bill, which the message opens
        tap(centre, "长租续费");
        Intent toBill = started(ParkingSpaceOrderDetailActivity.class);
        AppBill bill = (AppBill) toBill.getSerializableExtra("bill");
        Activity detail = Robolectric.buildActivity(ParkingSpaceOrderDetailActivity.class, toBill).setup().get();
        waitUntil(() -> "A1-006".equals(text(detail, R.id.tv_detail_space)));
        assertEquals("东方广场停车场", text(detail, R.id.tv_detail_park));
        // The term is two times in yyyy-MM-dd HH:mm form joined by 至.
        assertTrue(text(detail, R.id.tv_detail_term).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d至\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // with a WeChat client the request goes to it, and its paid answer settles the payment
        PackageInfo weChat = new PackageInfo();
        // Registering a package under this name with the shadow package manager makes the client
        // appear installed, as the changed outcome below shows.
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        pay.findViewById(R.id.tv_long_pay).performClick();
        waitForReplies();
        // With a client present, the payment screen stays open and waits for the client's answer.
        assertFalse(pay.isFinishing());
        // extData names the payment as the space# prefix plus the code of the bill that the
        // message opened.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", 0)
                .putExtra("extData", "space#" + bill.getAppBillCode())).setup();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The page loads its contentUrl extra, and the link button copies that URL to the clipboard.
     * Sharing without a WeChat client only shows a toast.
     */
    @Test
    public void messagePageShowsAndCopiesItsLinkAndShareIsNotSent() throws Exception {
        Intent intent = new Intent(app, MsgDetailActivity.class);
        intent.putExtra("contentUrl", "http://127.0.0.1/msg/103.html");
        intent.putExtra("contentTittle", "查看活动详情");
        Activity page = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_content);
        assertEquals("http://127.0.0.1/msg/103.html", shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.ll_link).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/msg/103.html", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.ll_weixin).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** the AppMsg entry the pull and the push service take: known topics, an unknown one; a push */
    @Test
    public void processorStoresKnownAndUnknownTopics() throws Exception {
        // process returns true for all three messages, including the unknown type. The message
        // with localShowType 1 is not stored and does not move the last read id, which stays at
        // 202.
        Activity home = logIn("13800000001", "123456");
        MsgProcessor processor = new MsgProcessor();
        assertTrue(processor.process(msg("{'msgID':201,'msgType':'parkMsg','msgTitle':'车场通知',"
                + "'msgData':{'parkName':'国贸中心停车场','msg':'暂停使用'}}"), false));
        assertTrue(processor.process(msg("{'msgID':202,'msgType':'fooMsg','msgTitle':'新功能','msgData':{}}"), false));
        // not to be stored: only broadcast
        assertTrue(processor.process(msg("{'msgID':204,'msgType':'parkMsg','localShowType':1,"
                + "'msgData':{'parkName':'国贸中心停车场'}}"), false));

        List<ServiceItemBO> stored = MsgDAO.getServiceItem(0);
        // Stored messages come back with the higher id first, and the unknown type is stored with
        // msgType 0.
        assertEquals(Arrays.asList("新功能", "车场通知"), titles(stored));
        assertEquals(0, stored.get(0).getMsgType());
        assertEquals(ServiceItemBO.MSGTYPE_PARK_MSG, stored.get(1).getMsgType());
        assertEquals(202, UserConfig.getLastReadMsgID());

        Intent push = new Intent(app, MsgPushService.class).putExtra("body",
                "{'msgID':205,'msgType':'normalMsg','msgTitle':'推送消息','msgData':{'title':'推送消息'}}");
        // The store is read right after startCommand, so the push is handled within that call.
        Robolectric.buildService(MsgPushService.class, push).create().startCommand(0, 1);
        assertEquals("推送消息", MsgDAO.getServiceItem(0).get(0).getMsgTitle());
        // the message centre lists what is stored
        Activity centre = openCentre(home);
        waitUntil(() -> titles(centre).size() == 3);
        assertEquals(Arrays.asList("推送消息", "新功能", "车场通知"), titles(centre));
    }

    /** taps V3's messages button and starts the message centre it opens */
    private Activity openCentre(Activity home) {
        // The click only records an intent; the centre is built from it once its class has been
        // checked.
        home.findViewById(R.id.ll_home_mymsg).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ServiceActivity.class, next).setup().get();
    }

    /** a message the push service delivers */
    private void push(String body) {
        Intent intent = new Intent(app, MsgPushService.class).putExtra("body", body);
        Robolectric.buildService(MsgPushService.class, intent).create().startCommand(0, 1);
    }

    /** the message rows the centre's list shows */
    private static List<View> rows(Activity centre) {
        // Only ServiceItemBO items become rows, so other adapter items such as headers are
        // skipped. A list that is not visible gives no rows, and each row is a new view built with
        // a null convertView.
        ListView list = (ListView) centre.findViewById(R.id.xListView);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ServiceItemBO) {
                rows.add(list.getAdapter().getView(i, null, list));
            }
        }
        return rows;
    }

    /**
     * Titles in the same order as rows, so an index in one matches the other.
     */
    private static List<String> titles(Activity centre) {
        List<String> titles = new ArrayList<String>();
        for (View row : rows(centre)) {
            titles.add(((TextView) row.findViewById(R.id.tv_with_all_item_title)).getText().toString());
        }
        return titles;
    }

    private static View row(Activity centre, String title) {
        // indexOf returns -1 for a title that is not shown, which makes get throw
        // IndexOutOfBoundsException.
        return rows(centre).get(titles(centre).indexOf(title));
    }

    /** taps the row of the message with this title */
    private static void tap(Activity centre, String title) {
        ListView list = (ListView) centre.findViewById(R.id.xListView);
        // Header views come first among the list's positions, and rows leaves them out, so their
        // count is added. With one header, the second title maps to position 2, which is also
        // passed as the id.
        int position = titles(centre).indexOf(title) + list.getHeaderViewsCount();
        list.performItemClick(row(centre, title), position, position);
    }

    /** the screen the app starts next (after its reply has come), which must be of this class */
    private Intent started(Class<? extends Activity> screen) throws Exception {
        // peekNextStartedActivity does not remove the intent, so it is still there for
        // getNextStartedActivity to take.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static AppMsg msg(String json) {
        // Parses the JSON text into an AppMsg with the app's own converter, the form the processor
        // takes.
        return DataAccessFacade.json2class(json, AppMsg.class);
    }

    /**
     * Titles of the items in the order given, which for MsgDAO results is the stored order.
     */
    private static List<String> titles(List<ServiceItemBO> items) {
        List<String> titles = new ArrayList<String>();
        for (ServiceItemBO item : items) {
            titles.add(item.getMsgTitle());
        }
        return titles;
    }
}
