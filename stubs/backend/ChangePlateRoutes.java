// Stand-in for the app's backend server: changing plates at a park (the G2 home). A user may change the plate
// registered at the parks where their identity authentication is approved (state 2), for any of their own cars.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChangePlateRoutes {

    private final Store store;

    ChangePlateRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/changeplateparks", this::changePlateParks);
        routes.put("/home/getBindPlateByPark", this::bindPlateByPark);
    }

    /** params userID (the session's user): the parks (ParkBO, a list) where the user may change plates. */
    private Reply changePlateParks(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("请先登录");
        List<Map<String, Object>> parks = new ArrayList<>();
        for (Store.Auth a : store.userAuths) {
            if (a.userID != u.userID || a.state != 2) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parkID", a.parkID);
            m.put("parkName", store.park(a.parkID).parkName);
            if (!parks.contains(m)) parks.add(m);
        }
        return Reply.list(parks);
    }

    /** params userID, parkID: the user's cars (AppCar) that may change plate at the park. */
    private Reply bindPlateByPark(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int parkID = Store.toInt(p.get("parkID"), 0);
        for (Store.Auth a : store.userAuths)
            if (a.userID == u.userID && a.parkID == parkID && a.state == 2)
                return Reply.ok().put("appCars", store.carsJson(u.userID));
        return Reply.ok().put("appCars", new ArrayList<>());
    }
}
