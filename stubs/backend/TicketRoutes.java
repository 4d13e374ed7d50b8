// Stand-in for the app's backend server: buying card tickets. An order for the amount the app asks
// (the sum of the tickets' prices) and what the app hands the payment provider (Alipay's order
// string or WeChat's pay parameters, from the merchant account in seed.json); the provider's
// notification, which would mark the order paid, is not here.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

public class TicketRoutes {

    /** The merchant's accounts at the payment providers. */
    static class PayAccount {
        String alipayPartner;
        String wxAppID;
        String wxMchID;
    }

    static class TicketOrder {
        String orderCode;
        int userID;
        int payType; // 1 Alipay, 2 WeChat
        BigDecimal amount;
    }

    private final Store store;

    TicketRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/ticketPay", this::ticketPay);
    }

    /** params userID, payType, paid: a new unpaid order, its pay request under getOnlinePayResult (OnlinePayResult). */
    private Reply ticketPay(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("请先登录");
        int payType = Store.toInt(p.get("payType"), 0);
        if (payType != 1 && payType != 2) return Reply.fail("不支持的支付方式");
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("paid")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) return Reply.fail("支付金额不正确");
        TicketOrder o = new TicketOrder();
        o.orderCode = String.format("T%08d", store.ticketOrders.size() + 1);
        o.userID = u.userID;
        o.payType = payType;
        o.amount = amount;
        store.ticketOrders.add(o);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderCode", o.orderCode);
        if (payType == 1) {
            result.put("alipayRequestString", store.alipayRequest(o.orderCode, "卡券", amount));
        } else {
            result.put("wxpay", store.wxPayJson(o.orderCode));
        }
        return Reply.ok().put("getOnlinePayResult", result);
    }
}
