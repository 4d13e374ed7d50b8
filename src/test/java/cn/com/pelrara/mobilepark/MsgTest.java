package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.pelrara.mobilepark.bo.AppMsg;
import cn.com.pelrara.mobilepark.bo.ServiceItemBO;
import cn.com.pelrara.mobilepark.bo.UnReadMsgBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.V3HomeActivity;
import cn.com.pelrara.mobilepark.msg.MsgDAO;
import cn.com.pelrara.mobilepark.msg.MsgProcessor;
import cn.com.pelrara.mobilepark.msg.MsgPushService;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.parkservice.MsgDetailActivity;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages: pull the unread ones, store them, notify, tell the home, mark them read; read a message's page and share it
 */
public class MsgTest extends AppTestBase {

    /** the push registration id the host gives the app; the stand-in backend knows it as user 1's phone */
    private static final String DEVICE = "umeng-device-0001";

    @Before
    public void registerForPush() {
        System.setProperty("umeng.registrationId", DEVICE);
    }

    @After
    public void unregister() {
        System.clearProperty("umeng.registrationId");
    }

    @Test
    public void pulledMessagesAreStoredNotifiedMarkedReadAndLightTheHomeDot() throws Exception {
        Activity home = logIn("13800000001", "123456");
        ImageView dot = (ImageView) home.findViewById(R.id.iv_msg);
        assertEquals(R.drawable.home_msg, shadowOf(dot.getDrawable()).getCreatedFromResId());

        PelraraApplication.getInstance().doWithUnReadMsg(pull(home));
        waitUntil(() -> server.getStore().msgRead(DEVICE, 103));
        assertTrue(server.getStore().msgRead(DEVICE, 101) && server.getStore().msgRead(DEVICE, 102));

        List<ServiceItemBO> stored = MsgDAO.getServiceItem(0);
        assertEquals(Arrays.asList("停车优惠活动", "车辆入场", "车场通知"), titles(stored));
        assertEquals("http://127.0.0.1/msg/103.html", stored.get(0).getMsgDetails().get(0).getUrl());
        assertEquals(103, UserConfig.getLastReadMsgID());
        assertEquals(R.drawable.home_msg_new, shadowOf(dot.getDrawable()).getCreatedFromResId());

        // a tap on a car message opens the home for my cars (2), on any other for the message centre (1)
        Map<String, Integer> routes = new HashMap<String, Integer>();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(V3HomeActivity.class.getName(), tap.getComponent().getClassName());
            routes.put(n.extras.getString(Notification.EXTRA_TITLE), tap.getIntExtra(Constant.KEY_FROM_ROUTE_TO_MAIN, 0));
        }
        assertEquals(3, routes.size());
        assertEquals(2, (int) routes.get("车辆入场"));
        assertEquals(1, (int) routes.get("车场通知"));

        // nothing is unread after the last read id
        assertTrue(pull(home).isEmpty());
    }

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

    /** the AppMsg entry the pull and the push service take: known topics, an unknown one, none; a push */
    @Test
    public void processorStoresKnownAndUnknownTopicsAndRejectsAMessageWithoutType() throws Exception {
        Activity home = logIn("13800000001", "123456");
        MsgProcessor processor = new MsgProcessor();
        assertTrue(processor.process(msg("{'msgID':201,'msgType':'parkMsg','msgTitle':'车场通知',"
                + "'msgData':{'parkName':'国贸中心停车场','msg':'暂停使用'}}"), false));
        assertTrue(processor.process(msg("{'msgID':202,'msgType':'fooMsg','msgTitle':'新功能','msgData':{}}"), false));
        assertFalse(processor.process(msg("{'msgID':203,'msgTitle':'无类型','msgData':{}}"), false));
        // not to be stored: only broadcast
        assertTrue(processor.process(msg("{'msgID':204,'msgType':'parkMsg','localShowType':1,"
                + "'msgData':{'parkName':'国贸中心停车场'}}"), false));

        List<ServiceItemBO> stored = MsgDAO.getServiceItem(0);
        assertEquals(Arrays.asList("新功能", "车场通知"), titles(stored));
        assertEquals(0, stored.get(0).getMsgType());
        assertEquals(ServiceItemBO.MSGTYPE_PARK_MSG, stored.get(1).getMsgType());
        assertEquals(203, UserConfig.getLastReadMsgID());

        Intent push = new Intent(app, MsgPushService.class).putExtra("body",
                "{'msgID':205,'msgType':'normalMsg','msgTitle':'推送消息','msgData':{'title':'推送消息'}}");
        Robolectric.buildService(MsgPushService.class, push).create().startCommand(0, 1);
        assertEquals("推送消息", MsgDAO.getServiceItem(0).get(0).getMsgTitle());
        // the read receipts' replies (one for the message without type) have come back by the time a later request has
        pull(home);
    }

    @Test
    public void storedMessagesListNewestFirstFromAPositionAndDelete() {
        for (String title : new String[]{"一", "二", "三"}) {
            ServiceItemBO item = new ServiceItemBO();
            item.setMsgTitle(title);
            MsgDAO.insertMsgItem(item);
        }
        List<ServiceItemBO> all = MsgDAO.getServiceItem(0);
        assertEquals(Arrays.asList("三", "二", "一"), titles(all));
        assertNull(all.get(0).getMsgTime());
        assertEquals(Arrays.asList("二", "一"), titles(MsgDAO.getServiceItem(1)));

        MsgDAO.deleteServiceItem(all.get(1).getSavepos());
        assertEquals(Arrays.asList("三", "一"), titles(MsgDAO.getServiceItem(0)));
        MsgDAO.deleteAllServiceItem();
        assertTrue(MsgDAO.getServiceItem(0).isEmpty());
    }

    /** the unread pull of the message centre, as ServiceActivity.recieveUnReadMsg makes it (until that screen joins the build) */
    @SuppressWarnings("unchecked")
    private List<UnReadMsgBO> pull(Activity activity) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceToken", UserConfig.getDeviceToken());
        params.put("lastMsgID", UserConfig.getLastReadMsgID() + "");
        params.put("platform", "1");
        final List<List<UnReadMsgBO>> reply = new ArrayList<List<UnReadMsgBO>>();
        NetUtil.request(activity, 0, NetUrl.getMsgUnReadUrl(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                reply.add((List<UnReadMsgBO>) result.getData().get("msgList"));
            }
        }, null, null);
        waitUntil(() -> !reply.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get(0);
    }

    private static AppMsg msg(String json) {
        return DataAccessFacade.json2class(json, AppMsg.class);
    }

    private static List<String> titles(List<ServiceItemBO> items) {
        List<String> titles = new ArrayList<String>();
        for (ServiceItemBO item : items) {
            titles.add(item.getMsgTitle());
        }
        return titles;
    }
}
