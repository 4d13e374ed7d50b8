// Stand-in for the app's backend server: the visitor paths. A user registers visitor cars at the parks where
// their identity authentication is approved (state 2); a registration can be cancelled until the car comes or
// its day has passed, and a cancelled one leaves the history.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VisitorRoutes {

    private final Store store;

    VisitorRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/authVisitorParkList", this::parkList);
        routes.put("/home/recordvisitor", this::record);
        routes.put("/home/visitor/getvisitorhistory", this::history);
        routes.put("/home/cancelvisitor", p -> cancel(p, null));
        routes.put("/home/visitor/cancelvisitor", p -> cancel(p, Store.toInt(p.get("parkID"), 0)));
    }

    /** params USER_ID: the parks (ParkBO) where the user may register visitors. */
    private Reply parkList(Map<String, String> p) {
        Store.User u = store.user(p.get("USER_ID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> parks = new ArrayList<>();
        for (Store.Park park : invitingParks(u.userID)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parkID", park.parkID);
            m.put("parkName", park.parkName);
            m.put("address", park.address);
            parks.add(m);
        }
        return Reply.ok().put("parks", parks);
    }

    /** params userID, parkID, visitorPlate, visitorTime (yyyy-MM-dd), visitorName, remark. */
    private Reply record(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.Park park = store.park(Store.toInt(p.get("parkID"), 0));
        if (park == null || !invitingParks(u.userID).contains(park)) return Reply.fail("您不能在该停车场登记访客");
        String plate = p.get("visitorPlate") == null ? "" : p.get("visitorPlate").trim().toUpperCase();
        if (plate.isEmpty()) return Reply.fail("请填写访客车牌");
        Date day;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            day = format.parse(p.get("visitorTime") == null ? "" : p.get("visitorTime"));
        } catch (ParseException e) {
            return Reply.fail("来访日期格式错误");
        }
        int daysAhead = (int) Math.round((day.getTime() - store.startDay(0).getTime()) / 86400000.0);
        if (store.startDay(daysAhead + 1).getTime() <= System.currentTimeMillis()) return Reply.fail("来访日期已过");
        Store.Visitor v = new Store.Visitor();
        for (Store.Visitor other : store.visitors) v.visitorID = Math.max(v.visitorID, other.visitorID);
        v.visitorID++;
        v.userID = u.userID;
        v.parkID = park.parkID;
        v.plate = plate;
        v.name = p.get("visitorName");
        v.remark = p.get("remark");
        v.daysAhead = daysAhead;
        store.visitors.add(v);
        return Reply.ok("登记成功");
    }

    /** params userID, offset, rows: the user's registrations, newest first, cancelled ones left out. */
    private Reply history(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = store.visitors.size() - 1; i >= 0; i--) {
            Store.Visitor v = store.visitors.get(i);
            if (v.userID == u.userID && !v.cancelled) list.add(store.visitorJson(v));
        }
        return Reply.ok().put("appVisitors", Store.page(list, p));
    }

    /** params userID, visitorID [, parkID]: cancels the user's registration (in that park). */
    private Reply cancel(Map<String, String> p, Integer parkID) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int id = Store.toInt(p.get("visitorID"), 0);
        for (Store.Visitor v : store.visitors) {
            if (v.visitorID != id || v.userID != u.userID || v.cancelled || (parkID != null && v.parkID != parkID))
                continue;
            if (store.visitState(v) != 1) return Reply.fail("访客已来访或登记已过期，不能取消");
            v.cancelled = true;
            return Reply.ok("已取消");
        }
        return Reply.fail("没有这条访客登记");
    }

    private List<Store.Park> invitingParks(int userID) {
        List<Store.Park> parks = new ArrayList<>();
        for (Store.Auth a : store.userAuths)
            if (a.userID == userID && a.state == 2 && !parks.contains(store.park(a.parkID)))
                parks.add(store.park(a.parkID));
        return parks;
    }
}
