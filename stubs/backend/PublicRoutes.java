// Stand-in for the app's backend server: the /public/* paths (no log-in needed).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PublicRoutes {

    private final Store store;

    PublicRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/public/v3api/getLocationInfo", this::getLocationInfo);
        routes.put("/public/getParksCount", this::getParksCount);
        routes.put("/public/getLimitCar", this::getLimitCar);
        routes.put("/public/checkVersion", this::checkVersion);
        routes.put("/public/login", this::login);
        routes.put("/public/v3api/smscode", this::smsCode);
    }

    /** params userID, coordX (longitude), coordY (latitude), cityName. */
    private Reply getLocationInfo(Map<String, String> p) {
        Reply r = nearParks(p);
        Store.City city = store.city(p.get("cityName"));
        r.put("limitNum", city == null ? "不限行" : city.limitNum);
        if (city != null) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("today", new SimpleDateFormat("E MM月dd日", Locale.CHINA).format(new Date()));
            w.put("tianQiInfo", city.tianQiInfo);
            w.put("curTemp", city.curTemp);
            w.put("highTemp", city.highTemp);
            w.put("lowTemp", city.lowTemp);
            w.put("carWashIndex", city.carWashIndex);
            r.put("weatherResult", BackendServer.GSON.toJson(w));
        }
        return r;
    }

    /** params userID, coordX, coordY. */
    private Reply getParksCount(Map<String, String> p) {
        return nearParks(p);
    }

    private Reply nearParks(Map<String, String> p) {
        List<Store.Park> near = store.parksNear(Store.toDouble(p.get("coordX")), Store.toDouble(p.get("coordY")), 1000);
        List<Map<String, Object>> points = new ArrayList<>();
        for (Store.Park park : near) points.add(store.parkPointJson(park));
        return Reply.ok().put("parkCount", near.size()).put("parkPoints", points);
    }

    /** params userID, cityName. */
    private Reply getLimitCar(Map<String, String> p) {
        Store.City city = store.city(p.get("cityName"));
        return Reply.ok().put("limitNum", city == null ? "不限行" : city.limitNum);
    }

    /** params versionCode, platform; AppVersionList holds the latest version when it is newer. */
    private Reply checkVersion(Map<String, String> p) {
        Store.Version v = store.appVersion;
        if (v.versionCode <= Store.toInt(p.get("versionCode"), 0))
            return Reply.ok("已是最新版本");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionCode", v.versionCode);
        m.put("versionName", v.versionName);
        m.put("verName", v.versionName);
        m.put("remark", v.remark);
        m.put("fileSize", v.fileSize);
        m.put("downloadUrl", v.downloadUrl);
        return Reply.ok("有新版本").put("AppVersionList", Collections.singletonList(m));
    }

    /** params username (phone number), pwd [, loginType, deviceToken]. */
    private Reply login(Map<String, String> p) {
        Store.User u = store.userByTel(p.get("username"));
        if (u == null) return Reply.fail("用户不存在");
        if (!u.password.equals(p.get("pwd"))) return Reply.fail("用户名或密码错误");
        String token = store.newSession(u.userID);
        Map<String, Object> user = store.userJson(u);
        Reply r = Reply.ok("登录成功");
        r.data.putAll(user); // parseUserLoginInfo reads the user from data itself
        r.put("appUser", user).put("appToken", token);
        r.login = true;
        return r;
    }

    /** params phone [, type]: issues a 6-digit code kept per phone number. */
    private Reply smsCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}"))
            return Reply.fail("手机号码格式不正确").put("errorType", 1);
        store.issueSmsCode(phone);
        return Reply.ok("验证码已发送");
    }
}
