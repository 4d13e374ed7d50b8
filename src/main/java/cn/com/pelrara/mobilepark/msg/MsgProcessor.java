/*
 * Turns server push messages into stored inbox items, system notifications and in-app broadcasts.
 * There are two entry points. process(AppMsg, …) takes an envelope that is already parsed, and
 * process(topic, json, id, …) takes a raw topic with its payload. Both first send a read receipt
 * and save the last-read ID, and then one path per message type runs: the JSON becomes a bean, a
 * ServiceItemBO is filled with a numeric type code from the table in changeTypeInt2String, MsgDAO
 * stores it, the unread count rises, a notification may be shown, and an action is broadcast
 * through homeActivity. Login state, the device token, the cached user cars and the last-read ID
 * are shared through UserConfig. An exitMsg logs the user out only once the receipt request
 * succeeds.
 */
package cn.com.pelrara.mobilepark.msg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.bo.AppAuthMsg;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.AppCarAuthMsg;
import cn.com.pelrara.mobilepark.bo.AppCarShareMsg;
import cn.com.pelrara.mobilepark.bo.AppDisCountMsg;
import cn.com.pelrara.mobilepark.bo.AppExchangeScoreMsg;
import cn.com.pelrara.mobilepark.bo.AppMsg;
import cn.com.pelrara.mobilepark.bo.AppMsgDetail;
import cn.com.pelrara.mobilepark.bo.AppParkingSpaceManualPublishMsg;
import cn.com.pelrara.mobilepark.bo.AppParkingSpaceMsg;
import cn.com.pelrara.mobilepark.bo.AppParkingSpaceRentMsg;
import cn.com.pelrara.mobilepark.bo.AppVisitorMsg;
import cn.com.pelrara.mobilepark.bo.CarMsg;
import cn.com.pelrara.mobilepark.bo.CheckVisitorMsg;
import cn.com.pelrara.mobilepark.bo.LockCarMsg;
import cn.com.pelrara.mobilepark.bo.ParkInfoBO;
import cn.com.pelrara.mobilepark.bo.ParkMsg;
import cn.com.pelrara.mobilepark.bo.ParkUserAuthMsg;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceNoticeMsg;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.bo.PatrolProblemMsg;
import cn.com.pelrara.mobilepark.bo.RentableParkingSpaceMsg;
import cn.com.pelrara.mobilepark.bo.ReplyHelpMsg;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.RoadsideUnpayMsg;
import cn.com.pelrara.mobilepark.bo.ServiceItemBO;
import cn.com.pelrara.mobilepark.bo.SimpleLuLuMsg;
import cn.com.pelrara.mobilepark.bo.SimpleMsg;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.bo.VisitorCarMsg;
import cn.com.pelrara.mobilepark.bo.WithDrawMsg;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgProcessor
{
    /**
     * Client identity prefix; CLIENTINFO below is built from it when the class loads.
     */
    public static final  String CLIENTID_PREFIX                    = "MobilePark";
    /**
     * Concatenation gives "client/MobilePark/settings/", so changing CLIENTID_PREFIX also changes
     * this path.
     */
    public static final  String CLIENTINFO                         = "client/" + CLIENTID_PREFIX + "/settings/";
    /**
     * Log tag for both process catch blocks; getSimpleName yields "MsgProcessor".
     */
    private static final String TAG                                = MsgProcessor.class.getSimpleName();

    /**
     * Message-type keys. Each value is compared with AppMsg.getMsgType() in the two switches and
     * with the raw topic in process(String, …). The TOPIC_ and MSG_TYPE_ prefixes make no
     * difference to matching. A new type needs a case in changeTypeInt2String, a case in
     * sendBroadCast and a branch in the topic chain, or it is stored as code 0 and gets no live
     * update.
     */
    public static final String TOPIC_PARK_MSG         = "parkMsg";
    public static final String TOPIC_CAR_MSG          = "carMsg";
    public static final String TOPIC_VISITOR_MSG      = "visitorMsg";
    public static final String TOPIC_VISITOR_CAR_MSG  = "visitorCarMsg";
    public static final String TOPIC_AUTH_MSG         = "authMsg";
    public static final String TOPIC_LOCKCAR_MSG      = "lockCarMsg";
    /**
     * The value sent by the server is "exitLockedCar", not the constant's name; every match here
     * uses the value.
     */
    public static final String TOPIC_LOCKED_CAR_MSG   = "exitLockedCar";
    public static final String TOPIC_MSG_TYPE_PARKUSERAUTH = "parkUserAuthMsg";
    public static final String TOPIC_MSG_TYPE_PARKINGSPACE = "parkingSpace";
    public static final String TOPIC_MSG_TYPE_PARKINGSPACE_FINISHED = "parkingSpaceFinished";
    public static final String MSG_TYPE_DISCOUNT_RECIVE_MSG     = "discountRecvMsg";
    public static final String TOPIC_MSG_TYPE_PARKINGSPACE_NEAR_OVERTIME= "parkingSpaceNearOverTime";
    /**
     * Handled by processFinishOrder. The code it stores, 10, equals this type's entry in
     * changeTypeInt2String.
     */
    public static final String TOPIC_SUFFIX_FINISH_ORDER = "finishOrder";
    public static final String TOPIC_MSG_TYPE_PARKINGSPACE_ALREADY_OVERTIME= "parkingSpaceAlreadyOverTime";
    /**
     * Only acknowledged. Its handler is empty and it maps to code 0, the same as unknown types.
     */
    public static final String TOPIC_SUFFIX_CLIENT_VERSION = "clientVersion";
    public static final String TOPIC_MSG_TYPE_RESERVATION_NEAR_OVERTIME = "reservationNearOverTime";
    public static final String TOPIC_MSG_TYPE_RESERVATION_ALREADY_OVERTIME ="reservationAlreadyOverTime";
    public static final String MSG_TYPE_PARKINGSPACE_NOTICE = "parkingSpaceNotice";
    /**
     * The only type whose effect waits on the network. processExit runs inside the read-receipt
     * success callback and not in the dispatch chain.
     */
    public static final String MSG_TYPE_EXIT_MSG                    = "exitMsg";
    public static final  String TOPIC_SUFFIX_USABLE_COUPONS = "usableCoupons";
    /**
     * The value is "memberCard". Exchange-score messages must carry exactly this string as their
     * type or topic.
     */
    public static final  String TOPIC_MSG_TYPE_EXCHANGE_SCORE = "memberCard";
    public static final String TOPIC_MSG_TYPE_PARKINGSPACE_PUBLISHING = "parkingSpacePublishing";
    public static final String  TOPIC_MSG_TYPE_RESERVATION_SUCCEED = "reservationSucceed";
    public static  final String TOPIC_MSG_TYPE_PARKINGSPACE_RESERVATION_CANCELED = "parkingSpaceReservationCanceled";
    public static  final String TOPIC_MSG_TYPE_PARKINGSPACE_ENTERED = "parkingSpaceEntered";
    public static  final String TOPIC_MSG_TYPE_RESERVATION_REMIND = "reservationRemind";
    public static  final String TOPIC_MSG_TYPE_PARKINGSPACE_MANUAL_PUBLISH = "parkingSpaceManualPublish";
    public static final String TOPIC_MSG_TYPE_CAR_SHARE = "carShareMsg";
    public static final String TOPIC_MSG_TYPE_NORMAL_MSG = "normalMsg";
    public static final String TOPIC_MSG_TYPE_RESERVATION_FINISHED = "reservationFinished";
    public static final String TOPIC_MSG_TYPE_WITHDRAW = "withDrawMsg";
    public static final String TOPIC_MSG_TYPE_REPLYHELP = "replyHelp";
    public static final String TOPIC_MSG_TYPE_PATROL_PROBLEM = "patrolProblem";
    /**
     * Matches "reservationRenewal"; processLongRentXu handles it under code 37.
     */
    public static final String TOPIC_MSG_TYPE_RSSERVATIONRENEWAL = "reservationRenewal";
    public static final String TOPIC_MSG_TYPE_ROADSIDE_TEN_MINUTES = "roadsideTenMinutes";
    public static final String TOPIC_MSG_TYPE_ROADSIDE_FIFTEEN_MUNUTES = "roadsideFifteenMinutes";
    public static final String TOPIC_MSG_TYPE_ROADSIDE_UNPAY = "roadsideUnpay";
    public static final String TOPIC_MSG_TYPE_ROADSIDE_NOTICE = "roadsideNotice";
    public static final String TOPIC_MSG_TYPE_CAR_AUTH_MSG  ="carAuthMsg";
    public static final String TOPIC_MSG_TYPE_RESERVATION_CANCELED = "reservationCanceled";
    /**
     * Both this key and TOPIC_MSG_TYPE_RESERVATION_SUCCEED are parsed into
     * RentableParkingSpaceMsg, but each has its own code and broadcast action.
     */
    public static final String TOPIC_MSG_TYPE_PARKINGSPACE_RESERVED = "parkingSpaceReserved";
    public static final String TOPIC_MSG_TYPE_CHECK_VISITOR = "checkVisitor";


    /**
     * Maps a type string to the numeric msgType stored on envelope items. Matching is exact and
     * case-sensitive, as a Java string switch is, unlike the equalsIgnoreCase chain in
     * process(String, …): "carMsg" gives 5 but "CarMsg" falls to the default 0. A null type throws
     * NullPointerException from the switch, and the caller's catch turns that into a false return.
     * Every code here equals the constant that the matching process* handler writes, so both entry
     * points store one code per type. For example, "withDrawMsg" becomes 32 on both paths.
     */
    private int changeTypeInt2String(String type)
    {
        int result = 0;
        switch (type)
        {
            // clientVersion, exitMsg and any unknown string all give 0, so stored items with code
            // 0 cannot be told apart by type.
            case TOPIC_SUFFIX_CLIENT_VERSION:
                result = 0;
                break;
            case TOPIC_SUFFIX_FINISH_ORDER:
                result = 10;
                break;
            case TOPIC_CAR_MSG:
                result = 5;
                break;
            case TOPIC_VISITOR_MSG:
                result = 6;
                break;
            case TOPIC_VISITOR_CAR_MSG:
                result = 7;
                break;
            case TOPIC_PARK_MSG:
                result = 2;
                break;
            case TOPIC_AUTH_MSG:
                result = 3;
                break;
            case TOPIC_LOCKCAR_MSG:
                result = 12;
                break;
            case TOPIC_LOCKED_CAR_MSG:
                result = 17;
                break;
            case TOPIC_MSG_TYPE_PARKUSERAUTH:
                result = 9;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE:
                result = 11;
                break;
            // Keyed on the value "memberCard". Such envelopes are stored with 18, the same code
            // processExchangeScoreMsg uses.
            case TOPIC_MSG_TYPE_EXCHANGE_SCORE:
                result = 18;
                break;
            case MSG_TYPE_PARKINGSPACE_NOTICE:
                result = 15;
                break;
            case TOPIC_MSG_TYPE_CAR_SHARE:
                result = 19;
                break;
            case MSG_TYPE_EXIT_MSG:
                result = 0;
                break;
            case MSG_TYPE_DISCOUNT_RECIVE_MSG:
                result = 16;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_PUBLISHING:
                result=20;
                break;
            // Codes do not follow declaration order: parkingSpaceReserved is 26 while
            // reservationCanceled further down is 21. Keep each value equal to its handler's
            // setMsgType constant instead of renumbering, because stored items keep their old
            // codes.
            case TOPIC_MSG_TYPE_PARKINGSPACE_RESERVED:
                result=26;
                break;
            case TOPIC_MSG_TYPE_RESERVATION_SUCCEED:
                result=27;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_RESERVATION_CANCELED:
                result=29;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_ENTERED:
                result=28;
                break;
            case TOPIC_MSG_TYPE_RESERVATION_CANCELED:
                result=21;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_FINISHED:
                result=30;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_NEAR_OVERTIME:
                result = 22;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_ALREADY_OVERTIME:
                result = 23;
                break;
            case TOPIC_MSG_TYPE_RESERVATION_REMIND:
                result = 24;
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_MANUAL_PUBLISH:
                result=25;
                break;
            case TOPIC_MSG_TYPE_RESERVATION_FINISHED:
                result=31;
                break;
            case TOPIC_MSG_TYPE_RESERVATION_NEAR_OVERTIME:
                result=33;
                break;
            case TOPIC_MSG_TYPE_RESERVATION_ALREADY_OVERTIME:
                result=34;
                break;
            case TOPIC_MSG_TYPE_WITHDRAW:
                result=32;
                break;
            case TOPIC_MSG_TYPE_REPLYHELP:
                result=35;
                break;
            case TOPIC_MSG_TYPE_PATROL_PROBLEM:
                result=36;
                break;
            case TOPIC_MSG_TYPE_RSSERVATIONRENEWAL:
                result=37;
                break;
            case TOPIC_MSG_TYPE_ROADSIDE_TEN_MINUTES:
                result=38;
                break;
            case TOPIC_MSG_TYPE_ROADSIDE_FIFTEEN_MUNUTES:
                result=39;
                break;
            case TOPIC_MSG_TYPE_ROADSIDE_UNPAY:
                result=40;
                break;
            case TOPIC_MSG_TYPE_CAR_AUTH_MSG:
                result=41;
                break;
            case TOPIC_MSG_TYPE_NORMAL_MSG:
                result=42;
                break;
            case TOPIC_MSG_TYPE_ROADSIDE_NOTICE:
                result=43;
                break;
            case TOPIC_MSG_TYPE_CHECK_VISITOR:
                result=44;
                break;
            // Unknown types are still stored by process(AppMsg, …), just with code 0, and
            // sendBroadCast ignores them.
            default:
                result = 0;
                break;

        }
        return result;
    }


    /**
     * Envelope-path counterpart of the process* handlers: it only informs live screens and stores
     * nothing. For most types it parses getMsgData().toString() into that type's bean and drops
     * the message without a broadcast when the result is null. For several types the bean serves
     * only as that check and the intent carries no extras. The types near the end that have no
     * bean broadcast unconditionally. Every action string here is the one the matching handler
     * sends, so receivers do not depend on the entry point.
     */
    private void sendBroadCast(AppMsg appMsg)
    {
        if(appMsg==null)
        {
            return;
        }
        String type=appMsg.getMsgType();
        // A null msgType throws here. This runs inside process's try, so the result is a false
        // return even though the item may already be stored and the receipt sent.
        switch (type)
        {
            // Client-version messages produce no live update.
            case TOPIC_SUFFIX_CLIENT_VERSION:
                break;
            case TOPIC_SUFFIX_FINISH_ORDER:
                // getMsgData() is expected to be non-null; its toString() is the JSON text given
                // to json2class.
                AppBill bill = DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppBill.class);
                if (bill == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    // The bill travels in a ResultInfo under "result" with data key "bill", the
                    // same form processFinishOrder sends, so one receiver handles both paths.
                    Intent toBills = new Intent("cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH");
                    ResultInfo info = new ResultInfo(true);
                    info.addData("bill", bill);
                    toBills.putExtra("result", info);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toBills);
                }
                break;
            case TOPIC_CAR_MSG:
                // Besides broadcasting, this branch refreshes the cached user's car, so screens
                // that read UserConfig see the new state even when no receiver is registered.
                CarMsg msg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), CarMsg.class);
                if (msg != null)
                {
                    Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG");
                    Bundle budle = new Bundle();
                    budle.putSerializable("carMsg", msg);
                    intentCar.putExtras(budle);
                    // A stored user is expected. getCars() may be null, which skips the refresh
                    // but still allows the broadcast below.
                    UserBO user = UserConfig.getUser();
                    if (user.getCars() != null)
                    {
                        for (int i = 0; i < user.getCars().size(); i++)
                        {
                            // Plates compare without regard to case, so a message plate "ab123"
                            // matches a stored "AB123". The break means only the first matching
                            // car is replaced.
                            if (msg.getPlate().equalsIgnoreCase(user.getCars().get(i).getPlateNo()))
                            {
                                // A new AppCar replaces the stored one. Brand, model and lock flag
                                // come from the old entry; ID, state, roadside flag and park name
                                // come from the message. Any other field of the old car is not
                                // carried over.
                                AppCar car = new AppCar();
                                car.setPlateNo(msg.getPlate());
                                car.setCarBrand(user.getCars().get(i).getCarBrand());
                                car.setCarModel(user.getCars().get(i).getCarModel());
                                car.setCarID(msg.getCarID());
                                car.setIsLock(user.getCars().get(i).getIsLock());
                                // Park ID is kept only when the message type is 1. Type 1 with
                                // parkID 57 stores 57, and any other type stores 0, so the car no
                                // longer points at a park.
                                car.setParkID(msg.getType() == 1 ? msg.getParkID() : 0);
                                car.setCarState(msg.getCarState());
                                car.setInRoadSidePark(msg.getMessageSourceType());
                                car.setParkName(msg.getParkName());
                                user.getCars().set(i, car);
                                // The whole user is written back so the edited car list survives;
                                // editing the list alone would not persist it.
                                UserConfig.setUser(user);
                                break;
                            }
                        }
                    }
                    // Only the broadcast depends on homeActivity; the cache refresh above has
                    // already run either way.
                    if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                        PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
                    }
                }
                break;
            case TOPIC_VISITOR_MSG:
                AppVisitorMsg visitorMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppVisitorMsg.class);
                if (visitorMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toVisitor = new Intent("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG");
                    Bundle budle = new Bundle();
                    budle.putSerializable("visitorMsg", visitorMsg);
                    toVisitor.putExtras(budle);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toVisitor);
                }
                break;
            case TOPIC_VISITOR_CAR_MSG:
                VisitorCarMsg visitorCarMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), VisitorCarMsg.class);
                if (visitorCarMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toVisitorCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG");
                    Bundle budle = new Bundle();
                    budle.putSerializable("visitorCarMsg", visitorCarMsg);
                    toVisitorCar.putExtras(budle);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toVisitorCar);
                }
                break;
            case TOPIC_PARK_MSG:
                ParkMsg parkMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), ParkMsg.class);
                if (parkMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toPark = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG");
                    // ParkMsg is parsed only to check the payload; the broadcast carries no
                    // extras.
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toPark);
                }
                break;
            case TOPIC_AUTH_MSG:
                AppAuthMsg authMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppAuthMsg.class);
                if (authMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toAuth);
                }
                break;
            case TOPIC_LOCKCAR_MSG:
                LockCarMsg lockCarMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), LockCarMsg.class);
                if (lockCarMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toLockCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toLockCar);
                }
                break;
            case TOPIC_MSG_TYPE_PARKUSERAUTH:
                ParkUserAuthMsg parkUserAuthMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), ParkUserAuthMsg.class);
                if (parkUserAuthMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toParkUserAuthMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG");
                    // The bean goes straight to putExtra, so ParkUserAuthMsg has to be
                    // Serializable or Parcelable for this overload to compile.
                    toParkUserAuthMsg.putExtra("parkUserAuthMsg", parkUserAuthMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkUserAuthMsg);
                }
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE:
                AppParkingSpaceMsg appParkingSpaceMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppParkingSpaceMsg.class);
                if (appParkingSpaceMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG");
                    toParkingSpaceMsg.putExtra("parkingSpaceMsg", appParkingSpaceMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
                }
                break;
            case MSG_TYPE_PARKINGSPACE_NOTICE:
                ParkingSpaceNoticeMsg parkingSpaceNoticeMsg=DataAccessFacade.json2class(appMsg.getMsgData().toString(),ParkingSpaceNoticeMsg.class);
                if (parkingSpaceNoticeMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    // Notice messages use the ..._FULL_MSG action but the same "parkingSpaceMsg"
                    // extra key as the parkingSpace branch, so receivers must tell them apart by
                    // action.
                    Intent toParkingSpaceNotice = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG");
                    toParkingSpaceNotice.putExtra("parkingSpaceMsg", parkingSpaceNoticeMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceNotice);
                }
                break;
            case MSG_TYPE_DISCOUNT_RECIVE_MSG:
                AppDisCountMsg appDisCountMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppDisCountMsg.class);
                if (appDisCountMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toDiscount = new Intent("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG");
                    toDiscount.putExtra("discountReceiveMsg", appDisCountMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toDiscount);
                }
                break;
            case TOPIC_LOCKED_CAR_MSG:
                LockCarMsg msgLockMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), LockCarMsg.class);
                if (msgLockMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    // Bundled as Serializable under "lockedCarMsg", the same key and action
                    // processLockedCarExitMsg sends.
                    Intent intentLockCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LOCKED_CAR_EXIT_MSG");
                    Bundle budle = new Bundle();
                    budle.putSerializable("lockedCarMsg", msgLockMsg);
                    intentLockCar.putExtras(budle);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(intentLockCar);
                }
                break;
            case TOPIC_MSG_TYPE_EXCHANGE_SCORE:
                AppExchangeScoreMsg appExchangeScoreMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppExchangeScoreMsg.class);
                if (appExchangeScoreMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toExchangeScoreMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_EXCHANGE_SCORE_SUCCESS");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toExchangeScoreMsg);
                }
                break;
            // Nothing is broadcast for exitMsg here. Logout for this type happens in processExit
            // after the read receipt returns.
            case MSG_TYPE_EXIT_MSG:
                break;
            case TOPIC_MSG_TYPE_CAR_SHARE:
                AppCarShareMsg appCarShareMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppCarShareMsg.class);
                if (appCarShareMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toCarShareMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toCarShareMsg);
                }
                break;
            case TOPIC_MSG_TYPE_WITHDRAW:
                WithDrawMsg withDrawMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), WithDrawMsg.class);
                if (withDrawMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toWithdrawMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_WITHDRAW_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toWithdrawMsg);
                }
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_PUBLISHING:
                AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppParkingSpaceRentMsg.class);
                if (appParkingSpaceRentMsg == null)
                {
                    break;
                }
                //长租租出
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG");
                    // Several actions share the key "KEY_PARKINGSPACE_RENT_RECIEVE_MSG" with an
                    // AppParkingSpaceRentMsg value; only the action tells which event occurred.
                    toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", appParkingSpaceRentMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
                }
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_RESERVED:
                // RentableParkingSpaceMsg backs four types: reserved, reservationSucceed,
                // parkingSpaceFinished and reservationFinished. Here it is only parsed as a check,
                // and every one of those intents goes out without extras.
                RentableParkingSpaceMsg rentableParkingSpaceMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), RentableParkingSpaceMsg.class);
                if (rentableParkingSpaceMsg == null)
                {
                    break;
                }
                //空车位被预定
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toSpaceReserved = new Intent("cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toSpaceReserved);
                }
                break;
            case TOPIC_MSG_TYPE_RESERVATION_SUCCEED:
                RentableParkingSpaceMsg reservationSucceedMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), RentableParkingSpaceMsg.class);
                if (reservationSucceedMsg == null)
                {
                    break;
                }
                //预约成功
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toReserveSuccessd = new Intent("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toReserveSuccessd);
                }
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_ENTERED:
                ParkingSpaceReservationMsg parkingSpaceReservationMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), ParkingSpaceReservationMsg.class);
                if (parkingSpaceReservationMsg == null)
                {
                    break;
                }
                //预约车辆进场
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent parkingCarEnter = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG");
                    // Only this type attaches its reservation bean, under "msgData";
                    // processSpaceCarEnter uses the same key.
                    parkingCarEnter.putExtra("msgData", parkingSpaceReservationMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(parkingCarEnter);
                }
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_RESERVATION_CANCELED:
                ParkingSpaceReservationMsg parkingSpaceReservationMsg1= DataAccessFacade.json2class(appMsg.getMsgData().toString(), ParkingSpaceReservationMsg.class);
                if (parkingSpaceReservationMsg1 == null)
                {
                    break;
                }
                //预约车位被取消
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent parkingSpaceCanceled = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(parkingSpaceCanceled);
                }
                break;
            case TOPIC_MSG_TYPE_RESERVATION_CANCELED:
                // Unlike the parkingSpace… cancel branch below, this type parses as
                // AppParkingSpaceRentMsg and forwards it under the shared rent key.
                AppParkingSpaceRentMsg reservationCanceledMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppParkingSpaceRentMsg.class);
                if (reservationCanceledMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toReservationCanceled = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG");
                    toReservationCanceled.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", reservationCanceledMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toReservationCanceled);
                }
                break;
            case TOPIC_MSG_TYPE_PARKINGSPACE_FINISHED:
                RentableParkingSpaceMsg spaceFinishedMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), RentableParkingSpaceMsg.class);
                if (spaceFinishedMsg == null)
                {
                    break;
                }
                //空车位退租成功
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent spaceFinished = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(spaceFinished);
                }
                break;
            case TOPIC_MSG_TYPE_RESERVATION_FINISHED:
                RentableParkingSpaceMsg reservationSpaceMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), RentableParkingSpaceMsg.class);
                if (reservationSpaceMsg == null)
                {
                    break;
                }
                //预约车位退租成功
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    // The action contains a double underscore. Receivers must register this exact
                    // string, which processSpaceReserveFinished also sends.
                    Intent reserveFinished = new Intent("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(reserveFinished);
                }
                break;
            // The qualified name resolves to the same constant as the unqualified cases; the class
            // prefix changes nothing.
            case MsgProcessor.TOPIC_MSG_TYPE_PARKINGSPACE_NEAR_OVERTIME:
                AppParkingSpaceRentMsg parkingSpaceRentMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppParkingSpaceRentMsg.class);
                if (parkingSpaceRentMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG");
                    toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", parkingSpaceRentMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
                }
                break;
            case MsgProcessor.TOPIC_MSG_TYPE_PARKINGSPACE_ALREADY_OVERTIME:
                AppParkingSpaceRentMsg parkingSpaceRentMsg2= DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppParkingSpaceRentMsg.class);
                if (parkingSpaceRentMsg2 == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toParkingSpaceMsg2 = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG");
                    toParkingSpaceMsg2.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", parkingSpaceRentMsg2);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg2);
                }
                break;
            case MsgProcessor.TOPIC_MSG_TYPE_RESERVATION_REMIND:
                AppParkingSpaceRentMsg parkingSpaceRentMsg3= DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppParkingSpaceRentMsg.class);
                if (parkingSpaceRentMsg3 == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toParkingSpaceMsg3 = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG");
                    toParkingSpaceMsg3.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", parkingSpaceRentMsg3);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg3);
                }
                break;
            case MsgProcessor.TOPIC_MSG_TYPE_PARKINGSPACE_MANUAL_PUBLISH:
                AppParkingSpaceManualPublishMsg appParkingSpaceManualPublishMsg= DataAccessFacade.json2class(appMsg.getMsgData().toString(), AppParkingSpaceManualPublishMsg.class);
                if (appParkingSpaceManualPublishMsg == null)
                {
                    break;
                }
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toParkingSpaceMsg4 = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG");
                    // Manual-publish messages have their own bean and extra key, separate from the
                    // shared rent key used by the neighbouring branches.
                    toParkingSpaceMsg4.putExtra("KEY_PARKINGSPACE_MANUAL_PUBLISH_RECIEVE_MSG", appParkingSpaceManualPublishMsg);
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg4);
                }
                break;
            case TOPIC_MSG_TYPE_RESERVATION_NEAR_OVERTIME:
                // No payload is read for this type, so the broadcast goes out even when msgData is
                // null or malformed.
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toReservationMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toReservationMsg);
                }
                break;
            case TOPIC_MSG_TYPE_RESERVATION_ALREADY_OVERTIME:
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toReservationAlreadyMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toReservationAlreadyMsg);
                }
                break;
            case TOPIC_MSG_TYPE_REPLYHELP:
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toReplyHelp = new Intent("cn.com.pelrara.mobilepark.BROADCAST_REPLY_HELP");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toReplyHelp);
                }
                break;
            case TOPIC_MSG_TYPE_PATROL_PROBLEM:
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toPatrolProblemMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PATROL_PROBLEM");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toPatrolProblemMsg);
                }
                break;
            case TOPIC_MSG_TYPE_RSSERVATIONRENEWAL:
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    // reservationRenewal is announced under the action ending in LONG_RENT_XU, the
                    // same action processLongRentXu sends.
                    Intent toLongRentMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LONG_RENT_XU");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toLongRentMsg);
                }
                break;
            case TOPIC_MSG_TYPE_ROADSIDE_TEN_MINUTES:
                // A CarMsg again, but unlike the carMsg branch no cached car is refreshed; the
                // bean only rides in the bundle under "carMsg".
                CarMsg roadMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), CarMsg.class);
                if (roadMsg != null)
                {
                    // The intent is built before the homeActivity check, so it is created even
                    // when no screen will receive it.
                    Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG");
                    Bundle budle = new Bundle();
                    budle.putSerializable("carMsg", roadMsg);
                    intentCar.putExtras(budle);
                    if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                        PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
                    }
                }

                break;
            case TOPIC_MSG_TYPE_ROADSIDE_FIFTEEN_MUNUTES:
                CarMsg roadSideMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), CarMsg.class);
                if (roadSideMsg != null)
                {
                    Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG");
                    Bundle budle = new Bundle();
                    budle.putSerializable("carMsg", roadSideMsg);
                    intentCar.putExtras(budle);
                    if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                        PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
                    }
                }
                break;
            case TOPIC_MSG_TYPE_ROADSIDE_UNPAY:
                RoadsideUnpayMsg roadOweMsg = DataAccessFacade.json2class(appMsg.getMsgData().toString(), RoadsideUnpayMsg.class);
                if (roadOweMsg != null)
                {
                    Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG");
                    Bundle budle = new Bundle();
                    // The unpaid-roadside bean travels under "roadsideUnpayMsg", matching
                    // processRoadsideUnpay.
                    budle.putSerializable("roadsideUnpayMsg", roadOweMsg);
                    intentCar.putExtras(budle);
                    if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                        PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
                    }
                }
                break;
            case TOPIC_MSG_TYPE_CAR_AUTH_MSG:
                // This type and the three below broadcast without touching msgData, so a missing
                // or malformed payload still reaches receivers.
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toCarAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CAR_AUTH_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toCarAuth);
                }
                break;
            case TOPIC_MSG_TYPE_NORMAL_MSG:
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toCarAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_NORMAL_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toCarAuth);
                }
                break;
            case TOPIC_MSG_TYPE_ROADSIDE_NOTICE:
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toCarAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LULU_NORMAL_MSG");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toCarAuth);
                }
                break;
            case TOPIC_MSG_TYPE_CHECK_VISITOR:
                if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
                    Intent toCarAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CHECK_VISITOR");
                    PelraraApplication.getInstance().homeActivity.sendBroadcast(toCarAuth);
                }
                break;
            // Unknown types produce no broadcast.
            default:
                break;
        }
    }

    /**
     * 根据消息序号设置已读状态
     * @param minID
     * @param maxID
     */
    private void setReciveMsgRead(final String type,final String msg,int minID, int maxID)
    {
        // Tells the server that messages minID to maxID have been read, identified by the stored
        // device token. Both callers pass the same ID twice, so one message is marked per call.
        // The exit type depends on this request: processExit runs only in the success callback. If
        // the user is not logged in, the token is empty, or the request fails, an exitMsg
        // therefore never logs the user out.
        String deviceToken ="";
        // The token is read here and read once more below if it is empty; the net result is the
        // stored token or "". Calling isEmpty() directly expects getDeviceToken() to return
        // non-null.
        if (UserConfig.getDeviceToken().isEmpty())
        {
            deviceToken = "";
        }
        else
        {
            deviceToken = UserConfig.getDeviceToken();
        }
        if (deviceToken.isEmpty())
        {
            deviceToken = UserConfig.getDeviceToken();
        }
        // Returns without a request when logged out or without a token. The caller still saves the
        // last-read ID and goes on storing the message, so local and server read state can differ.
        if (!UserConfig.isLogin() || deviceToken == null || deviceToken.isEmpty())
        {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Sent as query parameters of a GET; the IDs become decimal strings, so ID 42 is sent as
        // "42" for both minID and maxID.
        map.put("deviceToken", deviceToken);
        map.put("minID", minID + "");
        map.put("maxID", maxID + "");
        // A fixed platform value sent with every receipt; nothing in this class reads it back.
        map.put("platform", "1");
        NetUtil.request(NetUtil.GET, NetUrl.setMsgRead(), map, new NetUtil.NetListener()
        {
            @Override
            public void onResponse(String response)
            {
                // Compared without regard to case, like the topic chain in process(String, …). For
                // any other type the response body is ignored.
                if(type.equalsIgnoreCase(MsgProcessor.MSG_TYPE_EXIT_MSG))
                {
                    // msg is "" from the envelope path and the raw payload from the topic path;
                    // processExit does not read it in either case.
                    processExit(msg);
                }
            }
        }, new NetUtil.NetListenerError()

        {
            // This listener does nothing on failure, so a failed receipt leaves the server's read
            // state as it was and an exitMsg without effect.
            @Override
            public void onErrorResponse(String err)
            {
            }});
    }

    /**
     * Entry point for messages that arrive as AppMsg envelopes. It returns false for null or when
     * any step throws, and true otherwise, including when nothing was stored or broadcast. An
     * envelope with localShowType 0 is acknowledged, stored and optionally notified. Any other
     * value skips all of that and only broadcasts, so such messages get no read receipt, no
     * last-read update and no unread count.
     */
    public boolean process(AppMsg appMsg, boolean notify)
    {
        if (appMsg == null)
        {
            return false;
        }
        try
        {
            if(appMsg.getLocalShowType()==0) {
                // The receipt is sent first and runs asynchronously, so it goes out even if a
                // later step here throws.
                setReciveMsgRead(appMsg.getMsgType(), "", appMsg.getMsgID(), appMsg.getMsgID());
                // Set to this message's ID without comparing it to the stored value, so an older
                // message processed after a newer one moves the marker back.
                UserConfig.setLastReadMsgID(appMsg.getMsgID());
                PelraraApplication.getInstance().setDateValue();
                ServiceItemBO serviceItem = new ServiceItemBO();
                serviceItem.setMsgTitle(appMsg.getMsgTitle());
                // Falls back to the current time when the envelope has no timestamp. The topic
                // handlers instead copy the bean's time as it is.
                serviceItem.setMsgTime(appMsg.getMsgTime() == null ? new Date() : appMsg.getMsgTime());
                serviceItem.setMsgContent(appMsg.getMsgContent());
                // The raw payload is kept as msgObject so the item can be parsed again later. A
                // null msgData throws here, and the method returns false after the receipt was
                // already sent.
                serviceItem.setMsgObject(appMsg.getMsgData().toString());
                serviceItem.setMsgID(appMsg.getMsgID());
                // Envelope items are stamped version 1; the topic handlers never call setVersion.
                serviceItem.setVersion(1);
                serviceItem.setImgUrl(appMsg.getImgUrls());
                // The detail list is parsed only for a non-empty string. The anonymous TypeToken
                // subclass keeps the List<AppMsgDetail> element type, which a plain class literal
                // cannot express for json2list.
                if (appMsg.getDetailContents() != null && !appMsg.getDetailContents().isEmpty())
                {
                    List<AppMsgDetail> detailMsgs =
                            DataAccessFacade.json2list(appMsg.getDetailContents(), new TypeToken<List<AppMsgDetail>>()
                            {
                            }.getType());
                    serviceItem.setMsgDetails(detailMsgs);
                }

                // The numeric code comes from the shared table, for example "parkMsg" becomes 2.
                // msgStyle is never set on this path, unlike most topic handlers.
                serviceItem.setMsgType(changeTypeInt2String(appMsg.getMsgType()));
                serviceItem.setMsgTypeFlag(appMsg.getMsgTypeFlag());

                // The item is stored before the unread counter rises, so if insert throws, the
                // count stays as it was.
                MsgDAO.insertMsgItem(serviceItem);
                PelraraApplication.getInstance().setNewMsgCountPlus();
                if (notify)
                {
                    NotificationMsgUtils.showProjNotification(serviceItem);
                }
            }
            // Runs for every non-null envelope, stored or not, so screens hear about both kinds.
            sendBroadCast(appMsg);
            return true;
        }
        catch (Exception e)
        {
            Log.e(TAG, "[process]error",e);
            return false;
        }
    }

    /**
     * Entry point for raw topic payloads: topic names the type and msg holds its JSON. The receipt
     * and the last-read ID are handled for every topic, known or not, before dispatch. The first
     * constant equal to topic, ignoring case, then picks one handler. The method returns true
     * unless something throws, so a payload that fails to parse, which makes its handler return
     * early, still counts as success.
     */
    public boolean process(String topic, String msg, int msgid, boolean notify)
    {
        try
        {
            // msgid is used as both ends of the read range, so exactly one message is
            // acknowledged.
            setReciveMsgRead(topic, msg, msgid, msgid);

            UserConfig.setLastReadMsgID(msgid);
            // A null topic throws here and is caught, giving false after the receipt was sent and
            // the last-read ID saved. Because case is ignored, "CLIENTVERSION" also matches.
            if (topic.equalsIgnoreCase(TOPIC_SUFFIX_CLIENT_VERSION))
            {
                processVersion(msg);
            }
            else if (topic.equalsIgnoreCase(TOPIC_SUFFIX_FINISH_ORDER))
            {
                // Each handler gets the raw JSON, the notify flag and the ID; it parses the
                // payload itself and stores msgid on the item it builds.
                processFinishOrder(msg, notify, msgid);
            }
            else if (topic.equalsIgnoreCase(TOPIC_CAR_MSG))
            {
                processCarServiceMsg(msg, notify, msgid);
            }
            else if (topic.equalsIgnoreCase(TOPIC_PARK_MSG))
            {
                processParkServiceMsg(msg, notify, msgid);
            }
            else if (topic.equalsIgnoreCase(TOPIC_AUTH_MSG))
            {
                processAuthMsg(msg, notify, msgid);
            }
            else if (topic.equalsIgnoreCase(TOPIC_LOCKCAR_MSG))
            {
                processLockMsg(msg, notify, msgid);
            }
            else if (topic.equalsIgnoreCase(TOPIC_VISITOR_MSG))
            {
                processVisitorMsg(msg, notify, msgid);
            }
            else if (topic.equalsIgnoreCase(TOPIC_VISITOR_CAR_MSG))
            {
                processVisitorCarMsg(msg, notify, msgid);
            }
            else if (topic.equalsIgnoreCase(MSG_TYPE_EXIT_MSG))
            {
                // 退出消息在已读回执返回后处理
            }
            else if (topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKUSERAUTH))
            {
                // The exitMsg branch above is empty on purpose. Its effect is triggered from the
                // receipt callback in setReciveMsgRead, which has already been started.
                processParkUserAuth(msg, notify, msgid);
            }else if (topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE))
            {
                processParkingSpace(msg, notify, msgid);
            }
            else if(topic.equalsIgnoreCase(MSG_TYPE_PARKINGSPACE_NOTICE))
            {
                // parkingSpaceNotice is handled by processParkingSpaceFull, code 15, and broadcast
                // under the ..._FULL_MSG action.
                processParkingSpaceFull(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(MSG_TYPE_DISCOUNT_RECIVE_MSG))
            {
                processDiscountMsg(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_LOCKED_CAR_MSG))
            {
                processLockedCarExitMsg(msg,notify,msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_EXCHANGE_SCORE))
            {
                // The topic value for this branch is "memberCard", so a topic spelled like the
                // constant name would fall through to no handler.
                processExchangeScoreMsg(msg,notify,msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_CAR_SHARE))
            {
                processMsgCarShare(msg,notify,msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_PUBLISHING))
            {
                //长租租出
                processParkingSpacePublishing(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_RESERVATION_CANCELED))
            {
                processParkingSpaceReservationCanceled(msg, notify, msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_NEAR_OVERTIME))
            {
                //长租即将到期通知
                processParkingSpaceNearOvertime(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_ALREADY_OVERTIME))
            {
                //长租已经超时通知
                processParkingSpaceAlreadyOvertime(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_RESERVATION_REMIND))
            {
                //预约到期提醒
                processParkingSpaceReservationMind(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_MANUAL_PUBLISH))
            {
                //车位手动发布
                processParkingSpaceManualPublish(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_RESERVED))
            {
                //空车位被预定
                processSpaceReserved(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_RESERVATION_SUCCEED))
            {
                //预约成功
                processReserveSuccess(msg, notify, msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_ENTERED))
            {
                //预约车辆进场
                processSpaceCarEnter(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_RESERVATION_CANCELED))
            {
                //预约车位被取消
                processSpacCancel(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PARKINGSPACE_FINISHED))
            {
                //空车位退租成功
                processSpaceFinished(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_RESERVATION_FINISHED))
            {
                //预约车位退租成功
                processSpaceReserveFinished(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_WITHDRAW))
            {
                //空车位提现
                processWithdraw(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_RESERVATION_NEAR_OVERTIME))
            {
                //预约即将超时
                processReversationNearOvertime(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_RESERVATION_ALREADY_OVERTIME))
            {
                //预约已经超时
                processReversationAlreadyOvertime(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_REPLYHELP))
            {
                //道闸帮助回复
                processReplyHelp(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_PATROL_PROBLEM))
            {
                //巡查员提问
                processPatrolProblem(msg,notify,msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_RSSERVATIONRENEWAL))
            {
                //长租续租提醒
                processLongRentXu(msg,notify,msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_ROADSIDE_TEN_MINUTES))
            {
                //路边停车十分钟未离场提醒
                processTenMinutes(msg,notify,msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_ROADSIDE_FIFTEEN_MUNUTES))
            {
                //路边停车十五分钟未离场的提醒
                processFifteenMinutes(msg,notify,msgid);
            }
            else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_ROADSIDE_UNPAY))
            {
                //路边停车欠费提醒
                processRoadsideUnpay(msg, notify, msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_CAR_AUTH_MSG))
            {
                //车辆认证消息
                processCarAuthMsg(msg, notify, msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_NORMAL_MSG))
            {
                //普通消息
                processNormalMsg(msg, notify, msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_ROADSIDE_NOTICE))
            {
                //路路消息消息
                processLuLuNormalMsg(msg, notify, msgid);
            }else if(topic.equalsIgnoreCase(TOPIC_MSG_TYPE_CHECK_VISITOR))
            {
                //核验访客消息
                processCheckVisitorlMsg(msg, notify, msgid);
            }
            // Also reached for unknown topics, which get only the receipt and the last-read
            // update.
            return true;
        }
        catch (Exception e)
        {
            Log.e(TAG, "[process]error", e);
            return false;
        }
    }

    /**
     * Left empty: client-version messages are only acknowledged and recorded as last read by the
     * caller. No item, notification or broadcast is produced.
     */
    private void processVersion(String msg)
    {

    }

    /**
     * Every topic handler below follows the same pattern. It parses msg into the type's bean and
     * returns without output on null, calls setDateValue, fills a ServiceItemBO, inserts it,
     * raises the unread count, shows a notification if notify is set, and broadcasts to
     * homeActivity when one exists. The stored code, 20 here, equals
     * changeTypeInt2String("parkingSpacePublishing"), so envelope and topic items of one type
     * share a code.
     */
    private void processParkingSpacePublishing(String msg, boolean notify, int msgid)
    {
        AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(msg, AppParkingSpaceRentMsg.class);
        if (appParkingSpaceRentMsg == null)
        {
            return;
        }
        // Called on the application instance with no null check, unlike the broadcast guard below,
        // so these handlers expect the application to exist.
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        // Style 2 is the value most handlers set; processParkServiceMsg may set 1,
        // processPatrolProblem sets 3, and a few handlers leave it unset.
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(20);
        serviceItem.setMsgTitle(appParkingSpaceRentMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceRentMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceRentMsg.getMsg());
        // The JSON is stored unchanged so the item can be turned back into its bean later.
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        // The guard covers only the broadcast. When no home screen is registered, the item is
        // still stored and notified, but no live update is sent.
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG");
            toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", appParkingSpaceRentMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }

    }

    /**
     * Handles topic reservationCanceled with code 21. The AppParkingSpaceRentMsg goes out under
     * the rent key shared with the publishing and overtime handlers, under its own cancel action.
     * This is distinct from processSpacCancel, which handles parkingSpaceReservationCanceled.
     */
    private void processParkingSpaceReservationCanceled(String msg, boolean notify, int msgid)
    {
        AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(msg, AppParkingSpaceRentMsg.class);
        if (appParkingSpaceRentMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(21);
        serviceItem.setMsgTitle(appParkingSpaceRentMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceRentMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceRentMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG");
            toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", appParkingSpaceRentMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }

    }

    /**
     * Handles parkingSpaceNearOverTime with code 22. Title and content come from getMsgTitle() and
     * getMsg() of the rent bean, and the time is copied without a fallback, so a missing time
     * stays null on the item.
     */
    private void processParkingSpaceNearOvertime(String msg, boolean notify, int msgid)
    {
        AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(msg, AppParkingSpaceRentMsg.class);
        if (appParkingSpaceRentMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(22);
        serviceItem.setMsgTitle(appParkingSpaceRentMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceRentMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceRentMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG");
            toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", appParkingSpaceRentMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }

    }

    /**
     * Handles parkingSpaceAlreadyOverTime with code 23. It has the same shape as the near-overtime
     * handler, with only the code and the broadcast action changed; receivers find the bean under
     * the shared rent key.
     */
    private void processParkingSpaceAlreadyOvertime(String msg, boolean notify, int msgid)
    {
        AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(msg, AppParkingSpaceRentMsg.class);
        if (appParkingSpaceRentMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(23);
        serviceItem.setMsgTitle(appParkingSpaceRentMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceRentMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceRentMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG");
            toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", appParkingSpaceRentMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }

    }

    /**
     * Handles topic reservationRemind with code 24. The broadcast action is spelled
     * ..._RESERVATION_MIND_..., and receivers must use that exact string, which the envelope
     * branch also sends.
     */
    private void processParkingSpaceReservationMind(String msg, boolean notify, int msgid)
    {
        AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(msg, AppParkingSpaceRentMsg.class);
        if (appParkingSpaceRentMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(24);
        serviceItem.setMsgTitle(appParkingSpaceRentMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceRentMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceRentMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG");
            toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_RENT_RECIEVE_MSG", appParkingSpaceRentMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }

    }

    /**
     * Handles parkingSpaceManualPublish with code 25. Its bean type and extra key
     * "KEY_PARKINGSPACE_MANUAL_PUBLISH_RECIEVE_MSG" are its own; the notity parameter plays the
     * same role as notify elsewhere.
     */
    private void processParkingSpaceManualPublish(String msg,boolean notity,int msgid)
    {
        AppParkingSpaceManualPublishMsg appParkingSpaceManualPublishMsg= DataAccessFacade.json2class(msg, AppParkingSpaceManualPublishMsg.class);
        if (appParkingSpaceManualPublishMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(25);
        serviceItem.setMsgTitle(appParkingSpaceManualPublishMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceManualPublishMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceManualPublishMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notity)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG");
            toParkingSpaceMsg.putExtra("KEY_PARKINGSPACE_MANUAL_PUBLISH_RECIEVE_MSG", appParkingSpaceManualPublishMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }
    }

    /**
     * Handles discountRecvMsg with code 16. The bean is forwarded under "discountReceiveMsg", the
     * same key the envelope branch uses, so one receiver works for both entry points.
     */
    private void processDiscountMsg(String msg, boolean notify, int msgid)
    {
        AppDisCountMsg appDisCountMsg = DataAccessFacade.json2class(msg, AppDisCountMsg.class);
        if (appDisCountMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(16);
        serviceItem.setMsgTitle(appDisCountMsg.getMsgTitle());
        serviceItem.setMsgTime(appDisCountMsg.getMsgTime());
        serviceItem.setMsgContent(appDisCountMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent todiscount = new Intent("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG");
            todiscount.putExtra("discountReceiveMsg", appDisCountMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(todiscount);
        }

    }


    /**
     * Handles parkingSpaceNotice with code 15, despite the method name. The notice bean is
     * forwarded under "parkingSpaceMsg" with the ..._FULL_MSG action.
     */
    private void processParkingSpaceFull(String msg, boolean notify, int msgid)
    {
        ParkingSpaceNoticeMsg parkingSpaceNoticeMsg=DataAccessFacade.json2class(msg,ParkingSpaceNoticeMsg.class);
        if (parkingSpaceNoticeMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(15);
        serviceItem.setMsgTitle(parkingSpaceNoticeMsg.getMsgTitle());
        serviceItem.setMsgTime(parkingSpaceNoticeMsg.getMsgTime());
        serviceItem.setMsgContent(parkingSpaceNoticeMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG");
            toParkingSpaceMsg.putExtra("parkingSpaceMsg", parkingSpaceNoticeMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }
    }

    /**
     * Logs the user out locally: it clears the login flag and then tells every screen through
     * BROADCAST_LOGOUT_FOR_ALL. It is reached only from the receipt success callback. Because the
     * flag is cleared first, any later call to setReciveMsgRead returns at its login check and
     * sends no request. The payload is not read.
     */
    private void processExit(String msg)
    {
        UserConfig.setLogin(false);
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent tologout = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_ALL");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(tologout);
        }

    }

    /**
     * Handles visitorMsg with code 6. putSerializable requires AppVisitorMsg to be Serializable;
     * the bundle key "visitorMsg" matches the envelope branch.
     */
    private void processVisitorMsg(String msg, boolean notify, int msgid)
    {
        AppVisitorMsg visitorMsg = DataAccessFacade.json2class(msg, AppVisitorMsg.class);
        if (visitorMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(6);
        serviceItem.setMsgTitle(visitorMsg.getMsgTitle());
        serviceItem.setMsgTime(visitorMsg.getMsgTime());
        serviceItem.setMsgContent(visitorMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toVisitor = new Intent("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG");
            Bundle budle = new Bundle();
            budle.putSerializable("visitorMsg", visitorMsg);
            toVisitor.putExtras(budle);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toVisitor);
        }
    }

    /**
     * Handles finishOrder with code 10. Unlike most handlers it sets no msgStyle and builds the
     * title and content itself rather than reading them from the payload.
     */
    private void processFinishOrder(String msg, boolean notify, int msgid)
    {
        AppBill bill = DataAccessFacade.json2class(msg, AppBill.class);
        if (bill == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgType(10);
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgTitle("账单通知");
        // Content is built from the bill code: a code "B001" gives "您的账单B001已经支付完成". A null code
        // turns into the text "null" through string concatenation.
        serviceItem.setMsgContent("您的账单" + bill.getAppBillCode() + "已经支付完成");
        // Uses the time of receipt, not any time carried in the bill.
        serviceItem.setMsgTime(new Date());
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toBills = new Intent("cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH");
            ResultInfo info = new ResultInfo(true);
            info.addData("bill", bill);
            toBills.putExtra("result", info);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toBills);
        }
    }

    /**
     * Handles parkMsg with code 2. It is one of the few handlers whose style depends on the
     * payload; the broadcast carries no extras.
     */
    private void processParkServiceMsg(String msg, boolean notify, int msgid)
    {
        ParkMsg parkMsg = DataAccessFacade.json2class(msg, ParkMsg.class);
        if (parkMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        // Style 1 when the message has a non-empty image URL, otherwise 2. An empty string counts
        // the same as null.
        if (parkMsg.getImgUrl() != null && !"".equalsIgnoreCase(parkMsg.getImgUrl()))
        {
            serviceItem.setMsgStyle(1);
        }
        else
        {
            serviceItem.setMsgStyle(2);
        }
        serviceItem.setMsgType(2);
        serviceItem.setMsgTitle(parkMsg.getMsgTitle());
        serviceItem.setMsgTime(parkMsg.getMsgTime());
        // The park name is wrapped in 【】 in front of the text: parkName "East" and msg "Open" give
        // "【East】Open". A null name shows as "【null】".
        serviceItem.setMsgContent("【" + parkMsg.getParkName() + "】" + parkMsg.getMsg());
        serviceItem.setMsgObject(msg);
        // The stored image comes from getParkImageUrl(), while the style above depends on
        // getImgUrl(); the two fields are separate.
        serviceItem.setImgUrl(parkMsg.getParkImageUrl());
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toPark = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toPark);
        }
    }

    /**
     * Public static helper that creates a local item from a ParkInfoBO, not from a push. It stores
     * code -1, which no topic maps to, and sets no msgID or msgObject, so no receipt or last-read
     * update is involved. It always notifies and raises the count before inserting.
     */
    public static void processGuanZhuPark(ParkInfoBO parkInfoBO)
    {
        if (parkInfoBO == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(-1);
        serviceItem.setMsgTime(parkInfoBO.getMsgTime());
        serviceItem.setMsgTitle(parkInfoBO.getParkName());
        serviceItem.setMsgContent(parkInfoBO.getMsg());
        serviceItem.setExtendType(parkInfoBO.getDataType());
        // With dataType 0 the park ID is stored as text, so 12 becomes "12"; any other dataType
        // stores the park UID string instead.
        serviceItem.setExtendValue1(parkInfoBO.getDataType() == 0 ? String.valueOf(parkInfoBO.getParkID()) : parkInfoBO.getParkUID());
        PelraraApplication.getInstance().setNewMsgCountPlus();
        MsgDAO.insertMsgItem(serviceItem);
        // There is no notify flag on this path, so a notification is always shown.
        NotificationMsgUtils.showProjNotification(serviceItem);
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toPark = new Intent("cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toPark);
        }
    }

    /**
     * Public static helper that creates a local item from a CarMsg. It stores code -2 with
     * sub-type -1, which no topic produces, and has no msgID or raw payload, so the item cannot be
     * parsed back into the bean.
     */
    public static void processBangDingCar(CarMsg carMsg)
    {
        if (carMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO bo = new ServiceItemBO();
        // Negative codes keep these locally created items apart from every server type, all of
        // which map to 0 or above.
        bo.setMsgType(-2);
        bo.setMsgContent(carMsg.getContent());
        bo.setMsgSubType(-1);
        bo.setMsgStyle(2);
        bo.setMsgTitle(carMsg.getMsgTitle());
        bo.setMsgTime(carMsg.getMsgTime());
        PelraraApplication.getInstance().setNewMsgCountPlus();
        MsgDAO.insertMsgItem(bo);
        NotificationMsgUtils.showProjNotification(bo);
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toPark = new Intent("cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toPark);
        }
    }

    /**
     * Handles carMsg with code 5. Besides the usual storage it writes generated content when the
     * server sends none, links a record image, and refreshes the cached user car the same way
     * sendBroadCast does.
     */
    private void processCarServiceMsg(String msg, boolean notify, int msgid)
    {
        CarMsg carMsg = DataAccessFacade.json2class(msg, CarMsg.class);
        if (carMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgTitle(carMsg.getMsgTitle());
        serviceItem.setMsgType(5);
        serviceItem.setMsgTime(carMsg.getMsgTime());
        // Server-supplied content wins when it is non-empty; only otherwise is text built from the
        // plate, time and direction.
        if (carMsg.getContent() != null && !"".equalsIgnoreCase(carMsg.getContent()))
        {
            serviceItem.setMsgContent(carMsg.getContent());
        }
        else
        {
            // When getBitValue reports 1 for position 1 or 2 of the car state, the real park name
            // is shown; otherwise it is masked as "***停车场". Either way, type 1 reads "进入" and any
            // other type reads "离开".
            if (BitUtils.getBitValue(carMsg.getCarState(), 1) == 1
                || BitUtils.getBitValue(carMsg.getCarState(), 2) == 1)
            {
                serviceItem.setMsgContent("您的车辆"
                                          + carMsg.getPlate()
                                          + "于"
                                          + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(carMsg.getRecordTime())
                                          + (carMsg.getType() == 1 ? "进入" : "离开") + carMsg.getParkName());
            }
            else
            {
                serviceItem.setMsgContent("您的车辆"
                                          + carMsg.getPlate()
                                          + "于"
                                          + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(carMsg.getRecordTime())
                                          + (carMsg.getType() == 1 ? "进入" : "离开") + "***停车场");
            }
        }
        // Sub-type keeps the message type (1 or another value), so list screens can read the
        // direction without parsing msgObject.
        serviceItem.setMsgSubType(carMsg.getType());
        serviceItem.setMsgStyle(2);
        // The image URL is derived from the record ID and park ID through StringUtil.
        serviceItem.setImgUrl(StringUtil.getImageLoadURL(carMsg.getRecordID(), carMsg.getParkID()));
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        // The intent is built before the homeActivity check, and the car refresh below runs even
        // when no screen is registered.
        Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG");
        Bundle budle = new Bundle();
        budle.putSerializable("carMsg", carMsg);
        intentCar.putExtras(budle);
        // A stored user is expected here; a null user throws, and the outer catch turns that into
        // false after the item was already stored and notified.
        UserBO user = UserConfig.getUser();
        if (user.getCars() != null)
        {
            for (int i = 0; i < user.getCars().size(); i++)
            {
                if (carMsg.getPlate().equalsIgnoreCase(user.getCars().get(i).getPlateNo()))
                {
                    AppCar car = new AppCar();
                    car.setPlateNo(carMsg.getPlate());
                    car.setCarBrand(user.getCars().get(i).getCarBrand());
                    car.setCarModel(user.getCars().get(i).getCarModel());
                    car.setCarID(carMsg.getCarID());
                    car.setIsLock(user.getCars().get(i).getIsLock());
                    // As in sendBroadCast, only type 1 keeps the park ID; for example type 2 with
                    // parkID 57 stores 0.
                    car.setParkID(carMsg.getType() == 1 ? carMsg.getParkID() : 0);
                    car.setCarState(carMsg.getCarState());
                    car.setInRoadSidePark(carMsg.getMessageSourceType());
                    car.setParkName(carMsg.getParkName());
                    user.getCars().set(i, car);
                    UserConfig.setUser(user);
                    break;

                }
            }
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
        }
    }

    /**
     * Handles exitLockedCar with code 17. The title is the fixed text "车辆出场未解锁" whatever the
     * payload says; the content comes from the bean's getMsg().
     */
    private void processLockedCarExitMsg(String msg, boolean notify, int msgid)
    {
        LockCarMsg lockCarMsg = DataAccessFacade.json2class(msg, LockCarMsg.class);
        if (lockCarMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgTitle("车辆出场未解锁");
        serviceItem.setMsgType(17);
        serviceItem.setMsgTime(lockCarMsg.getMsgTime());
        serviceItem.setMsgContent(lockCarMsg.getMsg());
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent intentLockCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LOCKED_CAR_EXIT_MSG");
            Bundle budle = new Bundle();
            budle.putSerializable("lockedCarMsg", lockCarMsg);
            intentLockCar.putExtras(budle);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(intentLockCar);
        }
    }

    /**
     * Handles visitorCarMsg with code 7. The bean is bundled as Serializable under
     * "visitorCarMsg", the key the envelope branch also uses.
     */
    private void processVisitorCarMsg(String msg, boolean notify, int msgid)
    {
        VisitorCarMsg visitorCarMsg = DataAccessFacade.json2class(msg, VisitorCarMsg.class);
        if (visitorCarMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(7);
        serviceItem.setMsgTime(visitorCarMsg.getMsgTime());
        serviceItem.setMsgTitle(visitorCarMsg.getMsgTitle());
        serviceItem.setMsgContent(visitorCarMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toVisitorCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG");
            Bundle budle = new Bundle();
            budle.putSerializable("visitorCarMsg", visitorCarMsg);
            toVisitorCar.putExtras(budle);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toVisitorCar);
        }
    }

    /**
     * Handles authMsg with code 3. The park name is used as the title, and the unread count rises
     * before the insert, the reverse of most handlers.
     */
    private void processAuthMsg(String msg, boolean notify, int msgid)
    {
        AppAuthMsg authMsg = DataAccessFacade.json2class(msg, AppAuthMsg.class);
        if (authMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(3);
        serviceItem.setMsgTitle(authMsg.getParkName());
        serviceItem.setMsgTime(authMsg.getMsgTime());
        serviceItem.setMsgContent(authMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        MsgDAO.insertMsgItem(serviceItem);
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toAuth);
        }
    }

    /**
     * Handles lockCarMsg with code 12. The broadcast carries the stored ServiceItemBO rather than
     * the parsed bean, while the envelope branch sends this action with no extra at all.
     */
    private void processLockMsg(String msg, boolean notify, int msgid)
    {
        LockCarMsg lockCarMsg = DataAccessFacade.json2class(msg, LockCarMsg.class);
        if (lockCarMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(12);
        serviceItem.setMsgTitle(lockCarMsg.getMsgTitle());
        serviceItem.setMsgTime(lockCarMsg.getMsgTime());
        serviceItem.setMsgContent(lockCarMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toLockCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG");
            // ServiceItemBO must be Serializable or Parcelable for this putExtra overload;
            // receivers read "lockCarMsg" as that item type.
            toLockCar.putExtra("lockCarMsg", serviceItem);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toLockCar);
        }
    }

    /**
     * Handles parkUserAuthMsg with code 9. The parsed bean is forwarded under "parkUserAuthMsg",
     * matching the envelope branch.
     */
    private void processParkUserAuth(String msg, boolean notify, int msgid)
    {
        ParkUserAuthMsg parkUserAuthMsg = DataAccessFacade.json2class(msg, ParkUserAuthMsg.class);
        if (parkUserAuthMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(9);
        serviceItem.setMsgTitle(parkUserAuthMsg.getMsgTitle());
        serviceItem.setMsgTime(parkUserAuthMsg.getMsgTime());
        serviceItem.setMsgContent(parkUserAuthMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkUserAuthMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG");
            toParkUserAuthMsg.putExtra("parkUserAuthMsg", parkUserAuthMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkUserAuthMsg);
        }
    }

    /**
     * Handles parkingSpace with code 11. The bean goes out under "parkingSpaceMsg", the key the
     * notice handler also uses under a different action.
     */
    private void processParkingSpace(String msg,boolean notify,int msgid)
    {
        AppParkingSpaceMsg parkingSpaceMsg = DataAccessFacade.json2class(msg, AppParkingSpaceMsg.class);
        if (parkingSpaceMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(11);
        // The title is derived from the park name: "East" gives "East 车位续费通知".
        serviceItem.setMsgTitle(parkingSpaceMsg.getParkName() + " 车位续费通知");
        serviceItem.setMsgTime(parkingSpaceMsg.getMsgTime());
        serviceItem.setMsgContent(parkingSpaceMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG");
            toParkingSpaceMsg.putExtra("parkingSpaceMsg", parkingSpaceMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }
    }

    /**
     * Handles topic "memberCard" with code 18. The title is the member card name, and the content
     * is assembled from three parts of the payload.
     */
    private void processExchangeScoreMsg(String msg,boolean notify,int msgid)
    {
        AppExchangeScoreMsg appExchangeScoreMsg=DataAccessFacade.json2class(msg,AppExchangeScoreMsg.class);
        if (appExchangeScoreMsg == null)
        {
            return;
        }
        // Minute precision, without seconds, unlike the car message format.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(18);
        serviceItem.setMsgTitle(appExchangeScoreMsg.getMemberCardName());
        serviceItem.setMsgTime(appExchangeScoreMsg.getMsgTime());
        // The content has three lines: the message, then "停车券编号:" plus the discount code, then
        // "兑换时间:" plus the message time. A null msgTime makes format throw, so process returns
        // false after the receipt.
        StringBuffer stringBuffer=new StringBuffer(appExchangeScoreMsg.getMsg()+"\n");
        stringBuffer.append("停车券编号:"+appExchangeScoreMsg.getDiscountCode()+"\n");
        stringBuffer.append("兑换时间:"+sdf.format(appExchangeScoreMsg.getMsgTime()));
        serviceItem.setMsgContent(stringBuffer.toString());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toExchangeScoreMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_EXCHANGE_SCORE_SUCCESS");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toExchangeScoreMsg);
        }
    }

    /**
     * Handles carShareMsg with code 19. Content comes from getMsgContent() rather than getMsg(),
     * and the broadcast carries no extras.
     */
    private void processMsgCarShare(String msg,boolean notify,int msgid)
    {
        AppCarShareMsg appCarShareMsg=DataAccessFacade.json2class(msg,AppCarShareMsg.class);
        if (appCarShareMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(19);
        serviceItem.setMsgTitle(appCarShareMsg.getMsgTitle());
        serviceItem.setMsgTime(appCarShareMsg.getMsgTime());
        serviceItem.setMsgContent(appCarShareMsg.getMsgContent());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toCarShareMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toCarShareMsg);
        }
    }

    /**
     * Handles parkingSpaceReserved with code 26. The RentableParkingSpaceMsg only supplies title,
     * time and content; the broadcast has no extras.
     */
    private void processSpaceReserved(String msg,boolean notify,int msgid){
        RentableParkingSpaceMsg rentableParkingSpaceMsg=DataAccessFacade.json2class(msg,RentableParkingSpaceMsg.class);
        if (rentableParkingSpaceMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(26);
        serviceItem.setMsgTitle(rentableParkingSpaceMsg.getMsgTitle());
        serviceItem.setMsgTime(rentableParkingSpaceMsg.getMsgTime());
        serviceItem.setMsgContent(rentableParkingSpaceMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toSpaceReserved = new Intent("cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toSpaceReserved);
        }
    }
    /**
     * Handles reservationSucceed with code 27 and the same bean type as the reserved handler;
     * receivers get no extras and must reload data themselves.
     */
    private void processReserveSuccess(String msg,boolean notify,int msgid){
        //预约成功
        RentableParkingSpaceMsg reservationSpaceMsg= DataAccessFacade.json2class(msg,RentableParkingSpaceMsg.class);
        if (reservationSpaceMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(27);
        serviceItem.setMsgTitle(reservationSpaceMsg.getMsgTitle());
        serviceItem.setMsgTime(reservationSpaceMsg.getMsgTime());
        serviceItem.setMsgContent(reservationSpaceMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toReservationSuccess = new Intent("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toReservationSuccess);
        }
    }

    /**
     * Handles parkingSpaceEntered with code 28. It is the only reservation handler that forwards
     * its bean, under "msgData".
     */
    private void processSpaceCarEnter(String msg,boolean notify,int msgid){
        //预约车辆进场
        ParkingSpaceReservationMsg reservationAgainMsg= DataAccessFacade.json2class(msg,ParkingSpaceReservationMsg.class);
        if (reservationAgainMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(28);
        serviceItem.setMsgTitle(reservationAgainMsg.getMsgTitle());
        serviceItem.setMsgTime(reservationAgainMsg.getMsgTime());
        serviceItem.setMsgContent(reservationAgainMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toCarEnter = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG");
            toCarEnter.putExtra("msgData",reservationAgainMsg);
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toCarEnter);
        }
    }

    /**
     * Handles parkingSpaceReservationCanceled with code 29. Its bean is
     * ParkingSpaceReservationMsg, and its action differs from that of
     * processParkingSpaceReservationCanceled.
     */
    private void processSpacCancel(String msg,boolean notify,int msgid){
        //预约车位不再进场，取消
        ParkingSpaceReservationMsg agannRentCanceled= DataAccessFacade.json2class(msg,ParkingSpaceReservationMsg.class);
        if (agannRentCanceled == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(29);
        serviceItem.setMsgTitle(agannRentCanceled.getMsgTitle());
        serviceItem.setMsgTime(agannRentCanceled.getMsgTime());
        serviceItem.setMsgContent(agannRentCanceled.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toSpaceReserved = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toSpaceReserved);
        }
    }
    /**
     * Handles parkingSpaceFinished with code 30. The bean is parsed as RentableParkingSpaceMsg,
     * and the broadcast carries no extras.
     */
    private void processSpaceFinished(String msg,boolean notify,int msgid){
        //空车位退租成功
        RentableParkingSpaceMsg spaceFinishedMsg= DataAccessFacade.json2class(msg,RentableParkingSpaceMsg.class);
        if (spaceFinishedMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(30);
        serviceItem.setMsgTitle(spaceFinishedMsg.getMsgTitle());
        serviceItem.setMsgTime(spaceFinishedMsg.getMsgTime());
        serviceItem.setMsgContent(spaceFinishedMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toSpaceFinished = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toSpaceFinished);
        }
    }

    /**
     * Handles reservationFinished with code 31. The action string contains a double underscore,
     * the same string sendBroadCast uses.
     */
    private void processSpaceReserveFinished(String msg,boolean notify,int msgid){
        //预约车位退租成功
        RentableParkingSpaceMsg reservationSpaceMsg= DataAccessFacade.json2class(msg,RentableParkingSpaceMsg.class);
        if (reservationSpaceMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(31);
        serviceItem.setMsgTitle(reservationSpaceMsg.getMsgTitle());
        serviceItem.setMsgTime(reservationSpaceMsg.getMsgTime());
        serviceItem.setMsgContent(reservationSpaceMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toSpaceReserveFinished = new Intent("cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toSpaceReserveFinished);
        }
    }

    /**
     * Handles withDrawMsg with code 32. The WithDrawMsg supplies title, time and content, and
     * receivers get no extras.
     */
    private void processWithdraw(String msg,boolean notify,int msgid){
        WithDrawMsg acount= DataAccessFacade.json2class(msg,WithDrawMsg.class);
        if (acount == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(32);
        serviceItem.setMsgTitle(acount.getMsgTitle());
        serviceItem.setMsgTime(acount.getMsgTime());
        serviceItem.setMsgContent(acount.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toWithdraw = new Intent("cn.com.pelrara.mobilepark.BROADCAST_WITHDRAW_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toWithdraw);
        }
    }

    /**
     * Handles reservationNearOverTime with code 33. The payload parses as AppParkingSpaceRentMsg,
     * but unlike the parkingSpace overtime handlers the broadcast carries no extras.
     */
    private void processReversationNearOvertime(String msg,boolean notify,int msgid)
    {
        AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(msg, AppParkingSpaceRentMsg.class);
        if (appParkingSpaceRentMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(33);
        serviceItem.setMsgTitle(appParkingSpaceRentMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceRentMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceRentMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }

    }

    /**
     * Handles reservationAlreadyOverTime with code 34. It has the same shape as the handler above,
     * with only the code and the action changed.
     */
    private void processReversationAlreadyOvertime(String msg,boolean notify,int msgid)
    {
        AppParkingSpaceRentMsg appParkingSpaceRentMsg= DataAccessFacade.json2class(msg, AppParkingSpaceRentMsg.class);
        if (appParkingSpaceRentMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(34);
        serviceItem.setMsgTitle(appParkingSpaceRentMsg.getMsgTitle());
        serviceItem.setMsgTime(appParkingSpaceRentMsg.getMsgTime());
        serviceItem.setMsgContent(appParkingSpaceRentMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toParkingSpaceMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toParkingSpaceMsg);
        }

    }

    /**
     * Handles replyHelp with code 35. The ReplyHelpMsg feeds only the stored item, and the
     * broadcast is bare.
     */
    private void processReplyHelp(String msg,boolean notify,int msgid)
    {
        ReplyHelpMsg replyHelpMsg= DataAccessFacade.json2class(msg, ReplyHelpMsg.class);
        if (replyHelpMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(35);
        serviceItem.setMsgTitle(replyHelpMsg.getMsgTitle());
        serviceItem.setMsgTime(replyHelpMsg.getMsgTime());
        serviceItem.setMsgContent(replyHelpMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toReplyHelpMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_REPLY_HELP");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toReplyHelpMsg);
        }
    }

    /**
     * Handles patrolProblem with code 36. It is the only handler here that sets style 3.
     */
    private void processPatrolProblem(String msg,boolean notify,int msgid)
    {
        PatrolProblemMsg patroMsg= DataAccessFacade.json2class(msg, PatrolProblemMsg.class);
        if (patroMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(3);
        serviceItem.setMsgType(36);
        serviceItem.setMsgTitle(patroMsg.getMsgTitle());
        serviceItem.setMsgTime(patroMsg.getMsgTime());
        serviceItem.setMsgContent(patroMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toReplyHelpMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_PATROL_PROBLEM");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toReplyHelpMsg);
        }
    }

    /**
     * Handles reservationRenewal with code 37, parsing ParkingSpaceReservationMsg. The action ends
     * in LONG_RENT_XU, as in sendBroadCast.
     */
    private void processLongRentXu(String msg,boolean notify,int msgid)
    {
        ParkingSpaceReservationMsg renewalMsg= DataAccessFacade.json2class(msg, ParkingSpaceReservationMsg.class);
        if (renewalMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(37);
        serviceItem.setMsgTitle(renewalMsg.getMsgTitle());
        serviceItem.setMsgTime(renewalMsg.getMsgTime());
        serviceItem.setMsgContent(renewalMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toRenewalMsg = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LONG_RENT_XU");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toRenewalMsg);
        }
    }

    /**
     * Handles roadsideTenMinutes with code 38. The title is fixed, the content comes from the
     * server, and the sub-type copies the message type. The intent is built before the
     * homeActivity check.
     */
    private void processTenMinutes(String msg,boolean notify,int msgid){
        CarMsg carMsg=DataAccessFacade.json2class(msg,CarMsg.class);
        if (carMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgTitle("缴费成功车辆未离场提醒");
        serviceItem.setMsgType(38);
        serviceItem.setMsgTime(carMsg.getMsgTime());
        serviceItem.setMsgContent(carMsg.getContent());
        serviceItem.setMsgSubType(carMsg.getType());
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG");
        Bundle budle = new Bundle();
        budle.putSerializable("carMsg", carMsg);
        intentCar.putExtras(budle);
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
        }
    }

    /**
     * Handles roadsideFifteenMinutes with code 39. The title is the same as the ten-minute
     * handler's, so only the code and the broadcast action tell the two apart.
     */
    private void processFifteenMinutes(String msg,boolean notify,int msgid){
        CarMsg carMsg=DataAccessFacade.json2class(msg,CarMsg.class);
        if (carMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgTitle("缴费成功车辆未离场提醒");
        serviceItem.setMsgType(39);
        serviceItem.setMsgTime(carMsg.getMsgTime());
        serviceItem.setMsgContent(carMsg.getContent());
        serviceItem.setMsgSubType(carMsg.getType());
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG");
        Bundle budle = new Bundle();
        budle.putSerializable("carMsg", carMsg);
        intentCar.putExtras(budle);
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
        }
    }

    /**
     * Handles roadsideUnpay with code 40. The title is fixed, and the bean goes out under
     * "roadsideUnpayMsg".
     */
    private void processRoadsideUnpay(String msg,boolean notify,int msgid){
        RoadsideUnpayMsg carMsg=DataAccessFacade.json2class(msg,RoadsideUnpayMsg.class);
        if (carMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgTitle("车辆欠费提醒");
        serviceItem.setMsgType(40);
        serviceItem.setMsgTime(carMsg.getMsgTime());
        serviceItem.setMsgContent(carMsg.getContent());
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgID(msgid);
        MsgDAO.insertMsgItem(serviceItem);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        if (notify)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        Intent intentCar = new Intent("cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG");
        Bundle budle = new Bundle();
        budle.putSerializable("roadsideUnpayMsg", carMsg);
        intentCar.putExtras(budle);
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            PelraraApplication.getInstance().homeActivity.sendBroadcast(intentCar);
        }
    }

    /**
     * Handles carAuthMsg with code 41. The unread count rises before the insert, and the broadcast
     * has no extras.
     */
    private void processCarAuthMsg(String msg, boolean notity, int msgid)
    {
        AppCarAuthMsg carAuthMsg = DataAccessFacade.json2class(msg, AppCarAuthMsg.class);
        if (carAuthMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(41);
        serviceItem.setMsgTitle(carAuthMsg.getMsgTitle());
        serviceItem.setMsgTime(carAuthMsg.getMsgTime());
        serviceItem.setMsgContent(carAuthMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        MsgDAO.insertMsgItem(serviceItem);
        if (notity)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CAR_AUTH_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toAuth);
        }
    }

    /**
     * Handles normalMsg with code 42. SimpleMsg is read through getTitle() and getContent(), not
     * getMsgTitle() and getMsg().
     */
    private void processNormalMsg(String msg, boolean notity, int msgid)
    {
        SimpleMsg normalMsg = DataAccessFacade.json2class(msg,SimpleMsg.class);
        if (normalMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(42);
        serviceItem.setMsgTitle(normalMsg.getTitle());
        serviceItem.setMsgTime(normalMsg.getMsgTime());
        serviceItem.setMsgContent(normalMsg.getContent());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        MsgDAO.insertMsgItem(serviceItem);
        if (notity)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_NORMAL_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toAuth);
        }
    }

    /**
     * Handles roadsideNotice with code 43. It has the same shape as processNormalMsg but uses the
     * SimpleLuLuMsg bean and its own broadcast action.
     */
    private void processLuLuNormalMsg(String msg, boolean notity, int msgid)
    {
        SimpleLuLuMsg normalMsg = DataAccessFacade.json2class(msg,SimpleLuLuMsg.class);
        if (normalMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(43);
        serviceItem.setMsgTitle(normalMsg.getTitle());
        serviceItem.setMsgTime(normalMsg.getMsgTime());
        serviceItem.setMsgContent(normalMsg.getContent());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        MsgDAO.insertMsgItem(serviceItem);
        if (notity)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_LULU_NORMAL_MSG");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toAuth);
        }
    }

    /**
     * Handles checkVisitor with code 44. Title and content come from getMsgTitle() and getMsg(),
     * and receivers get no extras.
     */
    private void processCheckVisitorlMsg(String msg, boolean notity, int msgid)
    {
        CheckVisitorMsg normalMsg = DataAccessFacade.json2class(msg,CheckVisitorMsg.class);
        if (normalMsg == null)
        {
            return;
        }
        PelraraApplication.getInstance().setDateValue();
        ServiceItemBO serviceItem = new ServiceItemBO();
        serviceItem.setMsgStyle(2);
        serviceItem.setMsgType(44);
        serviceItem.setMsgTitle(normalMsg.getMsgTitle());
        serviceItem.setMsgTime(normalMsg.getMsgTime());
        serviceItem.setMsgContent(normalMsg.getMsg());
        serviceItem.setMsgObject(msg);
        serviceItem.setMsgID(msgid);
        PelraraApplication.getInstance().setNewMsgCountPlus();
        MsgDAO.insertMsgItem(serviceItem);
        if (notity)
        {
            NotificationMsgUtils.showProjNotification(serviceItem);
        }
        if((PelraraApplication.getInstance()!=null)&&(PelraraApplication.getInstance().homeActivity!=null)) {
            Intent toAuth = new Intent("cn.com.pelrara.mobilepark.BROADCAST_CHECK_VISITOR");
            PelraraApplication.getInstance().homeActivity.sendBroadcast(toAuth);
        }
    }
}
