// Stand-in for the app's backend server: parking coupons (claim by QR code, list, give, lend, give
// back, change plate) and park member cards with their use logs.
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CouponRoutes {

    private static final String WX_CODE_PREFIX = "http://weixin.qq.com/q/";

    private final Store store;

    CouponRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/getQRCodeByUrl", this::getQRCodeByUrl);
        routes.put("/home/sendParkDiscount", this::sendParkDiscount);
        routes.put("/home/selectCoupons", this::selectCoupons);
        routes.put("/home/getCouponCarState", this::getCouponCarState);
        routes.put("/home/changeCoupons", this::changeCoupons);
        routes.put("/home/membercard/cardlist", this::cardList);
    }

    /** params codeUrl: the coupon a WeChat QR code URL stands for (QRCodeWX, dataType 0). */
    private Reply getQRCodeByUrl(Map<String, String> p) {
        String url = p.get("codeUrl");
        Store.Coupon c = null;
        for (Store.Coupon x : store.coupons)
            if (url != null && url.equals(WX_CODE_PREFIX + x.unique)) c = x;
        if (c == null) return Reply.fail("二维码已失效");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appUserID", c.issuerID);
        data.put("discountID", c.eleDiscountID);
        data.put("parkID", c.parkID);
        Map<String, Object> qr = new LinkedHashMap<>();
        qr.put("dataType", 0);
        qr.put("data", BackendServer.GSON.toJson(data));
        qr.put("ticket", c.unique);
        return Reply.ok().put("qrCode", qr);
    }

    /**
     * params toAppUserID, plate (one of its cars), discountID, parkID, appUserID (the issuer) and
     * unique or discountCode (the coupon's code; without one, any coupon of that kind still free).
     */
    private Reply sendParkDiscount(Map<String, String> p) {
        Store.User to = store.user(p.get("toAppUserID"));
        if (to == null) return Reply.fail("用户不存在");
        String plate = p.get("plate");
        if (plate == null || !store.ownsPlate(to.userID, plate)) return Reply.fail("请选择您绑定的车牌");
        String code = p.get("unique") != null && !p.get("unique").isEmpty() ? p.get("unique") : p.get("discountCode");
        boolean byCode = code != null && !code.isEmpty();
        int discountID = Store.toInt(p.get("discountID"), 0);
        int parkID = Store.toInt(p.get("parkID"), 0);
        int issuerID = Store.toInt(p.get("appUserID"), 0);
        Store.Coupon found = null;
        for (Store.Coupon c : store.coupons) {
            if (c.eleDiscountID != discountID || c.parkID != parkID || c.issuerID != issuerID) continue;
            if (byCode ? c.unique.equals(code) : c.userID == 0) {
                found = c;
                break;
            }
        }
        if (found == null) return Reply.fail(byCode ? "停车券不存在" : "停车券已领完");
        if (found.userID != 0) return Reply.fail("该停车券已被领取");
        found.userID = to.userID;
        found.plate = plate;
        return Reply.ok("领取成功");
    }

    /** params userID, type (1 unused and valid, 0 used or expired), offset, rows. */
    private Reply selectCoupons(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        boolean unused = "1".equals(p.get("type"));
        Date now = new Date();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Coupon c : store.coupons) {
            boolean valid = c.hasused == 0 && store.validTime(c).after(now);
            if (c.userID == u.userID && valid == unused) list.add(store.couponJson(c));
        }
        return Reply.ok().put("couponList", Store.page(list, p));
    }

    /** params issueID, oldPlate: IsInPark 1 while that plate is parked in the coupon's park. */
    private Reply getCouponCarState(Map<String, String> p) {
        Store.Coupon c = store.coupon(Store.toInt(p.get("issueID"), 0));
        if (c == null || c.userID == 0) return Reply.fail("停车券不存在");
        String plate = p.get("oldPlate") == null ? "" : p.get("oldPlate");
        return Reply.ok().put("IsInPark", store.openRecord(plate, c.parkID) == null ? 0 : 1);
    }

    /**
     * params issueID, oldPlate, type: 1 give or 2 lend to the user of phone, 3 give a lent coupon
     * back, 4 change to newPlate (one of the holder's cars).
     */
    private Reply changeCoupons(Map<String, String> p) {
        Store.Coupon c = store.coupon(Store.toInt(p.get("issueID"), 0));
        if (c == null || c.userID == 0) return Reply.fail("停车券不存在");
        if (c.hasused == 1) return Reply.fail("停车券已使用");
        if (!c.plate.equalsIgnoreCase(p.get("oldPlate") == null ? "" : p.get("oldPlate")))
            return Reply.fail("停车券的车牌已变更，请刷新");
        int type = Store.toInt(p.get("type"), 0);
        if (type == 4) {
            String plate = p.get("newPlate");
            if (plate == null || !store.ownsPlate(c.userID, plate)) return Reply.fail("请选择您绑定的车牌");
            c.plate = plate;
            return Reply.ok("更换车牌成功");
        }
        if (type == 3) {
            if (c.lenderID == 0) return Reply.fail("该停车券不是借来的");
            c.userID = c.lenderID;
            c.plate = c.lenderPlate;
            c.lenderID = 0;
            c.lenderPlate = null;
            return Reply.ok("归还成功");
        }
        if (type != 1 && type != 2) return Reply.fail("不支持此操作");
        if (c.lenderID != 0 || (c.giveFlag >> (type - 1) & 1) == 0)
            return Reply.fail(type == 1 ? "该停车券不能转赠" : "该停车券不能转借");
        Store.User to = store.userByTel(p.get("phone") == null ? "" : p.get("phone"));
        if (to == null) return Reply.fail("该手机号还没有注册");
        if (to.userID == c.userID) return Reply.fail("不能转给自己");
        if (type == 2) {
            c.lenderID = c.userID;
            c.lenderPlate = c.plate;
        }
        List<Store.Car> cars = store.carsOf(to.userID);
        c.userID = to.userID;
        c.plate = cars.isEmpty() ? "" : cars.get(0).plateNo;
        return Reply.ok(type == 1 ? "转赠成功" : "转借成功");
    }

    /** params userID, cardType, offset, rows: the user's member cards (their code and name). */
    private Reply cardList(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Integer cardType = Store.toInt(p.get("cardType"), null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.MemberCard card : store.memberCards) {
            if (card.userID != u.userID || (cardType != null && card.cardType != cardType)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("discountCode", card.cardCode);
            m.put("discountName", card.cardName);
            list.add(m);
        }
        return Reply.ok().put("cardList", Store.page(list, p));
    }
}
