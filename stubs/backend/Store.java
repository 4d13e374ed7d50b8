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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    static class User {
        int userID;
        String telNo;
        String password;
        String userName;
        String headImagePath;
        int extraState;
        int freePasswordType; // the default password-free payment type, 0 none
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
        int recordID;
        String plate;
        int parkID;
        int entryMinutesAgo; // before the server started
        BigDecimal advPaid = BigDecimal.ZERO; // paid (and taken off by coupons) so far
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
        int recordID;
        BigDecimal fixedTotal; // a bill made by a payment: its total, fixed then
        Date created; // a bill made by a payment: when
        List<String> discountCodes = new ArrayList<>(); // coupons the payment used
    }

    /** A parking coupon (ParkEleDiscount) a user holds for a park; money is what it takes off a fee. */
    static class Discount {
        String discountCode;
        int userID;
        int parkID;
        int discountID;
        String discountName;
        int discountType;
        BigDecimal money;
        int maxUseCount; // per order, 0 no limit
        int joinUseFlag;
        String joinUseDisIDs;
        String businessName;
        int validDaysAhead;
        int hasUsed;
    }

    /** A user's member card of a park: its points, and the rules that trade points for money off a fee. */
    static class MemberCard {
        String cardCode;
        int userID;
        int parkID;
        String cardName;
        int cardType;
        int points;
        List<CardRule> rules = new ArrayList<>();
    }

    static class CardRule {
        int ruleID;
        int deductionType; // 1 points, 2 tickets
        int points;
        BigDecimal deductionMoney;
    }

    /** A roadside parking that ended unpaid (arrears). */
    static class RoadsideRecord {
        int recordID;
        String plate;
        int parkID;
        int orgID; // the parking company
        int startMinutesAgo;
        int minutes;
        int paid;
    }

    /** An order built to pay a stay, a bill or roadside arrears; state 0 waiting, 1 paid, 2 cancelled. */
    static class PayOrder {
        String orderCode;
        int userID;
        int payType;
        int state;
        Date created = new Date();
        Record record;
        Bill bill;
        List<RoadsideRecord> roadside = new ArrayList<>();
        List<Discount> discounts = new ArrayList<>();
        MemberCard card;
        CardRule rule;
        BigDecimal total; // the fee this order settles
        BigDecimal free; // what coupons and the card rule take off it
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
        int state; // 1 pending, 2 approved, 3 refused
        String plate; // the plate applied with, when the auth type needs one
    }

    /** An auth type a park offers its users (业主, 车位). */
    static class ParkAuthType {
        int parkID;
        int authTypeID;
        String authTypeName;
        int noNeedPlate;
    }

    /** A car its owner shares with another user. */
    static class Share {
        int carID;
        int userID;
    }

    /** A user's car certification (车主认证) application for a plate. */
    static class Certificate {
        int userID;
        String plate;
        String carBrand;
        String carModel;
        String engineNum;
        int certificateState; // 1 pending, 2 approved, 3 refused
        String reason;
    }

    /** A phone's push registration: the messages of its user reach it. */
    static class Device {
        String deviceToken;
        int userID;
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

    /** A visitor registration: a user invites a visitor's car to a park for a day. */
    static class Visitor {
        int visitorID;
        int userID;
        int parkID;
        String plate;
        String name;
        String remark;
        int daysAhead; // the visit day, counted from the day the server started
        Integer inMinutesAgo; // the car came in (before the server started); null: not come
        Integer outMinutesAgo; // the car left; null: not left
        boolean cancelled;
    }

    /** A park a user keeps among the favourites. */
    static class Favorite {
        int userID;
        int parkID;
    }

    /** An issued parking coupon (AppParkeleDiscont); userID 0 while nobody has claimed it. */
    static class Coupon {
        int issueID;
        int eleDiscountID; // the coupon kind; couponID in its QR code
        int parkID;
        String discountName;
        int discountType;
        String businessName;
        String parkOperatorName;
        String useDesc;
        int giveFlag; // bit 1 may be given, bit 2 may be lent
        int validDaysAhead; // valid until this many days after the server started (negative: expired)
        String unique; // the code on its QR code (and the WeChat ticket); shown as its discount code
        int issuerID; // the app user handing it out: appUserID in its QR code
        int userID;
        String plate;
        int hasused;
        int lenderID; // while lent: the user it goes back to, with their plate
        String lenderPlate;
    }

    /** A password-free payment contract: type 1 Alipay, 2 WeChat, 12 ICBC; invalid 1 while in force. */
    static class FreePassword {
        int freepasswordinfoid;
        int userID;
        int freePasswordType;
        int invalid;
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
    List<Visitor> visitors = new ArrayList<>();
    List<Favorite> favorites = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<MemberCard> memberCards = new ArrayList<>();
    int plateLimit = 3; // the most plates a user may add
    List<ParkAuthType> parkAuthTypes = new ArrayList<>();
    List<Share> shares = new ArrayList<>();
    List<Certificate> carCertificates = new ArrayList<>();
    List<InvoiceRoutes.InvoiceBill> invoiceBills = new ArrayList<>();
    List<InvoiceRoutes.Invoice> invoices = new ArrayList<>();
    List<FreePassword> freePasswords = new ArrayList<>();
    List<Discount> parkDiscounts = new ArrayList<>();
    List<RoadsideRecord> roadsideRecords = new ArrayList<>();

    /**
     * The outside pay channels with no SDK in the app (Yizhifu, Yiwangtong) can't be reached: a pay
     * request answers that the payment was not completed. Only a test may set this (paid).
     */
    public transient volatile boolean channelPays = false;
    transient List<PayOrder> payOrders = new ArrayList<>();
    TicketRoutes.PayAccount payAccount;
    List<TicketRoutes.TicketOrder> ticketOrders = new ArrayList<>();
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

    /** The user whose session token this is, or null. */
    Integer userOfSession(String token) {
        for (Map.Entry<Integer, String> e : sessions.entrySet())
            if (e.getValue().equals(token)) return e.getKey();
        return null;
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

    Space space(int parkID, int spaceID) {
        for (Space s : spaces)
            if (s.parkID == parkID && s.parkingSpaceID == spaceID) return s;
        return null;
    }

    /** The plate's short reservation (longRent 0) whose days hold today, in the park when parkID > 0. */
    SpaceRoutes.Reservation reservationToday(String plate, int parkID) {
        long now = System.currentTimeMillis();
        for (SpaceRoutes.Reservation r : reservations)
            if (r.longRent == 0 && r.plate.equalsIgnoreCase(plate) && (parkID <= 0 || r.parkID == parkID)
                    && startDay(-r.startDaysAgo).getTime() <= now && now < startDay(r.endDaysAhead + 1).getTime())
                return r;
        return null;
    }

    /** The plate's bill for a stay it left without paying (status 2), in the park when parkID > 0. */
    Bill leftUnpaidBill(String plate, int parkID) {
        for (Bill b : bills)
            if (b.status == 2 && plate.equalsIgnoreCase(b.ps1) && (parkID <= 0 || b.parkID == parkID)) return b;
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

    /** The user's own car with this plate. */
    Car carOf(int userID, String plate) {
        for (Car c : carsOf(userID))
            if (c.plateNo.equalsIgnoreCase(plate)) return c;
        return null;
    }

    /** The user's own car with this plate, or the car with this plate another user shares with them. */
    Car usableCar(int userID, String plate) {
        Car own = carOf(userID, plate);
        if (own != null) return own;
        for (Share s : shares)
            for (Car c : cars)
                if (s.userID == userID && s.carID == c.carID && c.plateNo.equalsIgnoreCase(plate)) return c;
        return null;
    }

    Certificate certificate(int userID, String plate) {
        for (Certificate c : carCertificates)
            if (c.userID == userID && c.plate.equalsIgnoreCase(plate)) return c;
        return null;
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

    /** What coupons and a card rule take off a fee: each coupon its money, the rule its deduction; at most the fee. */
    static BigDecimal freeMoney(BigDecimal fee, List<Discount> discounts, CardRule rule) {
        BigDecimal free = BigDecimal.ZERO;
        for (Discount d : discounts) free = free.add(d.money);
        if (rule != null) free = free.add(rule.deductionMoney);
        return free.min(fee).setScale(2, RoundingMode.HALF_UP);
    }

    /** The fee of a stay so far that is not paid yet. */
    BigDecimal unpaidFee(Record r) {
        BigDecimal left = fee(park(r.parkID), minutesSince(minutesBeforeStart(r.entryMinutesAgo))).subtract(r.advPaid);
        return left.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    /** A bill's total: fixed by its payment, else the park's fee over the stay. */
    BigDecimal billTotal(Bill b) {
        return b.fixedTotal != null ? b.fixedTotal : fee(park(b.parkID), b.inMinutesAgo - b.outMinutesAgo);
    }

    Discount discount(String code) {
        for (Discount d : parkDiscounts)
            if (d.discountCode.equalsIgnoreCase(code)) return d;
        return null;
    }

    MemberCard memberCard(int userID, int parkID) {
        for (MemberCard c : memberCards)
            if (c.userID == userID && c.parkID == parkID) return c;
        return null;
    }

    Bill bill(String code) {
        for (Bill b : bills)
            if (b.appBillCode.equals(code)) return b;
        return null;
    }

    RoadsideRecord roadsideRecord(int recordID) {
        for (RoadsideRecord r : roadsideRecords)
            if (r.recordID == recordID) return r;
        return null;
    }

    boolean ownsPlate(int userID, String plate) {
        for (Car c : carsOf(userID))
            if (c.plateNo.equalsIgnoreCase(plate)) return true;
        return false;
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

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** The rows from offset (default 0), at most rows of them (default 15). */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int from = Math.min(Math.max(0, toInt(p.get("offset"), 0)), list.size());
        int rows = Math.max(0, toInt(p.get("rows"), 15));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    /** Midnight of the day the server started, plus days. */
    Date startDay(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(started);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** 1 registered, 2 the day passed without a visit, 3 the car is in, 4 the car came and left. */
    int visitState(Visitor v) {
        if (v.outMinutesAgo != null) return 4;
        if (v.inMinutesAgo != null) return 3;
        return startDay(v.daysAhead + 1).getTime() <= System.currentTimeMillis() ? 2 : 1;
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

    /** The user's own cars, then the cars others share with them (shareUserID: the owner). */
    List<Map<String, Object>> carsWithShareJson(int userID) {
        List<Map<String, Object>> list = carsJson(userID);
        for (Share s : shares) {
            if (s.userID != userID) continue;
            for (Car c : cars) {
                if (c.carID != s.carID) continue;
                Map<String, Object> m = carJson(c);
                m.put("shareUserID", c.userID);
                list.add(m);
            }
        }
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

    /** A space: its park and code. */
    Map<String, Object> spaceJson(Space s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("parkID", s.parkID);
        m.put("parkName", park(s.parkID).parkName);
        m.put("parkingSpaceID", s.parkingSpaceID);
        m.put("parkingSpaceCode", s.parkingSpaceCode);
        return m;
    }

    /** OrderBO for an open record, its amount from the park's fee rule and the stay so far. */
    Map<String, Object> orderJson(Record r) {
        Park p = park(r.parkID);
        Date in = minutesBeforeStart(r.entryMinutesAgo);
        long minutes = minutesSince(in);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("plate", r.plate);
        m.put("recordID", r.recordID);
        m.put("parkID", r.parkID);
        m.put("parkName", p.parkName);
        m.put("inTime", in);
        m.put("parkingTime", (int) minutes);
        m.put("amount", unpaidFee(r));
        m.put("freeMoney", BigDecimal.ZERO);
        m.put("advPaid", r.advPaid);
        m.put("isRoadside", p.isRoadside);
        return m;
    }

    /** Alipay's order string for an order, from the seed's payAccount. */
    String alipayRequest(String orderCode, String subject, BigDecimal amount) {
        return "partner=\"" + payAccount.alipayPartner + "\"&out_trade_no=\"" + orderCode + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + amount.toPlainString() + "\"";
    }

    /** WeChat's pay parameters (WeiXinPayBO) for an order, from the merchant account. */
    Map<String, Object> wxPayJson(String orderCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appID", payAccount.wxAppID);
        m.put("mchID", payAccount.wxMchID);
        m.put("prepayID", "wx" + orderCode);
        m.put("noncestr", Long.toHexString(random.nextLong()));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("packageValue", "Sign=WXPay");
        return m;
    }

    /** AppVisitorHistory with its AppVisitorRecord (stayDuration in ms). */
    Map<String, Object> visitorJson(Visitor v) {
        List<Map<String, Object>> records = new ArrayList<>();
        if (v.inMinutesAgo != null) {
            Map<String, Object> r = new LinkedHashMap<>();
            Date in = minutesBeforeStart(v.inMinutesAgo);
            r.put("inTime", in);
            if (v.outMinutesAgo != null) {
                Date out = minutesBeforeStart(v.outMinutesAgo);
                r.put("outTime", out);
                r.put("stayDuration", (int) (out.getTime() - in.getTime()));
            }
            records.add(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("visitorID", v.visitorID);
        m.put("parkName", park(v.parkID).parkName);
        m.put("visitorPlate", v.plate);
        m.put("visitorTime", startDay(v.daysAhead));
        m.put("visitState", visitState(v));
        m.put("visitRecords", records);
        return m;
    }

    /** AppBill; total from the park's fee rule over the stay, extra a JSON text (AppBillExtra_1). */
    Map<String, Object> billJson(Bill b) {
        Park p = park(b.parkID);
        Date in = minutesBeforeStart(b.inMinutesAgo);
        Date out = b.created != null ? b.created : minutesBeforeStart(b.outMinutesAgo);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("inTime", in);
        extra.put("amountValidTime", b.amountValidMinutes * 60000L);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appBillCode", b.appBillCode);
        m.put("ps1", b.ps1);
        m.put("parkID", b.parkID);
        m.put("parkName", p.parkName);
        m.put("isRoadside", p.isRoadside);
        m.put("recordID", b.recordID);
        m.put("type", b.type);
        m.put("status", b.status);
        m.put("total", billTotal(b));
        m.put("paid", b.paid);
        m.put("createTime", out);
        m.put("paymentNoticeMinute", b.paymentNoticeMinute);
        m.put("extra", BackendServer.GSON.toJson(extra));
        List<Map<String, Object>> used = new ArrayList<>();
        for (String code : b.discountCodes) used.add(discountJson(discount(code)));
        m.put("discountList", used);
        return m;
    }

    /** ParkEleDiscount. */
    Map<String, Object> discountJson(Discount d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("discountCode", d.discountCode);
        m.put("discountID", d.discountID);
        m.put("discountName", d.discountName);
        m.put("discountType", d.discountType);
        m.put("hasUsed", d.hasUsed);
        m.put("maxUseCount", d.maxUseCount);
        m.put("joinUseFlag", d.joinUseFlag);
        m.put("joinUseDisIDs", d.joinUseDisIDs);
        m.put("businessName", d.businessName);
        m.put("operatorName", park(d.parkID).parkName);
        m.put("parkName", park(d.parkID).parkName);
        m.put("status", 1);
        m.put("useFlag", 1);
        m.put("validTime", new Date(started.getTime() + d.validDaysAhead * 86400000L));
        return m;
    }

    /** AppUserMemberCard with its rules (AppMemberCardRule). */
    Map<String, Object> memberCardJson(MemberCard c) {
        List<Map<String, Object>> rules = new ArrayList<>();
        for (CardRule r : c.rules) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ruleID", r.ruleID);
            m.put("deductionType", r.deductionType);
            m.put("points", r.points);
            m.put("deductionMoney", r.deductionMoney);
            rules.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardCode", c.cardCode);
        m.put("points", c.points);
        m.put("memberCardRules", rules);
        return m;
    }

    /** UnpayRecord; should from the park's fee rule over the stay. */
    Map<String, Object> roadsideJson(RoadsideRecord r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recordID", r.recordID);
        m.put("orgID", r.orgID);
        m.put("plate", r.plate);
        m.put("should", fee(park(r.parkID), r.minutes));
        m.put("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                .format(minutesBeforeStart(r.startMinutesAgo)));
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

    // ---- coupons ----

    Coupon coupon(int issueID) {
        for (Coupon c : coupons)
            if (c.issueID == issueID) return c;
        return null;
    }

    Date validTime(Coupon c) {
        return new Date(started.getTime() + c.validDaysAhead * 86400000L);
    }

    /** AppParkeleDiscont; while lent only giving back (bit 3) is offered. */
    Map<String, Object> couponJson(Coupon c) {
        Park p = park(c.parkID);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("issueID", c.issueID);
        m.put("eleDiscountID", c.eleDiscountID);
        m.put("parkID", String.valueOf(c.parkID));
        m.put("parkName", p.parkName);
        m.put("discountName", c.discountName);
        m.put("discountType", c.discountType);
        m.put("businessName", c.businessName);
        m.put("parkOperatorName", c.parkOperatorName);
        m.put("useDesc", c.useDesc);
        m.put("discountCode", c.unique);
        m.put("plate", c.plate);
        m.put("hasused", c.hasused);
        m.put("status", 1);
        m.put("giveFlag", c.lenderID != 0 ? 4 : c.giveFlag);
        m.put("validTime", validTime(c));
        return m;
    }
}
