// Stand-in for the app's backend server: the park paths (parks near a position, parks by name or
// address, park-name autocomplete, one park's info, a user's favourite parks).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ParkRoutes {

    /** The radius of "near", as the home screen's count says (附近1000米). */
    private static final double NEAR_METERS = 1000;

    private static final int AUTOCOMPLETE_MAX = 10;

    private final Store store;

    ParkRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/public/searchNearParks", this::searchNearParks);
        routes.put("/public/newSearchParks", this::newSearchParks);
        routes.put("/public/autocompleteparks", this::autocompleteParks);
        routes.put("/public/getParkInfo", this::getParkInfo);
        routes.put("/home/getFavoriteParks", this::getFavoriteParks);
        routes.put("/home/updateFavoritePark", this::updateFavoritePark);
    }

    /** params coordX (longitude), coordY (latitude) [, userID]: list = the parks within the radius, nearest first. */
    private Reply searchNearParks(Map<String, String> p) {
        double lng = Store.toDouble(p.get("coordX")), lat = Store.toDouble(p.get("coordY"));
        return Reply.ok().put("list", parksJson(store.parksNear(lng, lat, NEAR_METERS), lng, lat));
    }

    /** params searchText [, coordX, coordY]: list = the parks whose name or address holds the text, nearest first. */
    private Reply newSearchParks(Map<String, String> p) {
        String text = p.get("searchText") == null ? "" : p.get("searchText").trim().toLowerCase(Locale.CHINA);
        if (text.isEmpty()) return Reply.fail("请输入搜索内容");
        List<Store.Park> found = new ArrayList<>();
        for (Store.Park park : store.parks)
            if (park.parkName.toLowerCase(Locale.CHINA).contains(text) || park.address.toLowerCase(Locale.CHINA).contains(text))
                found.add(park);
        return Reply.ok().put("list", parksJson(found, Store.toDouble(p.get("coordX")), Store.toDouble(p.get("coordY"))));
    }

    /** params parkName: DicItemList = DicItemBO k (parkID), v (name) of the parks whose name holds the text. */
    private Reply autocompleteParks(Map<String, String> p) {
        String text = p.get("parkName") == null ? "" : p.get("parkName").trim().toLowerCase(Locale.CHINA);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Park park : store.parks) {
            if (items.size() < AUTOCOMPLETE_MAX && park.parkName.toLowerCase(Locale.CHINA).contains(text)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("k", park.parkID);
                m.put("v", park.parkName);
                items.add(m);
            }
        }
        return Reply.ok().put("DicItemList", items);
    }

    /** params parkID: list = that park (empty when there is none). */
    private Reply getParkInfo(Map<String, String> p) {
        Store.Park park = store.park(Store.toInt(p.get("parkID"), 0));
        List<Store.Park> list = new ArrayList<>();
        if (park != null) list.add(park);
        return Reply.ok().put("list", parksJson(list, Double.NaN, Double.NaN));
    }

    /** params userID: list = the user's favourite parks. */
    private Reply getFavoriteParks(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        List<Store.Park> list = new ArrayList<>();
        for (Store.Favorite f : store.favorites)
            if (f.userID == u.userID) list.add(store.park(f.parkID));
        return Reply.ok().put("list", parksJson(list, Double.NaN, Double.NaN));
    }

    /** params userID, parkID, isFavorite (1 keep the park among the favourites, 0 drop it). */
    private Reply updateFavoritePark(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.Park park = store.park(Store.toInt(p.get("parkID"), 0));
        if (park == null) return Reply.fail("停车场不存在");
        Store.Favorite kept = null;
        for (Store.Favorite f : store.favorites)
            if (f.userID == u.userID && f.parkID == park.parkID) kept = f;
        if ("1".equals(p.get("isFavorite"))) {
            if (kept == null) {
                Store.Favorite f = new Store.Favorite();
                f.userID = u.userID;
                f.parkID = park.parkID;
                store.favorites.add(f);
            }
            return Reply.ok("收藏成功");
        }
        store.favorites.remove(kept);
        return Reply.ok("已取消收藏");
    }

    /** Park beans, with the distance in meters from the given position when there is one, nearest first. */
    private static List<Map<String, Object>> parksJson(List<Store.Park> parks, double lng, double lat) {
        boolean located = !Double.isNaN(lng) && !Double.isNaN(lat);
        List<Store.Park> sorted = new ArrayList<>(parks);
        if (located) sorted.sort(Comparator.comparingDouble(park -> Store.distance(lng, lat, park.coordX, park.coordY)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Park park : sorted) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parkID", park.parkID);
            m.put("parkName", park.parkName);
            m.put("address", park.address);
            m.put("coordX", park.coordX);
            m.put("coordY", park.coordY);
            if (located) m.put("distance", Math.round(Store.distance(lng, lat, park.coordX, park.coordY)));
            list.add(m);
        }
        return list;
    }
}
