// Stand-in for the app's backend server: its in-memory state, loaded from seed.json, and the JSON
// shapes (the app's bean field names) the routes build from it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class Store {

    static class User {
        int userID;
        String telNo;
        String password;
        String userName;
        String headImagePath;
        int extraState;
    }

    static class Car {
        int carID;
        int userID;
        String plateNo;
        String carBrand;
        String carModel;
        int isLock;
    }

    static class Park {
        int parkID;
        String parkName;
        String address;
        String city;
        double coordX; // longitude
        double coordY; // latitude
        int isRoadside;
        int freeMinutes;
        int unitMinutes;
        BigDecimal unitFee;
        BigDecimal dailyCap;
    }

    /** An open parking record: the car is in the park now. */
    static class Record {
        String plate;
        int parkID;
        int entryMinutesAgo; // before the server started
    }

    static class Bill {
        String appBillCode;
        int userID;
        String ps1; // plate
        int parkID;
        int type;
        int status; // 1 in park unpaid, 2 left unpaid, 3 paid not left
        BigDecimal paid;
        int paymentNoticeMinute;
        int inMinutesAgo;
        int outMinutesAgo;
        int amountValidMinutes;
    }

    static class City {
        String name;
        String limitNum;
        String tianQiInfo;
        String curTemp;
        String highTemp;
        String lowTemp;
        String carWashIndex;
    }

    static class Version {
        int versionCode;
        String versionName;
        String remark;
        double fileSize;
        String downloadUrl;
    }

    /** A parking space a user publishes for rent. */
    static class Space {
        int userID;
        int parkID;
        int parkingSpaceID;
        String parkingSpaceCode;
        int type;
        int state;
        String rentRemark;
        int startDaysAgo;
        int endDaysAhead;
        int useType; // 1 the user's own, 2 rented from the park until validEndDaysAhead (renewable)
        int validStartDaysAgo;
        int validEndDaysAhead;
        BigDecimal unitFee; // the rent-out price an hour
        String timePeriod; // the rent-out days of the week, "1,2,3" (type 1)
        Date rentStart; // the rent-out times once published; the seeded offer runs 08:00 to 18:00
        Date rentEnd;
    }

    static class Auth {
        int userID;
        int type;
        int authTypeID;
        int parkID;
        int state;
    }

    /** A phone's push registration: the messages of its user reach it, and it reports which it has read. */
    static class Device {
        String deviceToken;
        int userID;
        transient Set<Integer> readMsgIDs = new TreeSet<>();
    }

    /** A message to a user (the app's AppMsg): a topic (msgType) and its payload (msgData). */
    static class Message {
        int msgID;
        int userID;
        String msgType;
        String msgTitle;
        String msgContent;
        int minutesAgo; // before the server started
        JsonObject msgData;
        String detailContents; // JSON text of [{title, url}], or null
        int localShowType;
    }

    List<User> users = new ArrayList<>();
    List<Car> cars = new ArrayList<>();
    List<Park> parks = new ArrayList<>();
    List<Record> records = new ArrayList<>();
    List<Bill> bills = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    Version appVersion;
    AccountRoutes.FuncModule funcModule;
    List<AccountRoutes.Change> changes = new ArrayList<>();
    List<AccountRoutes.HelpRequest> helpRequests = new ArrayList<>();
    List<Space> spaces = new ArrayList<>();
    List<Auth> userAuths = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<SpaceRoutes.LongRentRule> longRentFees = new ArrayList<>();
    List<SpaceRoutes.Reservation> reservations = new ArrayList<>();
    List<SpaceRoutes.SpaceOrder> spaceOrders = new ArrayList<>();
    List<SpaceRoutes.ParkMap> parkMaps = new ArrayList<>();

    transient Date started = new Date();
    transient Map<Integer, String> sessions = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    private transient Random random = new Random();

    public static Store load() {
        try (Reader r = new InputStreamReader(
                Store.class.getClassLoader().getResourceAsStream("backend/seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Store.class); // transient fields keep their initial values
        } catch (Exception e) {
            throw new IllegalStateException("cannot load backend/seed.json", e);
        }
    }

    /** The SMS code last issued for a phone number (null if none); there is no SMS gateway. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether the device reported the message read. */
    public synchronized boolean msgRead(String deviceToken, int msgID) {
        Device d = device(deviceToken);
        return d != null && d.readMsgIDs.contains(msgID);
    }

    String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    String newSession(int userID) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(userID, token);
        return token;
    }

    boolean hasSession(String userID) {
        Integer id = toInt(userID, null);
        return id != null && sessions.containsKey(id);
    }

    User user(String userID) {
        Integer id = toInt(userID, null);
        for (User u : users)
            if (id != null && u.userID == id) return u;
        return null;
    }

    User userByTel(String tel) {
        for (User u : users)
            if (u.telNo.equals(tel)) return u;
        return null;
    }

    Device device(String deviceToken) {
        for (Device d : devices)
            if (d.deviceToken.equals(deviceToken)) return d;
        return null;
    }

    Park park(int parkID) {
        for (Park p : parks)
            if (p.parkID == parkID) return p;
        return null;
    }

    City city(String name) {
        for (City c : cities)
            if (c.name.equals(name)) return c;
        return null;
    }

    List<Car> carsOf(int userID) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars)
            if (c.userID == userID) list.add(c);
        return list;
    }

    /** The open record of a plate, in the given park when parkID > 0. */
    Record openRecord(String plate, int parkID) {
        for (Record r : records)
            if (r.plate.equalsIgnoreCase(plate) && (parkID <= 0 || r.parkID == parkID)) return r;
        return null;
    }

    List<Park> parksNear(double lng, double lat, double meters) {
        List<Park> list = new ArrayList<>();
        for (Park p : parks)
            if (distance(lng, lat, p.coordX, p.coordY) <= meters) list.add(p);
        return list;
    }

    /** Great-circle distance in meters. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * The park's fee for a stay: 0 within the free minutes, else every started unit costs the unit
     * fee, and each started day (24 h) costs at most the daily cap.
     */
    static BigDecimal fee(Park p, long minutes) {
        BigDecimal total = BigDecimal.ZERO;
        if (minutes > p.freeMinutes) {
            for (long left = minutes; left > 0; left -= 1440) {
                long units = (Math.min(left, 1440) + p.unitMinutes - 1) / p.unitMinutes;
                BigDecimal day = p.unitFee.multiply(BigDecimal.valueOf(units));
                total = total.add(p.dailyCap != null && day.compareTo(p.dailyCap) > 0 ? p.dailyCap : day);
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    Date minutesBeforeStart(int minutes) {
        return new Date(started.getTime() - minutes * 60000L);
    }

    static long minutesSince(Date d) {
        return Math.max(0, (System.currentTimeMillis() - d.getTime()) / 60000L);
    }

    static Integer toInt(String s, Integer def) {
        try {
            return s == null ? def : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- JSON shapes, named as the app's beans name their fields ----

    /** AppCar / CarBO; carState 1 and the park while the car has an open record, else 0. */
    Map<String, Object> carJson(Car c) {
        Map<String, Object> m = new LinkedHashMap<>();
        Record r = openRecord(c.plateNo, 0);
        Park p = r == null ? null : park(r.parkID);
        m.put("carID", c.carID);
        m.put("plateNo", c.plateNo);
        m.put("carBrand", c.carBrand);
        m.put("carModel", c.carModel);
        m.put("isLock", c.isLock);
        m.put("parkID", p == null ? 0 : p.parkID);
        m.put("parkName", p == null ? "" : p.parkName);
        m.put("carState", p == null ? 0 : 1);
        m.put("inRoadSidePark", p == null ? 0 : p.isRoadside);
        return m;
    }

    List<Map<String, Object>> carsJson(int userID) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Car c : carsOf(userID)) list.add(carJson(c));
        return list;
    }

    /** UserBO with its cars. */
    Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", u.userID);
        m.put("telNo", u.telNo);
        m.put("userName", u.userName);
        m.put("headImagePath", u.headImagePath);
        m.put("extraState", u.extraState);
        m.put("cars", carsJson(u.userID));
        return m;
    }

    /** ParkPoint. */
    Map<String, Object> parkPointJson(Park p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("parkID", p.parkID);
        m.put("parkName", p.parkName);
        m.put("coordX", p.coordX);
        m.put("coordY", p.coordY);
        m.put("dataType", 0);
        return m;
    }

    /** OrderBO for an open record, its amount from the park's fee rule and the stay so far. */
    Map<String, Object> orderJson(Record r) {
        Park p = park(r.parkID);
        Date in = minutesBeforeStart(r.entryMinutesAgo);
        long minutes = minutesSince(in);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("plate", r.plate);
        m.put("parkID", r.parkID);
        m.put("inTime", in);
        m.put("parkingTime", (int) minutes);
        m.put("amount", fee(p, minutes));
        m.put("freeMoney", BigDecimal.ZERO);
        m.put("advPaid", BigDecimal.ZERO);
        m.put("isRoadside", p.isRoadside);
        return m;
    }

    /** AppBill; total from the park's fee rule over the stay, extra a JSON text (AppBillExtra_1). */
    Map<String, Object> billJson(Bill b) {
        Park p = park(b.parkID);
        Date in = minutesBeforeStart(b.inMinutesAgo);
        Date out = minutesBeforeStart(b.outMinutesAgo);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("inTime", in);
        extra.put("amountValidTime", b.amountValidMinutes * 60000L);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appBillCode", b.appBillCode);
        m.put("ps1", b.ps1);
        m.put("parkID", b.parkID);
        m.put("type", b.type);
        m.put("status", b.status);
        m.put("total", fee(p, b.inMinutesAgo - b.outMinutesAgo));
        m.put("paid", b.paid);
        m.put("createTime", out);
        m.put("paymentNoticeMinute", b.paymentNoticeMinute);
        m.put("extra", BackendServer.GSON.toJson(extra));
        return m;
    }

    /** AppMsg. */
    Map<String, Object> messageJson(Message msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgID", msg.msgID);
        m.put("msgType", msg.msgType);
        m.put("msgTitle", msg.msgTitle);
        m.put("msgTime", minutesBeforeStart(msg.minutesAgo));
        m.put("msgContent", msg.msgContent);
        m.put("msgData", msg.msgData);
        m.put("detailContents", msg.detailContents);
        m.put("localShowType", msg.localShowType);
        return m;
    }
}
