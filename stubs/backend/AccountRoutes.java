// Stand-in for the app's backend server: the personal centre's paths (function list, balance and its
// changes, requests for help and their replies).
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRoutes {

    /** The personal centre's function list (AppModuleFunc; funcID a Constant.HOME_REQUESTCODE_ code) and its version. */
    static class FuncModule {
        int version;
        List<Func> funcList = new ArrayList<>();
    }

    static class Func {
        int funcID;
        String funcName;
    }

    /**
     * A change of a user's balance: a withdrawal when withdraw is set, else the income of renting out
     * the user's parking space, every started unit of the tenant's stay at the unit price.
     */
    static class Change {
        int userID;
        String billCode;
        int status;
        BigDecimal withdraw;
        int billMinutesAgo; // a withdrawal's time; an income is billed when the tenant leaves
        int parkID;
        String parkingSpaceCode;
        String plate;
        int unit;
        BigDecimal unitPrice;
        int bookMinutesAgo;
        int rentStartMinutesAgo;
        int rentEndMinutesAgo;
        int inMinutesAgo;
        int outMinutesAgo;
    }

    /** A user's request for help and the service's reply (none yet while reply is null). */
    static class HelpRequest {
        int userID;
        int requestType;
        int parkID;
        String plate;
        String parkingSpaceCode;
        String msg;
        int minutesAgo; // seeded requests; a request sent while serving has requestTime
        Date requestTime;
        String reply;
        int replyMinutesAgo;
    }

    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/getModuleForCenter", this::getModuleForCenter);
        routes.put("/home/getuserbalance", this::getUserBalance);
        routes.put("/home/getchangelist", this::getChangeList);
        routes.put("/public/requesthelp", this::requestHelp);
        routes.put("/home/replylist", this::replyList);
    }

    /** params userID, clientVersion (the version the app holds): the list and its version when the app's is older. */
    private Reply getModuleForCenter(Map<String, String> p) {
        if (store.user(p.get("userID")) == null) return Reply.fail("用户不存在");
        FuncModule m = store.funcModule;
        if (Store.toInt(p.get("clientVersion"), 0) >= m.version) return Reply.ok();
        return Reply.ok().put("funcList", m.funcList).put("clientVersion", m.version);
    }

    /** params userID: the sum of the user's changes. */
    private Reply getUserBalance(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        for (Change c : store.changes)
            if (c.userID == u.userID) balance = balance.add(amount(c));
        return Reply.ok().put("balance", balance);
    }

    /** params userID: the user's changes (BalanceChangeBO), newest first. */
    private Reply getChangeList(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Change c : store.changes)
            if (c.userID == u.userID) list.add(changeJson(c));
        list.sort(Comparator.comparing((Map<String, Object> m) -> (Date) m.get("billTime")).reversed());
        return Reply.ok().put("changeList", list);
    }

    /** params userID (0 or absent when not logged in), requestType, parkID, plate, parkingSpaceCode, msg. */
    private Reply requestHelp(Map<String, String> p) {
        String msg = p.get("msg");
        if (msg == null || msg.trim().isEmpty()) return Reply.fail("请输入求助内容");
        HelpRequest r = new HelpRequest();
        r.userID = Store.toInt(p.get("userID"), 0);
        r.requestType = Store.toInt(p.get("requestType"), 0);
        r.parkID = Store.toInt(p.get("parkID"), 0);
        r.plate = p.get("plate");
        r.parkingSpaceCode = p.get("parkingSpaceCode");
        r.msg = msg.trim();
        r.requestTime = new Date();
        store.helpRequests.add(r);
        return Reply.ok("求助已提交");
    }

    /** params userID, requestType: the user's requests of that type and their replies (RequestReply), newest first. */
    private Reply replyList(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int type = Store.toInt(p.get("requestType"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (HelpRequest r : store.helpRequests) {
            if (r.userID != u.userID || r.requestType != type) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("requestMsg", r.msg);
            m.put("requestTime", r.requestTime != null ? r.requestTime : store.minutesBeforeStart(r.minutesAgo));
            m.put("replyMsg", r.reply);
            m.put("replyTime", r.reply == null ? null : store.minutesBeforeStart(r.replyMinutesAgo));
            list.add(m);
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> (Date) m.get("requestTime")).reversed());
        return Reply.ok().put("requestList", list);
    }

    /** A withdrawal takes its amount off; an income is the started units of the stay at the unit price. */
    private static BigDecimal amount(Change c) {
        if (c.withdraw != null) return c.withdraw.negate().setScale(2, RoundingMode.HALF_UP);
        long units = (c.inMinutesAgo - c.outMinutesAgo + c.unit - 1) / c.unit;
        return c.unitPrice.multiply(BigDecimal.valueOf(units)).setScale(2, RoundingMode.HALF_UP);
    }

    private Map<String, Object> changeJson(Change c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("billCode", c.billCode);
        m.put("changeBalance", amount(c));
        m.put("status", c.status);
        if (c.withdraw != null) {
            m.put("billTime", store.minutesBeforeStart(c.billMinutesAgo));
            return m;
        }
        int stay = c.inMinutesAgo - c.outMinutesAgo;
        m.put("billTime", store.minutesBeforeStart(c.outMinutesAgo));
        m.put("parkName", store.park(c.parkID).parkName);
        m.put("parkingSpaceCode", c.parkingSpaceCode);
        m.put("plate", c.plate);
        m.put("unit", c.unit);
        m.put("unitPrice", c.unitPrice);
        m.put("bookTime", store.minutesBeforeStart(c.bookMinutesAgo));
        m.put("rentStartTime", store.minutesBeforeStart(c.rentStartMinutesAgo));
        m.put("rentEndTime", store.minutesBeforeStart(c.rentEndMinutesAgo));
        m.put("startTime", store.minutesBeforeStart(c.inMinutesAgo));
        m.put("endTime", store.minutesBeforeStart(c.outMinutesAgo));
        m.put("stayDuration", (stay / 60 > 0 ? stay / 60 + "小时" : "") + stay % 60 + "分钟");
        return m;
    }
}
