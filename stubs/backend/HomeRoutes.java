// Stand-in for the app's backend server: the /home/* paths (the user named by the userID parameter).
package backend;

import java.math.RoundingMode;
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

    /**
     * params userID, plate [, parkID]: any user's plate: its open parking record (orderList), else its bill of
     * a stay it left without paying (billList); the plate's reservation of a space for today in that park
     * (reservation); the coupons used on it (usedDiscounts: those of the user's waiting payment of the stay,
     * or the bill's). Neither record nor bill: otherBill 1 when the user has unpaid bills of other plates.
     */
    private Reply askOrder(Map<String, String> p) {
        String plate = p.get("plate");
        if (plate == null || plate.trim().isEmpty()) return Reply.fail("请输入车牌号");
        plate = plate.trim();
        int parkID = Store.toInt(p.get("parkID"), 0);
        Store.Record r = store.openRecord(plate, parkID);
        Store.Bill b = r == null ? store.leftUnpaidBill(plate, parkID) : null;
        if (r == null && b == null) {
            Store.User u = store.user(p.get("userID"));
            for (Store.Bill other : store.bills)
                if (u != null && other.userID == u.userID && (other.status == 1 || other.status == 2))
                    return Reply.fail("您有其他车辆的账单未支付").put("otherBill", 1);
            return Reply.fail("未查询到该车的停车信息");
        }
        Reply reply = Reply.ok();
        List<Map<String, Object>> used = new ArrayList<>();
        if (r != null) {
            reply.put("orderList", Collections.singletonList(store.orderJson(r)));
            for (Store.PayOrder o : store.payOrders)
                if (o.record == r && o.state == 0 && String.valueOf(o.userID).equals(p.get("userID")))
                    for (Store.Discount d : o.discounts) used.add(store.discountJson(d));
        } else {
            reply.put("billList", Collections.singletonList(store.billJson(b)));
            for (String code : b.discountCodes) used.add(store.discountJson(store.discount(code)));
        }
        SpaceRoutes.Reservation res = store.reservationToday(plate, r != null ? r.parkID : b.parkID);
        if (res != null) reply.put("reservation", reservationJson(res));
        return reply.put("usedDiscounts", used);
    }

    /** RentableParkingSpace of a reservation: its space and days, at its price an hour. */
    private Map<String, Object> reservationJson(SpaceRoutes.Reservation r) {
        Map<String, Object> m = store.spaceJson(store.space(r.parkID, r.parkingSpaceID));
        m.put("type", 2);
        m.put("startTime", store.startDay(-r.startDaysAgo));
        m.put("endTime", store.startDay(r.endDaysAhead + 1));
        m.put("unitFee", r.unitFee.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return m;
    }

    /**
     * params userID: the spaces the user publishes and the spaces the user reserved (ParkingSpaceReservationBO,
     * state 3; rentType 1 a long rent; enterRecordID the car's record while it is in on the reserved day).
     */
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
        List<Map<String, Object>> reserved = new ArrayList<>();
        for (SpaceRoutes.Reservation r : store.reservations) {
            if (r.userID != u.userID) continue;
            Store.Park park = store.park(r.parkID);
            Store.Space space = store.space(r.parkID, r.parkingSpaceID);
            Store.Record in = store.reservationToday(r.plate, r.parkID) == r ? store.openRecord(r.plate, r.parkID) : null;
            boolean hasMap = false;
            for (SpaceRoutes.ParkMap map : store.parkMaps) hasMap |= map.parkID == r.parkID;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parkID", r.parkID);
            m.put("parkingSpaceCode", space.parkingSpaceCode);
            m.put("plate", r.plate);
            m.put("rentType", r.longRent);
            m.put("type", space.type);
            m.put("state", 3);
            m.put("startTime", store.startDay(-r.startDaysAgo));
            m.put("endTime", store.startDay(r.endDaysAhead + 1));
            m.put("rentEndTime", store.startDay(r.endDaysAhead + 1));
            m.put("createTime", store.startDay(-r.startDaysAgo));
            m.put("enterRecordID", in == null ? 0 : in.recordID);
            m.put("coordinateX", park.coordX);
            m.put("coordinateY", park.coordY);
            m.put("appState", hasMap ? 4 : 0); // bit 3: the park has an indoor map
            reserved.add(m);
        }
        return Reply.ok().put("publishedParkingSpaceList", published).put("reservedParkingSpaceList", reserved);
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
