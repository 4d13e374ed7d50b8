// Stand-in for the app's backend server: the user's cars (add, remove, share, lock, auto-lock), car
// certification (车主认证) and park identity authentication (业主/车位认证); the user named by userID.
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarRoutes {

    private final Store store;

    CarRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/home/addPlate", this::addPlate);
        routes.put("/home/removePlate", this::removePlate);
        routes.put("/home/shareCar", this::shareCar);
        routes.put("/home/deleteShareCar", this::deleteShareCar);
        routes.put("/home/lockCar", this::lockCar);
        routes.put("/home/updateExtraState", this::updateExtraState);
        routes.put("/home/getAuthInfo", this::getAuthInfo);
        routes.put("/home/getCarCertificate", this::getCarCertificate);
        routes.put("/home/carCertificate", this::carCertificate);
        routes.put("/home/getParkAuthType", this::getParkAuthType);
        routes.put("/home/getParkSpaceAuthInfo", this::getParkSpaceAuthInfo);
        routes.put("/home/v3api/userAuthApply", this::userAuthApply);
    }

    /** params userID, plate: adds a car while the user has fewer than plateLimit cars (plateList: the car added). */
    private Reply addPlate(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        String plate = p.get("plate") == null ? "" : p.get("plate").trim().toUpperCase();
        if (!plate.matches("\\p{IsHan}[A-Z][A-Z0-9]{5,6}")) return Reply.fail("车牌号格式不正确");
        if (store.carOf(u.userID, plate) != null) return Reply.fail("该车牌已添加");
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("maxNum", store.plateLimit);
        if (store.carsOf(u.userID).size() >= store.plateLimit) return Reply.fail("车辆数量已达上限").put("plateAddLimit", limit);
        Store.Car c = new Store.Car();
        for (Store.Car other : store.cars) c.carID = Math.max(c.carID, other.carID);
        c.carID++;
        c.userID = u.userID;
        c.plateNo = plate;
        c.carBrand = "";
        c.carModel = "";
        store.cars.add(c);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("plateNo", c.plateNo);
        result.put("carID", c.carID);
        return Reply.ok("添加成功").put("plateList", Collections.singletonList(result));
    }

    /** params userID, plate: removes the user's car and its shares. */
    private Reply removePlate(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.Car c = store.carOf(u.userID, p.get("plate"));
        if (c == null) return Reply.fail("没有这辆车");
        store.cars.remove(c);
        store.shares.removeIf(s -> s.carID == c.carID);
        return Reply.ok("删除成功");
    }

    /** params userID, plate, phone: shares the user's car with the user of that phone number. */
    private Reply shareCar(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.Car c = store.carOf(u.userID, p.get("plate"));
        if (c == null) return Reply.fail("没有这辆车");
        Store.User to = store.userByTel(p.get("phone"));
        if (to == null) return Reply.fail("该手机号未注册");
        if (to == u) return Reply.fail("不能共享给自己");
        for (Store.Share s : store.shares)
            if (s.carID == c.carID && s.userID == to.userID) return Reply.fail("已共享给该用户");
        Store.Share s = new Store.Share();
        s.carID = c.carID;
        s.userID = to.userID;
        store.shares.add(s);
        return Reply.ok("共享成功");
    }

    /** params userID, plate, shareUserID (the owner): drops a car shared with the user from the user's cars. */
    private Reply deleteShareCar(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.Car c = store.carOf(Store.toInt(p.get("shareUserID"), 0), p.get("plate"));
        if (c == null || !store.shares.removeIf(s -> s.carID == c.carID && s.userID == u.userID))
            return Reply.fail("没有这辆共享车辆");
        return Reply.ok("删除成功");
    }

    /**
     * params userID, parkID, plate, lockflag (1 lock, 0 unlock). A car is locked in the park it is in now; a plate
     * that other users have added too is locked only by the user whose car certification of it was approved
     * (else the reply carries owner: the certified user, 0 for none).
     */
    private Reply lockCar(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        Store.Car c = store.usableCar(u.userID, p.get("plate"));
        if (c == null) return Reply.fail("没有这辆车");
        int lockflag = Store.toInt(p.get("lockflag"), -1);
        if (lockflag == 0) {
            c.isLock = 0;
            return Reply.ok("解锁成功");
        }
        if (lockflag != 1) return Reply.fail("参数错误");
        Store.Record r = store.openRecord(c.plateNo, 0);
        if (r == null || r.parkID != Store.toInt(p.get("parkID"), 0) || store.park(r.parkID).isRoadside == 1)
            return Reply.fail("车辆不在该停车场内");
        boolean shared = false;
        int owner = 0;
        for (Store.Car other : store.cars)
            if (other.userID != c.userID && other.plateNo.equalsIgnoreCase(c.plateNo)) shared = true;
        for (Store.Certificate cert : store.carCertificates)
            if (cert.plate.equalsIgnoreCase(c.plateNo) && cert.certificateState == 2) owner = cert.userID;
        if (shared && owner != c.userID)
            return Reply.fail("该车牌已被其他用户添加，请先进行车主认证").put("owner", owner);
        c.isLock = 1;
        return Reply.ok("锁车成功");
    }

    /** params value (the user's extraState bits; bit 1 auto-lock); the user by session. */
    private Reply updateExtraState(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("请先登录");
        Integer value = Store.toInt(p.get("value"), null);
        if (value == null) return Reply.fail("参数错误");
        u.extraState = value;
        return Reply.ok("设置成功");
    }

    /** params parkID, plate: the auth types the park offers (a list). */
    private Reply getAuthInfo(Map<String, String> p) {
        return Reply.list(parkAuthTypes(Store.toInt(p.get("parkID"), 0)));
    }

    /** params parkID, type: the auth types the park offers. */
    private Reply getParkAuthType(Map<String, String> p) {
        return Reply.ok().put("parkAuthTpyeList", parkAuthTypes(Store.toInt(p.get("parkID"), 0)));
    }

    /** The space-holder (车位) auth type of every park that offers one. */
    private Reply getParkSpaceAuthInfo(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Park park : store.parks)
            for (Map<String, Object> t : parkAuthTypes(park.parkID))
                if ("车位".equals(t.get("authTypeName"))) list.add(t);
        return Reply.ok().put("parkSpaceAuthList", list);
    }

    private List<Map<String, Object>> parkAuthTypes(int parkID) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.ParkAuthType t : store.parkAuthTypes) {
            if (t.parkID != parkID) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parkID", t.parkID);
            m.put("parkName", store.park(t.parkID).parkName);
            m.put("authTypeID", t.authTypeID);
            m.put("authTypeName", t.authTypeName);
            m.put("noNeedPlate", t.noNeedPlate);
            list.add(m);
        }
        return list;
    }

    /** params userID, parkID, authTypeID [, plate]: applies for an auth type the park offers (state 1 pending). */
    private Reply userAuthApply(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        int parkID = Store.toInt(p.get("parkID"), 0);
        int authTypeID = Store.toInt(p.get("authTypeID"), 0);
        Store.ParkAuthType type = null;
        for (Store.ParkAuthType t : store.parkAuthTypes)
            if (t.parkID == parkID && t.authTypeID == authTypeID) type = t;
        if (type == null) return Reply.fail("该车场没有此认证");
        String plate = p.get("plate");
        if (type.noNeedPlate == 0 && (plate == null || store.usableCar(u.userID, plate) == null))
            return Reply.fail("请选择您的车辆");
        Store.Auth auth = null;
        for (Store.Auth a : store.userAuths)
            if (a.userID == u.userID && a.type == 1 && a.parkID == parkID && a.authTypeID == authTypeID) auth = a;
        if (auth != null && auth.state == 1) return Reply.fail("认证正在审批中");
        if (auth != null && auth.state == 2) return Reply.fail("您已通过该认证");
        if (auth == null) {
            auth = new Store.Auth();
            auth.userID = u.userID;
            auth.type = 1;
            auth.parkID = parkID;
            auth.authTypeID = authTypeID;
            store.userAuths.add(auth);
        }
        auth.state = 1;
        auth.plate = type.noNeedPlate == 0 ? plate : null;
        return Reply.ok("申请已提交，请等待车场审批");
    }

    /** params userID, plate: the user's certification application for the plate (CarCertificateData), if any. */
    private Reply getCarCertificate(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        if (store.usableCar(u.userID, p.get("plate")) == null) return Reply.fail("没有这辆车");
        Store.Certificate c = store.certificate(u.userID, p.get("plate"));
        return c == null ? Reply.ok() : Reply.ok().put("CarCertificateData", certificateJson(c));
    }

    /**
     * params userID, plate, carBrand, carModel, engineNum and the photos (base64 JPEG) vehicleImg, identify1Img,
     * identify2Img, driveImg: a new application (state 1) unless one is pending or approved.
     */
    private Reply carCertificate(Map<String, String> p) {
        Store.User u = store.user(p.get("userID"));
        if (u == null) return Reply.fail("用户不存在");
        String plate = p.get("plate");
        if (store.carOf(u.userID, plate) == null) return Reply.fail("没有这辆车");
        for (String key : new String[]{"carBrand", "carModel", "engineNum"})
            if (p.get(key) == null || p.get(key).trim().isEmpty()) return Reply.fail("请填写完整的车辆信息");
        for (String key : new String[]{"vehicleImg", "identify1Img", "identify2Img", "driveImg"})
            if (!isImage(p.get(key))) return Reply.fail("请上传完整的证件照片");
        Store.Certificate c = store.certificate(u.userID, plate);
        if (c != null && c.certificateState == 1) return Reply.fail("认证正在审核中");
        if (c != null && c.certificateState == 2) return Reply.fail("车辆已认证");
        if (c == null) {
            c = new Store.Certificate();
            c.userID = u.userID;
            c.plate = plate;
            store.carCertificates.add(c);
        }
        c.carBrand = p.get("carBrand").trim();
        c.carModel = p.get("carModel").trim();
        c.engineNum = p.get("engineNum").trim();
        c.certificateState = 1;
        c.reason = "";
        return Reply.ok("提交成功，请等待审核");
    }

    /** A JPEG file, base64 encoded. */
    private static boolean isImage(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
            return b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** AppCarCertificate. */
    private static Map<String, Object> certificateJson(Store.Certificate c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("carBrand", c.carBrand);
        m.put("carModel", c.carModel);
        m.put("engineNum", c.engineNum);
        m.put("certificateState", c.certificateState);
        m.put("reason", c.reason);
        return m;
    }
}
