// Stand-in for the app's backend server: password-free payment. A user's contracts (the app's
// AppFreePasswordInfo), the default type among them, and cancelling one; signing is done at the
// payment provider, which is not here.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreePasswordRoutes {

    private final Store store;

    FreePasswordRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/getSupportFreePassword", this::list);
        routes.put("/home/updatePayFreeType", this::updateType);
        routes.put("/home/freePasswordUnSign", this::unSign);
    }

    /** params userID: the user's contracts, under appFreePassword. */
    private Reply list(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.FreePassword f : store.freePasswords) {
            if (f.userID != u.userID) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("freepasswordinfoid", f.freepasswordinfoid);
            m.put("freePasswordType", f.freePasswordType);
            m.put("invalid", f.invalid);
            list.add(m);
        }
        return Reply.ok().put("appFreePassword", list);
    }

    /** params userID, freePasswordType: makes the user's contract in force of that type the default. */
    private Reply updateType(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int type = Store.toInt(p.get("freePasswordType"), 0);
        for (Store.FreePassword f : store.freePasswords) {
            if (f.userID == u.userID && f.freePasswordType == type && f.invalid == 1) {
                u.freePasswordType = type;
                return Reply.ok();
            }
        }
        return Reply.fail("您还没有开通该免密支付");
    }

    /** params userID, freePasswordInfoID: cancels the user's contract; a cancelled default leaves none. */
    private Reply unSign(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int id = Store.toInt(p.get("freePasswordInfoID"), 0);
        for (Store.FreePassword f : store.freePasswords) {
            if (f.freepasswordinfoid == id && f.userID == u.userID) {
                store.freePasswords.remove(f);
                if (u.freePasswordType == f.freePasswordType) u.freePasswordType = 0;
                return Reply.ok();
            }
        }
        return Reply.fail("没有这个免密支付签约");
    }
}
