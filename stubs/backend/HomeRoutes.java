// Stand-in for the app's backend server: the /home/* paths (the user named by the userID parameter).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes {

    private final Store store;

    HomeRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/getUnPayBills", this::getUnPayBills);
        routes.put("/home/myCarsWithShare", this::myCarsWithShare);
        routes.put("/home/getBindPlates", this::getBindPlates);
        routes.put("/home/askOrder", this::askOrder);
        routes.put("/home/parkingSpaces", this::parkingSpaces);
        routes.put("/home/getUserAuth", this::getUserAuth);
        routes.put("/home/checkOldTel", this::checkOldTel);
        routes.put("/home/telBind", this::telBind);
    }

    /** params userID, type: the user's unpaid bills (status 1 or 2) of that type. */
    private Reply getUnPayBills(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Integer type = Store.toInt(p.get("type"), null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Bill b : store.bills)
            if (b.userID == u.userID && (type == null || b.type == type) && (b.status == 1 || b.status == 2))
                list.add(store.billJson(b));
        return Reply.ok().put("billList", list);
    }

    /** params userID, pwd. */
    private Reply myCarsWithShare(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        if (!u.password.equals(p.get("pwd"))) return Reply.fail("用户名或密码错误");
        return Reply.ok().put("appCarsWithShare", store.carsWithShareJson(u.userID));
    }

    /** params userID. */
    private Reply getBindPlates(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        return Reply.ok().put("appCars", store.carsJson(u.userID));
    }

    /** params userID, plate [, parkID]: the plate's open parking record, any user's plate. */
    private Reply askOrder(Map<String, String> p) {
        String plate = p.get("plate");
        if (plate == null || plate.trim().isEmpty()) return Reply.fail("请输入车牌号");
        Store.Record r = store.openRecord(plate.trim(), Store.toInt(p.get("parkID"), 0));
        if (r == null) return Reply.fail("未查询到该车的停车信息");
        return Reply.ok().put("orderList", Collections.singletonList(store.orderJson(r)));
    }

    /** params userID: spaces the user publishes (ParkingSpaceReservationBO); none reserved in the seed. */
    private Reply parkingSpaces(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> published = new ArrayList<>();
        for (Store.Space s : store.spaces) {
            if (s.userID != u.userID) continue;
            Store.Park park = store.park(s.parkID);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parkID", s.parkID);
            m.put("parkingSpaceID", s.parkingSpaceID);
            m.put("parkingSpaceCode", s.parkingSpaceCode);
            m.put("type", s.type);
            m.put("state", s.state);
            m.put("useType", 0);
            m.put("rentRemark", s.rentRemark);
            m.put("startTime", new Date(store.started.getTime() - s.startDaysAgo * 86400000L));
            m.put("endTime", new Date(store.started.getTime() + s.endDaysAhead * 86400000L));
            m.put("coordinateX", park.coordX);
            m.put("coordinateY", park.coordY);
            published.add(m);
        }
        return Reply.ok().put("publishedParkingSpaceList", published)
                .put("reservedParkingSpaceList", new ArrayList<>());
    }

    /** params userID, type: the user's identity authentications (AppUserAuth). */
    private Reply getUserAuth(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Integer type = Store.toInt(p.get("type"), null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Auth a : store.userAuths) {
            if (a.userID != u.userID || (type != null && a.type != type)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("authTypeID", a.authTypeID);
            m.put("parkID", a.parkID);
            m.put("parkName", store.park(a.parkID).parkName);
            m.put("state", a.state);
            list.add(m);
        }
        return Reply.ok().put("userOwnerList", list);
    }

    /** params userID, phone (the user's present number), smscode. */
    private Reply checkOldTel(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        if (!u.telNo.equals(p.get("phone"))) return Reply.fail("原手机号不正确");
        if (!useCode(p)) return Reply.fail("验证码错误");
        return Reply.ok("验证成功");
    }

    /** params userID, phone (the new number), smscode: changes the user's number. */
    private Reply telBind(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.User other = store.userByTel(p.get("phone"));
        if (other != null && other != u) return Reply.fail("该手机号已被绑定");
        if (!useCode(p)) return Reply.fail("验证码错误");
        u.telNo = p.get("phone");
        return Reply.ok("绑定成功");
    }

    /** True when smscode is the code last issued for phone; a code serves once. */
    private boolean useCode(Map<String, String> p) {
        String code = store.smsCodes.get(p.get("phone"));
        if (code == null || !code.equals(p.get("smscode"))) return false;
        store.smsCodes.remove(p.get("phone"));
        return true;
    }
}
