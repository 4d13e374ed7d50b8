// Stand-in for the app's backend server: paying for parking (a stay, a bill, roadside arrears), the
// coupons usable when paying, and the user's bills. An order is built for each payment; the outside
// pay channels can't be reached (Store.channelPays), so its pay request answers not completed.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayRoutes {

    private final Store store;

    PayRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/getBillInfo", this::getBillInfo);
        routes.put("/home/buildOrder", this::buildOrder);
        routes.put("/home/cancelOrder", this::cancelOrder);
        routes.put("/home/v3api/getCanUseDiscount", this::getCanUseDiscount);
        routes.put("/home/roadsideUnpayOrder/state", this::unpayState);
        routes.put("/home/unpaylist", this::unpayList);
        routes.put("/home/roadsideUnpayOrder/add", this::payUnpay);
        routes.put("/home/selectOrders", this::selectOrders);
    }

    /**
     * params userID and billCode: the bill (appBill); or userID, plate, parkID [, discountCodes,
     * cardCode, ruleID]: what paying the stay comes to (order: amount still unpaid, freeMoney the
     * coupons and card rule take off it, advPaid), the coupons used, the user's card of the park.
     */
    private Reply getBillInfo(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        if (p.get("billCode") != null) {
            Store.Bill b = store.bill(p.get("billCode"));
            if (b == null || b.userID != u.userID) return Reply.fail("账单不存在");
            return Reply.ok().put("appBill", store.billJson(b));
        }
        Object charge = charge(u, p);
        if (charge instanceof String) return Reply.fail((String) charge);
        Store.PayOrder o = (Store.PayOrder) charge;
        Map<String, Object> order = store.orderJson(o.record);
        order.put("freeMoney", o.free);
        List<Map<String, Object>> used = new ArrayList<>();
        for (Store.Discount d : o.discounts) used.add(store.discountJson(d));
        Reply r = Reply.ok().put("order", order).put("usedDiscounts", used);
        Store.MemberCard card = store.memberCard(u.userID, o.record.parkID);
        if (card != null) r.put("memberCard", store.memberCardJson(card));
        BigDecimal unpay = BigDecimal.ZERO;
        for (Store.RoadsideRecord rr : store.roadsideRecords)
            if (rr.paid == 0 && rr.plate.equalsIgnoreCase(o.record.plate))
                unpay = unpay.add(Store.fee(store.park(rr.parkID), rr.minutes));
        if (unpay.signum() > 0) r.put("unpayAmount", unpay.toPlainString());
        return r;
    }

    /**
     * params userID, payType and billCode (an unpaid bill), or plate, parkID [, discountCodes,
     * cardCode, ruleID] (the stay): builds an order and asks the pay channel for what is left after
     * the coupons and the card rule. orderCode; finishPay 1 when paid (nothing left, or the channel
     * paid), else 0 and the order waits.
     */
    private Reply buildOrder(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.PayOrder o;
        if (p.get("billCode") != null) {
            Store.Bill b = store.bill(p.get("billCode"));
            if (b == null || b.userID != u.userID) return Reply.fail("账单不存在");
            BigDecimal left = store.billTotal(b).subtract(b.paid);
            if (left.signum() <= 0) return Reply.fail("账单已支付");
            o = new Store.PayOrder();
            o.bill = b;
            o.total = left;
            o.free = BigDecimal.ZERO;
        } else {
            Object charge = charge(u, p);
            if (charge instanceof String) return Reply.fail((String) charge);
            o = (Store.PayOrder) charge;
        }
        return pay(u, o, p);
    }

    /** params userID, orderCode: a waiting order is cancelled; what it would pay stays unpaid. */
    private Reply cancelOrder(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        for (Store.PayOrder o : store.payOrders) {
            if (o.userID == u.userID && o.orderCode.equals(p.get("orderCode"))) {
                if (o.state != 0) return Reply.fail(o.state == 1 ? "订单已支付" : "订单已取消");
                o.state = 2;
                return Reply.ok("订单已取消");
            }
        }
        return Reply.fail("订单不存在");
    }

    /** params userID, parkID: the user's unused coupons of the park (canUsedDiscount). */
    private Reply getCanUseDiscount(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int parkID = Store.toInt(p.get("parkID"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Discount d : store.parkDiscounts)
            if (d.userID == u.userID && d.parkID == parkID && d.hasUsed == 0) list.add(store.discountJson(d));
        return Reply.ok().put("canUsedDiscount", list)
                .put("discountDesc", list.isEmpty() ? "该车场没有可用的停车券" : "可用停车券" + list.size() + "张，可叠加使用");
    }

    /** params recordID, parkID: the roadside record while unpaid (roadsideRecord), else the bill that paid it (appBill). */
    private Reply unpayState(Map<String, String> p) {
        Store.RoadsideRecord r = store.roadsideRecord(Store.toInt(p.get("recordID"), 0));
        if (r == null || r.parkID != Store.toInt(p.get("parkID"), 0)) return Reply.fail("停车记录不存在");
        if (r.paid == 0) return Reply.ok().put("roadsideRecord", store.roadsideJson(r));
        for (Store.Bill b : store.bills)
            if (b.recordID == r.recordID) return Reply.ok().put("appBill", store.billJson(b));
        return Reply.fail("停车记录不存在");
    }

    /** params userID: the unpaid roadside records of the user's plates (unpayRecordList). */
    private Reply unpayList(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.RoadsideRecord r : store.roadsideRecords)
            if (r.paid == 0 && store.ownsPlate(u.userID, r.plate)) list.add(store.roadsideJson(r));
        return Reply.ok().put("unpayRecordList", list);
    }

    /** params userID, unpayRecordIDs (comma separated, one parking company), payType: an order for the arrears. */
    private Reply payUnpay(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.PayOrder o = new Store.PayOrder();
        o.total = BigDecimal.ZERO;
        o.free = BigDecimal.ZERO;
        for (String id : split(p.get("unpayRecordIDs"))) {
            Store.RoadsideRecord r = store.roadsideRecord(Store.toInt(id, 0));
            if (r == null || r.paid == 1 || !store.ownsPlate(u.userID, r.plate)) return Reply.fail("停车记录不存在或已缴费");
            if (!o.roadside.isEmpty() && o.roadside.get(0).orgID != r.orgID)
                return Reply.fail("停车记录不属于同一家停车管理公司，不能一次性进行补缴");
            o.roadside.add(r);
            o.total = o.total.add(Store.fee(store.park(r.parkID), r.minutes));
        }
        if (o.roadside.isEmpty()) return Reply.fail("请选择停车记录");
        return pay(u, o, p);
    }

    /**
     * params userID, orderState (0 not finished: in the park or unpaid; 1 finished; 2 cancelled
     * orders), offset, rows: the user's bills (billList), newest first.
     */
    private Reply selectOrders(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int state = Store.toInt(p.get("orderState"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        if (state == 2) {
            for (Store.PayOrder o : store.payOrders)
                if (o.userID == u.userID && o.state == 2 && o.record != null) list.add(0, cancelledJson(o));
        } else {
            for (Store.Bill b : store.bills)
                if (b.userID == u.userID && (b.status == 4) == (state == 1)) list.add(0, store.billJson(b));
        }
        return Reply.ok().put("billList", Store.page(list, p)).put("totalCount", list.size());
    }

    /**
     * The stay the request names, with its coupons and card rule checked: a PayOrder not yet kept,
     * or the reason it can't be paid.
     */
    private Object charge(Store.User u, Map<String, String> p) {
        String plate = p.get("plate");
        Store.Record r = plate == null ? null : store.openRecord(plate.trim(), Store.toInt(p.get("parkID"), 0));
        if (r == null) return "未查询到该车的停车信息";
        Store.PayOrder o = new Store.PayOrder();
        o.record = r;
        Map<Integer, Integer> perID = new HashMap<>();
        for (String code : split(p.get("discountCodes"))) {
            Store.Discount d = store.discount(code);
            if (d == null || d.userID != u.userID || d.parkID != r.parkID || d.hasUsed == 1 || o.discounts.contains(d))
                return "停车券" + code + "不可用";
            perID.merge(d.discountID, 1, Integer::sum);
            if (d.maxUseCount > 0 && perID.get(d.discountID) > d.maxUseCount)
                return d.discountName + "每次最多使用" + d.maxUseCount + "张";
            o.discounts.add(d);
        }
        if (p.get("cardCode") != null && !p.get("cardCode").isEmpty()) {
            o.card = store.memberCard(u.userID, r.parkID);
            if (o.card == null || !o.card.cardCode.equals(p.get("cardCode"))) return "会员卡不可用";
            for (Store.CardRule rule : o.card.rules)
                if (rule.ruleID == Store.toInt(p.get("ruleID"), 0)) o.rule = rule;
            if (o.rule == null) return "抵扣规则不存在";
            if (o.rule.points > o.card.points) return "积分不足";
        }
        o.total = store.unpaidFee(r);
        o.free = Store.freeMoney(o.total, o.discounts, o.rule);
        return o;
    }

    /**
     * Keeps the order and asks for what is left: nothing left, or a channel that pays, settles it
     * (finishPay 1); else the order waits (finishPay 0).
     */
    private Reply pay(Store.User u, Store.PayOrder o, Map<String, String> p) {
        o.userID = u.userID;
        o.payType = Store.toInt(p.get("payType"), 0);
        o.orderCode = "P" + (100000 + store.payOrders.size() + 1);
        store.payOrders.add(o);
        BigDecimal need = o.total.subtract(o.free);
        if (need.signum() > 0 && !store.channelPays) {
            return Reply.ok("支付未完成，订单未支付").put("orderCode", o.orderCode).put("finishPay", 0);
        }
        settle(o, need);
        return Reply.ok("支付成功").put("orderCode", o.orderCode).put("finishPay", 1);
    }

    /** A paid order: its stay, bill or arrears are paid, its coupons and points used, a bill records it. */
    private void settle(Store.PayOrder o, BigDecimal need) {
        o.state = 1;
        if (o.bill != null) {
            o.bill.paid = o.bill.paid.add(o.total);
            o.bill.status = o.bill.status == 1 ? 3 : 4;
            return;
        }
        Store.Bill b = new Store.Bill();
        b.appBillCode = o.orderCode;
        b.userID = o.userID;
        b.type = 1;
        b.paid = need;
        b.fixedTotal = o.total;
        b.created = new Date();
        b.paymentNoticeMinute = 5;
        if (o.record != null) {
            o.record.advPaid = o.record.advPaid.add(o.total);
            for (Store.Discount d : o.discounts) {
                d.hasUsed = 1;
                b.discountCodes.add(d.discountCode);
            }
            if (o.rule != null) o.card.points -= o.rule.points;
            b.ps1 = o.record.plate;
            b.parkID = o.record.parkID;
            b.recordID = o.record.recordID;
            b.inMinutesAgo = o.record.entryMinutesAgo;
            b.status = 3;
            b.amountValidMinutes = 15;
        } else {
            for (Store.RoadsideRecord r : o.roadside) r.paid = 1;
            Store.RoadsideRecord first = o.roadside.get(0);
            b.ps1 = first.plate;
            b.parkID = first.parkID;
            b.recordID = first.recordID;
            b.inMinutesAgo = first.startMinutesAgo;
            b.status = 4;
        }
        store.bills.add(b);
    }

    /** A cancelled order of a stay, as a bill (status 5). */
    private Map<String, Object> cancelledJson(Store.PayOrder o) {
        Store.Bill b = new Store.Bill();
        b.appBillCode = o.orderCode;
        b.userID = o.userID;
        b.ps1 = o.record.plate;
        b.parkID = o.record.parkID;
        b.recordID = o.record.recordID;
        b.type = 1;
        b.status = 5;
        b.paid = BigDecimal.ZERO;
        b.fixedTotal = o.total;
        b.created = o.created;
        b.inMinutesAgo = o.record.entryMinutesAgo;
        return store.billJson(b);
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        if (s != null)
            for (String part : s.split(","))
                if (!part.trim().isEmpty()) list.add(part.trim());
        return list;
    }
}
