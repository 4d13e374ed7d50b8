// Stand-in for the app's backend server: the message paths. Messages are kept per user; a device
// token (the phone's push registration) names its user; its read receipts are checked and answered.
// A received-coupon message is followed up by the coupon it names.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MsgRoutes {

    private final Store store;

    MsgRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/getIosMsgByUser", this::unread);
        routes.put("/home/updateIosMsgByUser", this::read);
        routes.put("/home/getCouponByIssueID", this::coupon);
    }

    /** params deviceToken, lastMsgID, platform: the messages of the device's user after lastMsgID, in order. */
    private Reply unread(Map<String, String> p) {
        Store.Device d = store.device(p.get("deviceToken"));
        if (d == null) return Reply.fail("设备未注册");
        int last = Store.toInt(p.get("lastMsgID"), 0);
        List<Store.Message> found = new ArrayList<>();
        for (Store.Message m : store.messages)
            if (m.userID == d.userID && m.msgID > last) found.add(m);
        found.sort((a, b) -> Integer.compare(a.msgID, b.msgID));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Message m : found) list.add(store.messageJson(m));
        return Reply.ok().put("msgList", list);
    }

    /** params deviceToken, minID, maxID, platform: the device reports its user's messages minID..maxID read. */
    private Reply read(Map<String, String> p) {
        Store.Device d = store.device(p.get("deviceToken"));
        if (d == null) return Reply.fail("设备未注册");
        Integer min = Store.toInt(p.get("minID"), null), max = Store.toInt(p.get("maxID"), null);
        if (min == null || max == null) return Reply.fail("参数错误");
        return Reply.ok();
    }

    /** params userID, issueID: couponList = the coupon if the user holds it, else empty (it is gone). */
    private Reply coupon(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.Coupon c = store.coupon(Store.toInt(p.get("issueID"), 0));
        List<Map<String, Object>> list = new ArrayList<>();
        if (c != null && c.userID == u.userID) list.add(store.couponJson(c));
        return Reply.ok().put("couponList", list);
    }
}
