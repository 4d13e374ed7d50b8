// Stand-in for the app's backend server: parking spaces (a user's spaces and their renewal, renting a
// space out, the orders of reserved spaces and long rents) and the parks' indoor maps.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpaceRoutes {

    /** A park's long-rent price of a space: per year (rentType 1), month (2) or day (3). */
    static class LongRentRule {
        int parkID;
        int rentType;
        BigDecimal unitFee;
    }

    /**
     * A space a user reserved: a short one (longRent 0) costs unitFee for every started hour of the car's
     * stay; a long one (longRent 1) costs unitFee a month and is paid up to endDaysAhead.
     */
    static class Reservation {
        int reservationID;
        int userID;
        int parkID;
        int parkingSpaceID;
        String plate;
        int longRent;
        BigDecimal unitFee;
        int startDaysAgo;
        int endDaysAhead;
    }

    /**
     * An order for a space: a reserved space's parking (orderType 1), a month of a long rent (2) or the
     * renewal of a user's space (3). Paid when paid equals amount (the billing stand-ins pay nothing).
     */
    static class SpaceOrder {
        String orderCode;
        int userID;
        int orderType;
        int parkID;
        int parkingSpaceID;
        String plate;
        int reservationID;
        int rentType;
        int rentTime;
        BigDecimal amount;
        BigDecimal paid;
        Date rentStart;
        Date rentEnd;
        Date createTime;
    }

    /** A park's indoor map: versions of its parts, the image's size, entrance, features, spaces and pillar codes. */
    static class ParkMap {
        int parkID;
        int mapVersion;
        int featureVersion;
        int pointVersion;
        int codeVersion;
        int width;
        int height;
        MapPoint entrance;
        List<MapPoint> features = new ArrayList<>();
        List<MapPoint> points = new ArrayList<>(); // name is the space's code
        List<MapPoint> codes = new ArrayList<>();  // code is the pillar's QR code
    }

    static class MapPoint {
        String code;
        String name;
        String floor;
        int x;
        int y;
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final Store store;

    SpaceRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/parkingSpaceAuth/query", this::mySpaces);
        routes.put("/home/apiV3/getParkSpaceInfo", this::mySpacesRentInfo);
        routes.put("/home/rent/renewal", this::renewalFees);
        routes.put("/home/longRentRenewal/add", this::renewalPay);
        routes.put("/home/apiV3/getLongRentBillInfo", this::orderBill);
        routes.put("/home/rent/rentinfo", this::rentInfo);
        routes.put("/home/rent/publishrentinfo", this::publishRent);
        routes.put("/home/rent/stoprent", this::stopRent);
        routes.put("/home/appParkingSpaceOrder/add", this::addSpaceOrder);
        routes.put("/home/appParkingSpaceOrder/query", this::querySpaceOrders);
        routes.put("/home/rent/longrentfee", this::longRentSpace);
        routes.put("/home/longRentOrder/add", this::longRentPay);
        routes.put("/home/parkingspacepoint/package", this::mapPackage);
        routes.put("/home/parkingspacepoint/searchfeature", this::mapFeatures);
        routes.put("/home/parkingspacepoint/searchmappoint", this::mapPoints);
        routes.put("/home/parkingspacepoint/pointlist", this::mapCodes);
        routes.put("/home/parkingspacepoint/parkingspace", this::spacePoint);
    }

    // ---- my spaces ----

    /** params userID: the user's spaces (AppParkingSpace) and how long each is the user's. */
    private Reply mySpaces(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Space s : store.spaces) {
            if (s.userID != u.userID) continue;
            Map<String, Object> m = store.spaceJson(s);
            m.put("useType", s.useType);
            m.put("validStartTime", days(-s.validStartDaysAgo));
            m.put("validEndTime", days(s.validEndDaysAhead));
            list.add(m);
        }
        return Reply.ok().put("parkspaceList", list);
    }

    /** params userID: how each of the user's spaces is rented out (AppUserParkingSpaceInfo). */
    private Reply mySpacesRentInfo(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Space s : store.spaces)
            if (s.userID == u.userID) list.add(rentJson(s));
        return Reply.ok().put("appParkSpaceInfo", list);
    }

    // ---- renewing a user's space, and a month more of a long rent ----

    /**
     * params userID and reservationID (a long rent's next month) or parkID and parkingSpaceID (the prices
     * of renewing the user's space by year, month or day). A list (LongRentFee); appBill is the order
     * already made for that renewal, if any.
     */
    private Reply renewalFees(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        if (p.get("reservationID") != null) {
            Reservation r = reservation(u, p.get("reservationID"));
            if (r == null || r.longRent != 1) return Reply.fail("没有这个长租预约");
            Map<String, Object> m = store.spaceJson(store.space(r.parkID, r.parkingSpaceID));
            Date start = days(r.endDaysAhead);
            m.put("reservationID", r.reservationID);
            m.put("rentType", 2);
            m.put("unitFee", r.unitFee);
            m.put("rentTime", 1);
            m.put("amount", r.unitFee.setScale(2, RoundingMode.HALF_UP));
            m.put("rentStartTime", start);
            m.put("rentEndTime", add(start, 2, 1));
            SpaceOrder o = openOrder(u.userID, 2, r.parkID, r.parkingSpaceID, r.reservationID);
            m.put("appBill", o == null ? null : billJson(o));
            list.add(m);
            return Reply.list(list);
        }
        Store.Space s = store.space(Store.toInt(p.get("parkID"), 0), Store.toInt(p.get("parkingSpaceID"), 0));
        if (s == null || s.userID != u.userID) return Reply.fail("没有这个车位");
        if (s.useType != 2) return Reply.fail("自有车位无需续费");
        SpaceOrder o = openOrder(u.userID, 3, s.parkID, s.parkingSpaceID, 0);
        for (LongRentRule rule : store.longRentFees) {
            if (rule.parkID != s.parkID) continue;
            Map<String, Object> m = store.spaceJson(s);
            m.put("rentType", rule.rentType);
            m.put("unitFee", rule.unitFee);
            m.put("validStartTime", days(-s.validStartDaysAgo));
            m.put("validEndTime", days(s.validEndDaysAhead));
            m.put("appBill", o == null ? null : billJson(o));
            list.add(m);
        }
        if (list.isEmpty()) return Reply.fail("该车场暂未开放续费");
        return Reply.list(list);
    }

    /**
     * params userID, payType (1 Alipay, 2 WeChat, 3 Yizhifu) and orderCode (an open renewal order) or
     * parkID, parkingSpaceID, rentType, rentTime: makes the renewal order, then asks for its payment.
     */
    private Reply renewalPay(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        SpaceOrder o;
        if (p.get("orderCode") != null) {
            o = order(u.userID, p.get("orderCode"));
            if (o == null || o.orderType != 3) return Reply.fail("没有这个续费订单");
        } else {
            Store.Space s = store.space(Store.toInt(p.get("parkID"), 0), Store.toInt(p.get("parkingSpaceID"), 0));
            if (s == null || s.userID != u.userID || s.useType != 2) return Reply.fail("没有这个车位");
            int rentType = Store.toInt(p.get("rentType"), 0), rentTime = Store.toInt(p.get("rentTime"), 0);
            LongRentRule rule = rule(s.parkID, rentType);
            if (rule == null) return Reply.fail("不支持的续费方式");
            if (rentTime < 1) return Reply.fail("续费时长至少为1");
            if (openOrder(u.userID, 3, s.parkID, s.parkingSpaceID, 0) != null) return Reply.fail("该车位有未支付的续费订单");
            o = newOrder(u.userID, 3, s.parkID, s.parkingSpaceID, null, 0);
            o.rentType = rentType;
            o.rentTime = rentTime;
            o.amount = rule.unitFee.multiply(BigDecimal.valueOf(rentTime)).setScale(2, RoundingMode.HALF_UP);
            o.rentStart = renewalStart(days(s.validEndDaysAhead));
            o.rentEnd = add(o.rentStart, rentType, rentTime);
        }
        return payReply(o, p.get("payType"));
    }

    /** params userID, orderCode: the order's bill (appBill) and its space (longRentableParkingSpace). */
    private Reply orderBill(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        SpaceOrder o = order(u.userID, p.get("orderCode"));
        if (o == null) return Reply.fail("没有这个订单");
        Map<String, Object> space = store.spaceJson(store.space(o.parkID, o.parkingSpaceID));
        space.put("startTime", o.rentStart);
        space.put("endTime", o.rentEnd);
        return Reply.ok().put("appBill", billJson(o)).put("longRentableParkingSpace", space);
    }

    /** A renewal starts when the space's present term ends, or now when it has ended. */
    static Date renewalStart(Date validEnd) {
        Date now = new Date();
        return validEnd.after(now) ? validEnd : now;
    }

    /** date plus n years (rentType 1), months (2) or days (3). */
    static Date add(Date date, int rentType, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(rentType == 1 ? Calendar.YEAR : rentType == 2 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, n);
        return c.getTime();
    }

    // ---- renting a space out ----

    /** params parkID, parkingSpaceID: how the space is rented out (rentInfo). */
    private Reply rentInfo(Map<String, String> p) {
        Store.Space s = store.space(Store.toInt(p.get("parkID"), 0), Store.toInt(p.get("parkingSpaceID"), 0));
        if (s == null) return Reply.fail("没有这个车位");
        return Reply.ok().put("rentInfo", rentJson(s));
    }

    /**
     * params parkingSpaceID, parkID, unitFee (a price an hour), chooseMode, type (1 on the days of
     * timePeriod, "1,3,5" meaning Monday, Wednesday, Friday, between startTime's and endTime's time of
     * day; 2 once from startTime to endTime), startTime, endTime, timePeriod.
     */
    private Reply publishRent(Map<String, String> p) {
        Store.Space s = store.space(Store.toInt(p.get("parkID"), 0), Store.toInt(p.get("parkingSpaceID"), 0));
        if (s == null) return Reply.fail("没有这个车位");
        BigDecimal fee;
        try {
            fee = new BigDecimal(p.get("unitFee"));
        } catch (RuntimeException e) {
            fee = BigDecimal.ZERO;
        }
        if (fee.signum() <= 0) return Reply.fail("请输入出租价格");
        int type = Store.toInt(p.get("type"), 0);
        if (type != 1 && type != 2) return Reply.fail("请选择出租方式");
        Date start = parse(p.get("startTime")), end = parse(p.get("endTime"));
        if (start == null || end == null) return Reply.fail("请选择出租时间");
        if (!end.after(start)) return Reply.fail("结束时间须晚于开始时间");
        String period = p.get("timePeriod") == null ? "" : p.get("timePeriod").trim();
        if (type == 1) {
            if (period.isEmpty()) return Reply.fail("请选择重复日期");
            for (String day : period.split(",")) {
                int d = Store.toInt(day, 0);
                if (d < 1 || d > 7) return Reply.fail("重复日期不正确");
            }
            if (!timeOfDay(end).after(timeOfDay(start))) return Reply.fail("每天的结束时间须晚于开始时间");
        }
        s.unitFee = fee.setScale(2, RoundingMode.HALF_UP);
        s.type = type;
        s.timePeriod = type == 1 ? period : "";
        s.rentStart = start;
        s.rentEnd = end;
        s.state = 1;
        s.rentRemark = "出租中";
        return Reply.ok("发布成功");
    }

    /** params parkID, parkingSpaceID: the space is no longer rented out. */
    private Reply stopRent(Map<String, String> p) {
        Store.Space s = store.space(Store.toInt(p.get("parkID"), 0), Store.toInt(p.get("parkingSpaceID"), 0));
        if (s == null) return Reply.fail("没有这个车位");
        if (s.state != 1) return Reply.fail("该车位未在出租");
        s.state = 0;
        s.rentRemark = "未出租";
        return Reply.ok("已停止出租");
    }

    // ---- a reserved space's parking ----

    /**
     * params userID, parkID, parkingSpaceID, plate, payType: the order for the stay of the plate's car on
     * the space it reserved, every started hour (at least one) at the reservation's price.
     */
    private Reply addSpaceOrder(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int parkID = Store.toInt(p.get("parkID"), 0), spaceID = Store.toInt(p.get("parkingSpaceID"), 0);
        Reservation r = null;
        for (Reservation x : store.reservations)
            if (x.userID == u.userID && x.parkID == parkID && x.parkingSpaceID == spaceID && x.longRent == 0) r = x;
        if (r == null) return Reply.fail("没有这个车位的预约");
        String plate = p.get("plate") == null ? r.plate : p.get("plate");
        Store.Record rec = store.openRecord(plate, parkID);
        if (rec == null) return Reply.fail("车辆未在场内");
        SpaceOrder o = openOrder(u.userID, 1, parkID, spaceID, r.reservationID);
        if (o == null) o = newOrder(u.userID, 1, parkID, spaceID, plate, r.reservationID);
        o.rentStart = store.minutesBeforeStart(rec.entryMinutesAgo);
        o.rentEnd = new Date();
        o.amount = stayFee(r.unitFee, Store.minutesSince(o.rentStart));
        return payReply(o, p.get("payType"));
    }

    /** Every started hour of a stay, at least one, at the price an hour. */
    static BigDecimal stayFee(BigDecimal unitFee, long minutes) {
        long hours = Math.max(1, (minutes + 59) / 60);
        return unitFee.multiply(BigDecimal.valueOf(hours)).setScale(2, RoundingMode.HALF_UP);
    }

    /** params userID and orderCode, or parkID and parkingSpaceID: the user's orders (ParkingSpaceOrder). */
    private Reply querySpaceOrders(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        String code = p.get("orderCode");
        int parkID = Store.toInt(p.get("parkID"), 0), spaceID = Store.toInt(p.get("parkingSpaceID"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (SpaceOrder o : store.spaceOrders) {
            if (o.userID != u.userID) continue;
            if (code != null ? code.equals(o.orderCode) : o.parkID == parkID && o.parkingSpaceID == spaceID)
                list.add(orderJson(o));
        }
        return Reply.ok().put("parkSpaceOrderList", list);
    }

    // ---- a long rent's month ----

    /** params userID, reservationID: the space of a long rent (longRentableParkingSpace) and its paid term. */
    private Reply longRentSpace(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Reservation r = reservation(u, p.get("reservationID"));
        if (r == null || r.longRent != 1) return Reply.fail("没有这个长租预约");
        Map<String, Object> m = store.spaceJson(store.space(r.parkID, r.parkingSpaceID));
        m.put("unitFee", r.unitFee.setScale(2, RoundingMode.HALF_UP).toPlainString());
        m.put("startTime", days(-r.startDaysAgo));
        m.put("endTime", days(r.endDaysAhead));
        m.put("type", 2);
        return Reply.ok().put("longRentableParkingSpace", m);
    }

    /** params userID, reservationID, payType: the order of the long rent's next month, then its payment. */
    private Reply longRentPay(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Reservation r = reservation(u, p.get("reservationID"));
        if (r == null || r.longRent != 1) return Reply.fail("没有这个长租预约");
        SpaceOrder o = openOrder(u.userID, 2, r.parkID, r.parkingSpaceID, r.reservationID);
        if (o == null) {
            o = newOrder(u.userID, 2, r.parkID, r.parkingSpaceID, r.plate, r.reservationID);
            o.rentType = 2;
            o.rentTime = 1;
            o.amount = r.unitFee.setScale(2, RoundingMode.HALF_UP);
            o.rentStart = days(r.endDaysAhead);
            o.rentEnd = add(o.rentStart, 2, 1);
        }
        return payReply(o, p.get("payType"));
    }

    // ---- payments ----

    /**
     * The payment of an unpaid order: Alipay's order string or WeChat's prepay request; Yizhifu has no
     * client: it settles the order when the pay channels can be reached (Store.channelPays), else
     * answers not completed (finishPay 0).
     */
    private Reply payReply(SpaceOrder o, String payType) {
        if (o.paid.compareTo(o.amount) >= 0) return Reply.fail("订单已支付");
        switch (Store.toInt(payType, 0)) {
            case 1:
                return Reply.ok().put("orderCode", o.orderCode).put("alipayRequestString",
                        store.alipayRequest(o.orderCode, "车位费用", o.amount));
            case 2:
                return Reply.ok().put("orderCode", o.orderCode).put("wxPay", store.wxPayJson(o.orderCode));
            case 3:
                if (!store.channelPays)
                    return Reply.ok("翼支付未完成支付").put("orderCode", o.orderCode).put("finishPay", 0);
                o.paid = o.amount;
                return Reply.ok("支付成功").put("orderCode", o.orderCode).put("finishPay", 1);
            default:
                return Reply.fail("请选择支付方式");
        }
    }

    // ---- indoor maps ----

    /** params parkID [, fileType 1: the map image, base64 in img]: the versions of the park's map parts. */
    private Reply mapPackage(Map<String, String> p) {
        ParkMap m = map(p.get("parkID"));
        if (m == null) return Reply.fail("该车场没有场内地图");
        if ("1".equals(p.get("fileType")))
            return Reply.ok().put("img", Base64.getEncoder().encodeToString(mapImage(m)));
        return Reply.ok().put("mapVersion", m.mapVersion).put("featureVersion", m.featureVersion)
                .put("pointVersion", m.pointVersion).put("codeVersion", m.codeVersion);
    }

    /** params parkID: the map's features (entrance, lifts, exits) as points. */
    private Reply mapFeatures(Map<String, String> p) {
        ParkMap m = map(p.get("parkID"));
        if (m == null) return Reply.fail("该车场没有场内地图");
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(pointJson(m.entrance, m.entrance.name));
        for (MapPoint f : m.features) list.add(pointJson(f, f.name));
        return Reply.ok().put("featureVersion", m.featureVersion).put("mapFeatures", list);
    }

    /** params parkID: the points of the park's spaces, named by the spaces' codes. */
    private Reply mapPoints(Map<String, String> p) {
        ParkMap m = map(p.get("parkID"));
        if (m == null) return Reply.fail("该车场没有场内地图");
        List<Map<String, Object>> list = new ArrayList<>();
        for (MapPoint s : m.points) list.add(pointJson(s, s.name));
        return Reply.ok().put("pointVersion", m.pointVersion).put("mapPoints", list);
    }

    /** params parkID: the pillars' QR codes and their points. */
    private Reply mapCodes(Map<String, String> p) {
        ParkMap m = map(p.get("parkID"));
        if (m == null) return Reply.fail("该车场没有场内地图");
        List<Map<String, Object>> list = new ArrayList<>();
        for (MapPoint c : m.codes) {
            Map<String, Object> j = pointJson(c, c.name);
            j.put("code", c.code);
            list.add(j);
        }
        return Reply.ok().put("codeVersion", m.codeVersion).put("codePoints", list);
    }

    /** params parkID, parkingSpaceCode, plate: the space's point and the park's entrance (ParkingSpacePoint). */
    private Reply spacePoint(Map<String, String> p) {
        ParkMap m = map(p.get("parkID"));
        if (m == null) return Reply.fail("该车场没有场内地图");
        for (MapPoint s : m.points)
            if (s.name.equals(p.get("parkingSpaceCode")))
                return Reply.ok().put("parkingSpacePoint", pointJson(s, s.name))
                        .put("parkEntrancePoint", pointJson(m.entrance, m.entrance.name));
        return Reply.fail("未找到该车位的位置");
    }

    /** ParkingSpacePoint: featurePoint is "floor-x-y" in the map image's pixels. */
    private static Map<String, Object> pointJson(MapPoint pt, String name) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("featurePoint", pt.floor + "-" + pt.x + "-" + pt.y);
        j.put("floor", pt.floor);
        j.put("name", name);
        return j;
    }

    /** The map as a PNG: a grey floor, the driving lane, and each space a blue block. */
    private static byte[] mapImage(ParkMap m) {
        int[] px = new int[m.width * m.height];
        java.util.Arrays.fill(px, 0xE6E6E6);
        fill(px, m.width, 0, m.height / 2 - 20, m.width, 40, 0xBBBBBB);
        for (MapPoint s : m.points) fill(px, m.width, s.x - 12, s.y - 20, 24, 40, 0x6FA8DC);
        return ImageRoutes.png(px, m.width, m.height);
    }

    private static void fill(int[] px, int w, int x0, int y0, int fw, int fh, int rgb) {
        int h = px.length / w;
        for (int y = Math.max(0, y0); y < Math.min(h, y0 + fh); y++)
            for (int x = Math.max(0, x0); x < Math.min(w, x0 + fw); x++) px[y * w + x] = rgb;
    }

    // ---- state ----

    private Reservation reservation(Store.User u, String id) {
        int rid = Store.toInt(id, 0);
        for (Reservation r : store.reservations)
            if (r.reservationID == rid && r.userID == u.userID) return r;
        return null;
    }

    private LongRentRule rule(int parkID, int rentType) {
        for (LongRentRule r : store.longRentFees)
            if (r.parkID == parkID && r.rentType == rentType) return r;
        return null;
    }

    private ParkMap map(String parkID) {
        int id = Store.toInt(parkID, 0);
        for (ParkMap m : store.parkMaps)
            if (m.parkID == id) return m;
        return null;
    }

    private SpaceOrder order(int userID, String code) {
        for (SpaceOrder o : store.spaceOrders)
            if (o.userID == userID && o.orderCode.equals(code)) return o;
        return null;
    }

    /** The user's unpaid order of that kind for the space (or reservation). */
    private SpaceOrder openOrder(int userID, int orderType, int parkID, int spaceID, int reservationID) {
        for (SpaceOrder o : store.spaceOrders)
            if (o.userID == userID && o.orderType == orderType && o.parkID == parkID && o.parkingSpaceID == spaceID
                    && o.reservationID == reservationID && o.paid.compareTo(o.amount) < 0) return o;
        return null;
    }

    private SpaceOrder newOrder(int userID, int orderType, int parkID, int spaceID, String plate, int reservationID) {
        SpaceOrder o = new SpaceOrder();
        o.orderCode = String.format("P%06d", store.spaceOrders.size() + 1);
        o.userID = userID;
        o.orderType = orderType;
        o.parkID = parkID;
        o.parkingSpaceID = spaceID;
        o.plate = plate;
        o.reservationID = reservationID;
        o.paid = BigDecimal.ZERO.setScale(2);
        o.createTime = new Date();
        store.spaceOrders.add(o);
        return o;
    }

    private Date days(int daysFromStart) {
        return new Date(store.started.getTime() + daysFromStart * 86400000L);
    }

    private static Date parse(String s) {
        try {
            return s == null ? null : new SimpleDateFormat(TIME).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time of day of a date, on one common day. */
    private static Date timeOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(2000, Calendar.JANUARY, 1);
        return c.getTime();
    }

    // ---- JSON shapes ----

    /** AppUserParkingSpaceInfo / ParkSpaceRentInfoBO; a seeded offer runs 08:00 to 18:00. */
    private Map<String, Object> rentJson(Store.Space s) {
        Map<String, Object> m = store.spaceJson(s);
        m.put("state", s.state);
        m.put("type", s.type);
        m.put("unitFee", s.unitFee);
        m.put("timePeriod", s.timePeriod);
        m.put("startTime", s.rentStart != null ? s.rentStart : atHour(days(-s.startDaysAgo), 8));
        m.put("endTime", s.rentEnd != null ? s.rentEnd : atHour(days(s.endDaysAhead), 18));
        return m;
    }

    private static Date atHour(Date d, int hour) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** ParkingSpaceOrder. */
    private Map<String, Object> orderJson(SpaceOrder o) {
        Map<String, Object> m = store.spaceJson(store.space(o.parkID, o.parkingSpaceID));
        m.put("orderCode", o.orderCode);
        m.put("orderType", o.orderType);
        m.put("plate", o.plate);
        m.put("amount", o.amount);
        m.put("paid", o.paid);
        m.put("startTime", o.rentStart);
        m.put("endTime", o.rentEnd);
        m.put("createTime", o.createTime);
        return m;
    }

    /** AppBill of a space's order (type 5); extra holds the term as JSON text. */
    private Map<String, Object> billJson(SpaceOrder o) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("rentStartTime", o.rentStart);
        extra.put("rentEndTime", o.rentEnd);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appBillCode", o.orderCode);
        m.put("ps1", o.plate);
        m.put("parkID", o.parkID);
        m.put("type", 5);
        m.put("status", o.paid.compareTo(o.amount) >= 0 ? 3 : 2);
        m.put("total", o.amount);
        m.put("paid", o.paid);
        m.put("createTime", o.createTime);
        m.put("extra", BackendServer.GSON.toJson(extra));
        return m;
    }
}
