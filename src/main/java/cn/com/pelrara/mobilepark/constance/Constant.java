/*
 * Gathers the names that other classes use in place of literals: keys for saved preferences and
 * for request and response fields, relative server endpoint paths, Intent action strings for
 * broadcasts, and small integer codes. The class has no behaviour and no mutable state, and every
 * member is a public static final field read directly as Constant.NAME. Every field except
 * FILE_PATH is a compile-time constant, so the compiler copies its value into each class that
 * reads it, and a changed value takes effect only in classes that are recompiled. FILE_PATH is
 * computed instead when the class is first initialised, by asking the platform for the external
 * storage directory.
 */
package cn.com.pelrara.mobilepark.constance;

import android.os.Environment;

/**
 * Serves purely as a namespace: it declares no methods, and every field is static, so no instance
 * is needed to read any value. Keys, endpoint paths and action strings are compared by exact,
 * case-sensitive equality wherever they are used. Two fields that hold the same text are therefore
 * interchangeable, and a field whose text differs from its own name has to be referenced through
 * the field rather than retyped from the name.
 */
public class Constant {


    //sp中的USER_ID
    public static final String USER_ID = "USER_ID";

    //sp中USER_PASSWORD
    public static final String USER_PASSWORD = "USER_PASSWORD";

    //sp中USER_APP_TOKEN
    public static final String USER_APP_TOKEN = "APP_TOKEN";

    //文件存储路径
    public static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/MobilePark";

    //是否已经登陆
    public static final String IS_LOGIN = "IS_LOGIN";

    /**
     * The stored text is SERVICE_TYPE rather than TYPE, so anything that reads or writes this
     * entry has to go through the field; a hand-written "TYPE" would address a different entry.
     * KEY_TYPE, declared much further down, holds the lowercase text type and is yet another
     * distinct key.
     */
    public static final String TYPE = "SERVICE_TYPE";

    /**
     * Carries the same text as KEY_RESULT in the parameter-key group, so the two fields name one
     * key. Changing either value alone would leave code written against the other reading a key
     * that nothing writes.
     */
    public static final String RESULT = "result";

    //保存的key
    public static final String USER = "USER";

    /**
     * The value equals the field name in upper case. It never matches KEY_WEATHER_INFO
     * (weatherinfo) or KEY_WEATHER_RESULT (weatherResult), because each of the three is a separate
     * case-sensitive string.
     */
    public static final String WEATHER = "WEATHER";

    /**
     * SP_SYSCONFIG, SP_CACHE, SP_NOTIFICATE and SP_FINDCAR each hold their own name as text.
     * Together with the SP_ names in the file-name group at the end, every value differs, so no
     * two of them resolve to the same store, and an entry saved under one is not found when
     * reading another.
     */
    public static final String SP_SYSCONFIG = "SP_SYSCONFIG";

    public static final String SP_CACHE = "SP_CACHE";

    public static final String SP_NOTIFICATE = "SP_NOTIFICATE";

    public static final String SP_FINDCAR = "SP_FINDCAR";

    /**
     * SERVER_URL, KEY_SERVER_URL and KEY_RS_SERVER_URL are three different strings. A value saved
     * under one of them is not returned when looking up either of the others, so readers must use
     * the same field as the writer.
     */
    public static final String SERVER_URL = "SERVER_URL";

    /**
     * Like IS_LOGIN and IS_THIRD_LOGIN, the text is identical to the field name. Renaming the
     * field does not change the stored key; only editing the literal does, and that would strand
     * anything already saved under the old text.
     */
    public static final String IS_REMEMBER_PASSWORD = "IS_REMEMBER_PASSWORD";

    public static final String IS_THIRD_LOGIN = "IS_THIRD_LOGIN";

    /**
     * This is a key name and holds no version number itself. KEY_SYS_VERSION_NUM, declared later,
     * uses the unrelated camelCase text sysVersionNum.
     */
    public static final String LAST_USED_VERCODE = "LAST_USED_VERCODE";

    /**
     * METHOD and URL are lowercase key names. GET and POST hold the lowercase words get and post,
     * and GET_FILE holds the mixed-case getFile. Comparisons with equals are case-sensitive, so
     * the constant GET does not equal an upper-case GET string.
     */
    public static final String METHOD = "method";
    public static final String GET = "get";
    public static final String POST = "post";
    public static final String GET_FILE = "getFile";
    public static final String URL = "url";


    /**
     * Every field named URL_ holds a path that begins with a slash and has no scheme or host, so
     * it forms a full address only after a base is put in front of it.
     */
    public static final String URL_LOGIN = "/public/login";
    /**
     * Shares its subject with BROADCAST_UPDATE_OPERATE_TIME, declared later. The path segment is
     * recordUserOperate, which does not match the field name word for word, so the path must be
     * copied exactly.
     */
    public static final String URL_UPDATE_OPERATETIME="/home/recordUserOperate";
//    注销
    public static final String BROADCAST_LOGOUT = "cn.com.pelrara.mobilepark.BROADCAST_LOGOUT";
    /**
     * BROADCAST_LOGOUT, this action and BROADCAST_LOGOUT_FOR_ALL are three separate strings. An
     * IntentFilter matches an action by whole-string equality, not by prefix, so a receiver
     * registered for BROADCAST_LOGOUT alone is not called for either variant and must add each
     * action it wants.
     */
    public static final String BROADCAST_LOGOUT_FOR_PASSWORD_CHANGE = "cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_PASSWORD_CHANGE";
    public static final String BROADCAST_LOGOUT_FOR_ALL = "cn.com.pelrara.mobilepark.BROADCAST_LOGOUT_FOR_ALL";
    /**
     * The main group of actions shares one reverse-domain prefix, which keeps them apart from the
     * platform's own android.intent actions. The few declared under other prefixes, such as
     * BROADCAST_AUTOCOMPLETE_PARKS, BROADCAST_IDENTIFY_MYAUTH and BROADCAST_LOCATION, still match
     * only themselves.
     */
    public static final String BROADCAST_REGISTER = "cn.com.pelrara.mobilepark.BROADCAST_REGISTER";
    public static final String BROADCAST_CHECK_SMSCODE = "cn.com.pelrara.mobilepark.BROADCAST_CHECK_SMSCODE";
    public static final String BROADCAST_FORGET_PASSWORD = "cn.com.pelrara.mobilepark.BROADCAST_FORGET_PASSWORD";
    public static final String BROADCAST_LOGIN = "cn.com.pelrara.mobilepark.BROADCAST_LOGIN";
    /**
     * As with the logout family, BROADCAST_LOGIN does not match this longer action. A listener for
     * a completed login has to register BROADCAST_LOGIN_SUCCESS itself.
     */
    public static final String BROADCAST_LOGIN_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_LOGIN_SUCCESS";

    /**
     * These paging keys pair with PAGENUM, which is 15. Suppose curPage counts from 1 and a page
     * holds PAGENUM rows. A totalCount of 31 then needs three pages holding 15, 15 and 1 rows, and
     * page 3 starts at row (3 - 1) * 15 = 30.
     */
    public static final String KEY_CUR_PAGE="curPage";
    public static final String KEY_TOTAL_COUNT="totalCount";
    /**
     * These keys hold the camelCase texts codeUrl, amount and finishPay. Any map or bundle stores
     * the key text, not the field name, so these exact spellings are what must match.
     */
    public static final String KEY_CODE_URL = "codeUrl";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_FINISH_PAY = "finishPay";


    //第三方登陆
    public static final String BROADCAST_THIRD_LOGIN = "cn.com.pelrara.mobilepark.BROADCAST_THIRD_LOGIN";

    //首次打开app
    public static final String KEY_ISFIRST_OPEN = "isFirstOpen";
    /**
     * The value differs from KEY_ISFIRST_OPEN (isFirstOpen versus isFirstOpenHome), so the two
     * first-open flags are kept apart, and clearing one leaves the other as it was.
     */
    public static final String KEY_ISFIRST_OPEN_HOME = "isFirstOpenHome";
    //版本更新
    public static final String KEY_SYS_VERSION_NUM = "sysVersionNum";
    /**
     * The text AppVersionList begins with a capital letter. Because lookups are case-sensitive,
     * appVersionList would be a different key.
     */
    public static final String KEY_APP_VERSION_LIST = "AppVersionList";
    /**
     * Holds the same path as URL_GET_CHECK_VERSION, so either field reaches the same endpoint.
     * BROADCAST_UPDATE_CHECK and BROADCAST_CHECK_VERSION, by contrast, are different actions.
     */
    public static final String URL_UPDATE_CHECK = "/public/checkVersion";
    public static final String BROADCAST_UPDATE_CHECK = "cn.com.pelrara.mobilepark.BROADCAST_UPDATE_CHECK";
    /**
     * The action texts of this field and the next two omit the word BROADCAST_ that the field
     * names carry; they end in UPDATE_APK, UPDATE_ITEM_PROGRESS and UPDATE_CITYINFO. Filters and
     * senders must therefore take the value from the field.
     */
    public static final String BROADCAST_UPDATE_APK = "cn.com.pelrara.mobilepark.UPDATE_APK";
    public static final String BROADCAST_UPDATE_ITEM_PROGRESS = "cn.com.pelrara.mobilepark.UPDATE_ITEM_PROGRESS";
    public static final String BROADCAST_UPDATE_CITYINFO = "cn.com.pelrara.mobilepark.UPDATE_CITYINFO";
    /**
     * The HOME_REQUESTCODE values and REQUESTCODE_SMS are pairwise distinct. The HOME codes are 0,
     * 2 to 6 and 8 to 20, the SMS code is 7, and 1 is unused. Distinct codes let a result handler
     * tell which launch produced a result, so a new code must avoid these numbers.
     */
    public static final int HOME_REQUESTCODE = 0;
    public static final int HOME_REQUESTCODE_ORDER = 2;
    public static final int HOME_REQUESTCODE_BINDPLATE = 3;
    public static final int HOME_REQUESTCODE_FAVORITE = 4;
    public static final int HOME_REQUESTCODE_CAR = 5;
    public static final int HOME_REQUESTCODE_SETTING = 6;
    /**
     * The numbering skips 7 between HOME_REQUESTCODE_SETTING (6) and this code (8). That value is
     * held by REQUESTCODE_SMS, and reusing it here would make two launches indistinguishable.
     */
    public static final int HOME_REQUESTCODE_MY_SPACE = 8;
    public static final int HOME_REQUESTCODE_PAY_FEE = 9;
    public static final int HOME_REQUESTCODE_MY_MSG = 10;
    public static final int HOME_REQUESTCODE_SCAN = 11;

    /**
     * HOME_REQUESTCODE_MY_BILL and HOME_REQUESTCODE_MY_WALLET continue at 12 and 13, and the
     * commented codes below run on without gaps up to 20.
     */
    public static final int HOME_REQUESTCODE_MY_BILL = 12;
    public static final int HOME_REQUESTCODE_MY_WALLET = 13;

    //免密设置
    public static final int HOME_REQUESTCODE_FREE_PASSWORD = 14;
    //请求帮助
    public static final int HOME_REQUESTCODE_REQUEST_HELP = 15;
    //反馈建议
    public static final int HOME_REQUESTCODE_FEED_BACK = 16;
    //住用问题
    public static final int HOME_REQUESTCODE_ZHU_YONG = 17;
    //车场详情
    public static final int HOME_REQUESTCODE_PARK_DETAIL = 18;

    //我的页面
    public static final int HOME_REQUESTCODE_MY_PAGE = 19;
    //发票页面
    public static final int HOME_REQUESTCODE_INVOICE = 20;



    //分页长度
    public static final int PAGENUM = 15;

    //key
    public static final String KEY_RESULT_STATUS="status";
    /**
     * KEY_RESULT_STATUS, KEY_DATA and KEY_MSG hold the short lowercase texts status, data and msg.
     * KEY_MESSAGE (message) is a different key, so code reading msg finds nothing stored under
     * message.
     */
    public static final String KEY_DATA="data";
    public static final String KEY_MSG="msg";
    //    公用
    public static final int TYPE_LOAD = 1;
    /**
     * TYPE_LOAD and TYPE_MORE are 1 and 2, and neither is 0. An int field left at its default
     * value of 0 therefore matches neither and falls outside both cases of any switch over them.
     */
    public static final int TYPE_MORE = 2;

    //    获取天气

    public static final String TYPE_WEATHERCITY = "cn.com.pelrara.mobilepark.server.TYPE_WEATHERCITY";

    /**
     * The value is the single lowercase word weatherinfo, with no capital I, unlike the camelCase
     * used by most keys. Lookups should use the field to get this spelling.
     */
    public static final String KEY_WEATHER_INFO = "weatherinfo";
    /**
     * Pairs with LOGIN_TYPE_IN and LOGIN_TYPE_OUT further down, whose values are the strings 1 and
     * 0 rather than ints.
     */
    public static final String KEY_LOGIN_TYPE = "loginType";


    //自动登录
    public static final String KEY_ISAUTO_LOGIN="isAutoLogin";
    /**
     * URL_IS_REQUESTED, the all-lowercase path /public/isrequested, and KEY_IS_REQUESTED, the
     * camelCase isRequested, differ in case as well as prefix, so neither can stand in for the
     * other.
     */
    public static final String URL_IS_REQUESTED = "/public/isrequested";
    public static final String KEY_IS_REQUESTED = "isRequested";
    /**
     * Stores under lastCity, while KEY_LAST_DISTRICT uses lastDistrict, so city and district are
     * kept as separate entries.
     */
    public static final String KEY_LAST_SEARCH_CITY = "lastCity";

    /**
     * operatorID ends in an upper-case ID, matching the spelling of KEY_PARK_ID (parkID),
     * KEY_CARID (carID) and KEY_USER_ID (userID).
     */
    public static final String KEY_OPERATORID = "operatorID";
    public static final String KEY_IS_VISITED = "isVisited";


    /**
     * Points at /home/visitor/cancelvisitor, while URL_CANCEL_VISITOR in the endpoint group points
     * at /home/cancelvisitor. These are different paths, so swapping the fields changes which
     * endpoint is called.
     */
    public static final String URL_CANCEL_VISIT_RIGIST = "/home/visitor/cancelvisitor";
    /**
     * This key is loginAppType, which differs from KEY_LOGIN_TYPE (loginType), so the two can hold
     * different values side by side.
     */
    public static final String KEY_LOGIN_APP_TYPE="loginAppType";
    //微信支付
    public static final String KEY_IPSTRING = "spbill_create_ip";
    //停车缴费
    public static final String BROADCAST_GET_BILLS = "cn.com.pelrara.mobilepark.BROADCAST_GET_BILLS";
    /**
     * The _FORMSG and _FORDETAIL actions extend BROADCAST_GET_BILLS with a suffix. Because
     * matching is exact, a receiver registered only for the base action hears neither, and each
     * variant reaches only the receivers that list it.
     */
    public static final String BROADCAST_GET_BILLS_FORMSG = "cn.com.pelrara.mobilepark.BROADCAST_GET_BILLS_FORMSG";
    public static final String BROADCAST_GET_BILLS_FORDETAIL = "cn.com.pelrara.mobilepark.BROADCAST_GET_BILLS_FORDETAIL";
    public static final String URL_GET_UNPAYLIST = "/home/unpaylist";
    /**
     * The text is userInfo, even though the field name speaks of auth info, so a lookup by literal
     * must use userInfo. BROADCAST_UPDATE_USERINFO and URL_UPDATEUSERINFO are unrelated strings
     * despite the shared words.
     */
    public static final String KEY_AUTH_INFO = "userInfo";
    public static final String KEY_BILL_LIST = "billList";
    public static final String KEY_RS_SERVER_URL = "KEY_RS_SERVER_URL";
    public static final String KEY_CAR_DETAIL = "carDetail";
    public static final String KEY_CAR_VIEW_BO = "carViewBo";
    public static final String KEY_BILL = "bill";
    /**
     * The key paymentFlag matches by subject the path URL_SET_PAYMENT_FLAG_URL in the endpoint
     * group.
     */
    public static final String KEY_PAYMENT_FLAG = "paymentFlag";
    //    修改手机号
    public static final String URL_TEL_BIND = "/home/telBind";
    /**
     * BROADCAST_TEL_BIND and BROADCAST_TEL_BIND_SUCCESS differ only by a suffix, but exact action
     * matching keeps them separate, so each listener must register the action it wants.
     */
    public static final String BROADCAST_TEL_BIND = "cn.com.pelrara.mobilepark.BROADCAST_TEL_BIND";
    public static final String BROADCAST_TEL_BIND_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_TEL_BIND_SUCCESS";

    //    图片
    public static final String URL_CHANGE_HEAD_PIC = "/home/changeHeadPic";

    //    获取停车场详情
    public static final String URL_GET_PARK_DETAIL = "/public/getParkInfo";
    //我的车场
    public static final String KEY_PARKAUTH_FUNCS = "userAuthFuncs";
    /**
     * Both KEY_PARKAUTH_FUNCS (userAuthFuncs) and this key (userAuthParams) begin with userAuth,
     * although the field names say PARKAUTH, so lookups must go through the fields.
     */
    public static final String KEY_PARKAUTH_PARAMS = "userAuthParams";


    //    获取订单
    public static final String URL_GET_ORDERS = "/home/selectOrders";
    /**
     * BROADCAST_GET_ORDERS, BROADCAST_GET_MORE_ORDERS and BROADCAST_GET_ORDERS_FORDETAIL are three
     * separate actions. A listener for the first page does not also receive next-page results
     * unless it registers BROADCAST_GET_MORE_ORDERS too.
     */
    public static final String BROADCAST_GET_ORDERS = "cn.com.pelrara.mobilepark.BROADCAST_GET_ORDERS";
    public static final String BROADCAST_GET_MORE_ORDERS = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_ORDERS";
    public static final String BROADCAST_GET_ORDERS_FORDETAIL = "cn.com.pelrara.mobilepark.BROADCAST_GET_ORDERS_FORDETAIL";
    public static final String KEY_ORDER_LIST = "orderList";
    public static final String KEY_ORDER = "order";
    /**
     * The text is amountPayable. KEY_AMOUNT (amount), KEY_SHOULD_PAY (shouldPay) and
     * KEY_TOTAL_PRICE (totalPrice) are all different keys, so each figure sits under its own name.
     */
    public static final String KEY_AMOUNT_PAY_ABLE = "amountPayable";
    public static final String KEY_STAY_INFO = "stayInfo";
    /**
     * URL_GET_CAR_DETAIL holds the path /home/carDetail, while KEY_CAR_DETAIL holds the bare key
     * carDetail; only the leading path segments tell the two apart.
     */
    public static final String URL_GET_CAR_DETAIL = "/home/carDetail";


    //    获取我的车位
    public static final String URL_MY_SPACE_URL = "/home/parkingSpaces";
    /**
     * KEY_SPACE_COUNT (spaceCount) and KEY_COUNT (count) are different keys. KEY_PARKINGSPACE
     * (parkingSpace) is likewise distinct from KEY_PARKINGSPACE_ID and KEY_PARKINGSPACE_CODE.
     */
    public static final String KEY_SPACE_COUNT = "spaceCount";
    public static final String KEY_PARKINGSPACE = "parkingSpace";

    //    绑定车牌
    public static final String BROADCAST_SERCH_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_SERCH_PLATE";
    /**
     * The path /home/searchPlate uses the full word search, although this field and its broadcast
     * spell SERCH in their names. Only the values reach the outside, so renaming either field does
     * not change behaviour.
     */
    public static final String URL_SERCH_PLATE = "/home/searchPlate";
    public static final String KEY_PLATE = "plate";

    //    获取停车缴费详情
    public static final String KEY_VALUE = "value";
    /**
     * The path keeps the capital M in changePayMent and must be copied exactly. KEY_VALUE above it
     * holds the plain word value.
     */
    public static final String URL_CHANGE_PAY = "/home/changePayMent";

    //    删除账单
    public static final String URL_GET_DELETE_BILL_URL = "/home/deleteBill";

    //    我的优惠
    public static final String URL_GET_COUPONCAR_STATE = "/home/getCouponCarState";
    /**
     * The coupon list actions come as a pair, BROADCAST_GET_COUPONS and
     * BROADCAST_GET_MORE_COUPONS, with the same first-page versus next-page split as the order
     * actions.
     */
    public static final String BROADCAST_GET_COUPONS = "cn.com.pelrara.mobilepark.BROADCAST_GET_COUPONS";
    /**
     * couponList is also the text of KEY_COUPONLOG_LIST, so both fields name one key.
     */
    public static final String KEY_COUPON_LIST = "couponList";
    public static final String BROADCAST_GET_MORE_COUPONS = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_COUPONS";
    /**
     * totalNum and limitNum are separate keys from KEY_TOTAL_COUNT (totalCount) and KEY_COUNT
     * (count), so each count must be read with the key it was stored under.
     */
    public static final String KEY_TOTAL_NUM = "totalNum";
    public static final String KEY_LIMIT_NUM = "limitNum";
    /**
     * The value is the generic word type, identical to KEY_TYPE, so a single map can hold only one
     * value for the two.
     */
    public static final String KEY_COUPON_TYPE = "type";
    public static final String KEY_COUPON = "coupon";
    /**
     * The key is userOwnerState, while KEY_USER_OWNER_LIST uses userOwnerList.
     */
    public static final String KEY_OWNER_STATE = "userOwnerState";
    public static final String KEY_CAN_GIVE = "canGive";
    public static final String KEY_RULE_DESC = "ruleDesc";
    /**
     * NEW_ENERGY_PLATE is 1 and REGULAR_PLATE is 0. Because an int field defaults to 0, a plate
     * type that was never set reads as REGULAR_PLATE rather than as an unknown value.
     */
    public static final int NEW_ENERGY_PLATE = 1;
    public static final int REGULAR_PLATE = 0;
    /**
     * The key text keeps the spelling plateFormType from the field name.
     */
    public static final String KEY_PLATEFORM_TYPE = "plateFormType";
    public static final String KEY_LOGIN_FOR_FUNC = "loginForFunc";
    public static final String KEY_PARK = "park";
    public static final String KEY_PAGE_TYPE = "pageType";
    /**
     * Stores under requestID, with an upper-case ID.
     */
    public static final String KEY_REQUESTID = "requestID";
    public static final String KEY_IS_REQUEST_LOCATION = "isRequestLocation";
    /**
     * discountReceiveMsg is a key. The similarly named BROADCAST_DISCOUNT_RECEIVE_MSG further down
     * is an action string with the app prefix, and the two are never interchangeable.
     */
    public static final String KEY_DISCOUNT_RECIEVE_MSG = "discountReceiveMsg";

    //    协议
    public static final String URL_GET_ZFB_FREE_SIGN_URL = "/home/getAppSignUrl";
    /**
     * appSignUrl matches by name the path URL_GET_ZFB_FREE_SIGN_URL (/home/getAppSignUrl).
     * URL_CHANGE_FREE_SIGN_STATE_URL is a separate path.
     */
    public static final String KEY_ZFB_APP_FREE_SIGN = "appSignUrl";
    public static final String URL_CHANGE_FREE_SIGN_STATE_URL = "/home/changeFreeSignState";

    //    service
    public static final String URL_QUERY_PARK_RULES = "/home/membercard/parksoftdesc";
    /**
     * The membercard endpoints all sit under /home/membercard/. URL_QUERY_PARK_RULES holds exactly
     * the same path, ending in parksoftdesc, as URL_GET_PARK_SOFTDESC, declared later.
     */
    public static final String URL_QUERY_SUPPORT_CARD_PARK = "/home/membercard/parklist";
    /**
     * parkList is one of several park-list keys. KEY_PARK_LIST (list), KEY_PARKS_LIST (parks) and
     * KEY_INVOICE_PARK_LISTS (parkLists) are all different texts.
     */
    public static final String KEY_SUPPORT_CARD_LIST = "parkList";
    public static final String URL_QUERY_PARK_CARD_LIST = "/home/membercard/parkcardlist";
    /**
     * BROADCAST_QUERY_PARK_RULES, BROADCAST_QUERY_SUPPORT_CARD_PARK and
     * BROADCAST_QUERY_PARK_CARD_LIST each match by name one of the three query paths just above.
     */
    public static final String BROADCAST_QUERY_PARK_RULES = "cn.com.pelrara.mobilepark.BROADCAST_QUERY_PARK_RULES";
    public static final String BROADCAST_QUERY_SUPPORT_CARD_PARK = "cn.com.pelrara.mobilepark.BROADCAST_QUERY_SUPPORT_CARD_PARK";
    public static final String BROADCAST_QUERY_PARK_CARD_LIST = "cn.com.pelrara.mobilepark.BROADCAST_QUERY_PARK_CARD_LIST";
    /**
     * Bind, disable and remove each have an action here and a separate _SUCCESS action in the
     * broadcast group, such as BROADCAST_BIND_MEMBER_CARD_SUCCESS. Registering the plain action
     * does not deliver the success action.
     */
    public static final String BROADCAST_BIND_MEMBER_CARD = "cn.com.pelrara.mobilepark.BROADCAST_BIND_MEMBER_CARD";
    public static final String BROADCAST_DISABLE_MEMBER_CARD = "cn.com.pelrara.mobilepark.BROADCAST_DISABLE_MEMBER_CARD";
    public static final String KEY_CARD_LOG_LIST = "cardLogList";
    /**
     * invoiceBankCount shares the invoice wording of keys declared later, such as KEY_INVOICE_BANK
     * (invoiceBank), but it is its own key.
     */
    public static final String KEY_INVOICE_BANK_COUNT = "invoiceBankCount";
    public static final String URL_GET_EXCHANGE_INFO = "/home/membercard/exchangeinfo";
    public static final String URL_GET_CARD_EXCHANGE_LOG = "/home/membercard/cardlog";
    public static final String BROADCAST_REMOVE_MEMBER_CARD = "cn.com.pelrara.mobilepark.BROADCAST_REMOVE_MEMBER_CARD";
    public static final String URL_BIND_MEMBER_CARD = "/home/membercard/bind";
    public static final String URL_DISABLE_MEMBER_CARD = "/home/membercard/disable";
    public static final String URL_REMOVE_MEMBER_CARD = "/home/membercard/remove";
    /**
     * The path ends in exchangediscount, while the action string of BROADCAST_EXCHANGE_DISCOUTN
     * carries DISCOUTN inside its value, so each must be used through its field.
     */
    public static final String URL_EXCHANGE_DISCOUTN = "/home/membercard/exchangediscount";
    //    修改密码
    public static final String BROADCAST_CHANGE_PASSWORD = "cn.com.pelrara.mobilepark.BROADCAST_CHANGE_PASSWORD";

    //    微信
    public static final String WX = "http://weixin.qq.com";
    /**
     * wxPay and wxAppID are data keys. BROADCAST_WX_PAY_FINISH and BROADCAST_WX_BUY_PAY_FINISH,
     * declared later, are two distinct completion actions, so a receiver needs both in its filter
     * to hear either kind of finish.
     */
    public static final String KEY_WXPAY_DATA = "wxPay";
    public static final String KEY_WEIXIN_APPID = "wxAppID";
    public static final String BROADCAST_WX_PAY_FINISH = "cn.com.pelrara.mobilepark.BROADCAST_WX_PAY_FINISH";
    //注册
    public static final String BROADCAST_GET_SMSCODE = "cn.com.pelrara.mobilepark.BROADCAST_GET_SMSCODE";
    /**
     * smscode and smscodetype are all lowercase, unlike most keys. By name they pair with
     * URL_GET_SMSCODE and BROADCAST_GET_SMSCODE.
     */
    public static final String KEY_SMSCODE = "smscode";
    public static final String KEY_SMSCODE_TYPE = "smscodetype";
    //获取地区
    public static final String URL_GET_LOCATION_INFO = "/public/v3api/getLocationInfo";
    /**
     * province, city and district are three separate keys. KEY_CITY_NAME and KEY_CITY_NO add
     * cityName and cityNo beside city rather than replacing it.
     */
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_CITY_NAME = "cityName";
    public static final String KEY_CITY_NO = "cityNo";


    //找车
    public static final String BROADCAST_FIND_CAR_SCAN = "cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_SCAN";
    /**
     * BROADCAST_FIND_CAR_SCAN and its _SAVE variant are distinct actions.
     * BROADCAST_FIND_CAR_PIC_PATH is an action, whereas KEY_FINDCAR_PHOTO_PATH is a key, although
     * both speak of a picture path.
     */
    public static final String BROADCAST_FIND_CAR_SCAN_SAVE = "cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_SCAN_SAVE";
    public static final String BROADCAST_FIND_CAR_PIC_PATH = "cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_PIC_PATH";

    public static final String KEY_FINDCAR_PHOTO_PATH = "KEY_FINDCAR_PHOTO_PATH";
    /**
     * carID and outParkUID carry upper-case ID suffixes, like the other identifier keys.
     */
    public static final String KEY_CARID = "carID";
    public static final String KEY_OUT_PARK_UID = "outParkUID";
    /**
     * KEY_COORDX and KEY_COORDY store under their own upper-case names. KEY_USER_COORDX (coordX),
     * KEY_COORDINATEX (coordinateX) and KEY_USER_X (userX) are unrelated strings, and so are their
     * Y counterparts.
     */
    public static final String KEY_COORDX = "KEY_COORDX";
    public static final String KEY_COORDY = "KEY_COORDY";

    //查询地图坐标点版本号
    public static final String URL_GET_MAP_PACKAGE = "/home/parkingspacepoint/package";

    //查询地图坐标点Feature版本号
    public static final String URL_GET_MAP_FEATURE = "/home/parkingspacepoint/searchfeature";

    //查询地图坐标点数据
    public static final String URL_GET_MAP_POINT = "/home/parkingspacepoint/searchmappoint";

    //车位管理
    public static final String URL_GET_MYPARKSPACE = "/home/parkingSpaceAuth/query";

    /**
     * Holds the same path as URL_SEARCH_NEAR_PARKS in the search group, so the two fields reach
     * one endpoint.
     */
    public static final String URL_MY_NEAR_PARK = "/public/searchNearParks";
    /**
     * homeInit, homeNearInit, homeWeatherInit and homeCarInit are four separate keys, so each can
     * be set or cleared on its own.
     */
    public static final String KEY_HOME_INIT = "homeInit";
    public static final String KEY_HOME_NEAR = "homeNearInit";
    public static final String KEY_HOME_WEATHER = "homeWeatherInit";
    public static final String KEY_HOME_CAR = "homeCarInit";
    /**
     * KEY_IS_FROM_HOME stores under its own name, while KEY_ISFROM_MAIN below uses isFROMMAIN with
     * upper-case FROMMAIN, so the two flags never collide.
     */
    public static final String KEY_IS_FROM_HOME = "KEY_IS_FROM_HOME";

    //冷暖------------
    public static final String KEY_CURWEARHER = "KEY_CURWEARHER";

    //发起订单的参数
    public static final String KEY_ISFROM_MAIN = "isFROMMAIN";
    public static final String KEY_UNIQUE = "unique";
    public static final String KEY_PARK_ID = "parkID";
    public static final String KEY_PLATE_LIST = "plateList";
    /**
     * entranceIndex and direction are separate keys. KEY_PARK_ENTRANCE_POINT (parkEntrancePoint)
     * is a third, unrelated entrance key.
     */
    public static final String KEY_ENTRANCE_INDEX = "entranceIndex";
    public static final String KEY_DIRECTION = "direction";
    /**
     * parkName is also the text of KEY_PARKNAME in the parameter group, so either field addresses
     * that one key.
     */
    public static final String KEY_PARK_NAME = "parkName";
    /**
     * coordinateX and coordinateY make up one of several coordinate key pairs in the class, each
     * pair spelled differently.
     */
    public static final String KEY_COORDINATEX = "coordinateX";
    public static final String KEY_COORDINATEY = "coordinateY";

    //预约停车
    public static final String URL_GET_RENTSPACE_PLATE = "/home/getUnreservedBindPlateByPark";
    /**
     * rentID keeps the upper-case ID. KEY_RENT_SPACE_MAP stores under parkReservationMap, a text
     * unrelated to its field name.
     */
    public static final String KEY_RENT_ID = "rentID";
    public static final String KEY_RENT_SPACE_MAP = "parkReservationMap";
    public static final String KEY_RENT_SPACE_LIST = "publishedParkingSpaceList";
    public static final String KEY_RENTINFO = "rentInfo";
    /**
     * reservedParkingSpaceList is also the text of KEY_RESERVED_PARKING_SPACE_LIST a few lines
     * down, so the two fields name the same key.
     */
    public static final String KEY_RESERVATION_SPACE_LIST = "reservedParkingSpaceList";

    /**
     * By name, shareUserID relates to the car-sharing paths URL_SHARE_CAR and URL_DELETE_SHARE_CAR
     * in the endpoint group.
     */
    public static final String KEY_SHARE_USER_ID="shareUserID";

    /**
     * oldPlate and newPlate are different keys, so one map can carry both values of a plate
     * change.
     */
    public static final String KEY_OLD_PLATE="oldPlate";
    public static final String KEY_NEW_PLATE="newPlate";

    public static final String KEY_RESERVED_PARKING_SPACE_LIST="reservedParkingSpaceList";
    /**
     * success is a key distinct from KEY_RESULT (result) and KEY_RESULT_STATUS (status).
     */
    public static final String KEY_SUCCESS="success";

    /**
     * username is all lowercase. KEY_USER_PHONE (userPhone) and KEY_PHONE (phone) are two more
     * keys of their own.
     */
    public static final String KEY_USER_NAME="username";
    public static final String KEY_PHONE="phone";

    public static final String KEY_PLATES="plates";

    /**
     * payType, pay_type (KEY_PAY_TYPE) and paymentType (KEY_PAYMENT_TYPE) are three different
     * strings, and mixing up the fields means reading a key that was never written.
     */
    public static final String KEY_PAYTYPE="payType";

    public static final String KEY_MY_CARD_TICKET="cardTicket";

    public static final String KEY_UNIT_FEE="unitFee";

    public static final String KEY_MEMBER_POINTS="memberPoints";

    public static final String KEY_MEMBER_FREE_MONEY="memberFreeMoney";

    public static final String KEY_SERVER_URL="KEY_SERVER_URL";

    /**
     * contentUrl, contentTittle and imgUrl follow. The title key is spelled contentTittle in its
     * value, so readers must use the field.
     */
    public static final String KEY_CONTENT_URL="contentUrl";

    public static final String KEY_CONTENT_TITTLE="contentTittle";

    public static final String KEY_IMAGE_URL="imgUrl";

    /**
     * KEY_FROM_MSG stores under its own name, while KEY_HAS_FROM_MSG stores under hasDoFromMsg.
     */
    public static final String KEY_FROM_MSG="KEY_FROM_MSG";


    /**
     * last_search_park_num uses underscores. It is one of the few snake_case keys, alongside
     * KEY_IPSTRING and KEY_PAY_TYPE.
     */
    public static final String KEY_LAST_SEARCH_PARK_NUM="last_search_park_num";

    public static final String KEY_LAST_DISTRICT="lastDistrict";

    //推送用参数
    public static final String IS_QUIT="IS_QUIT";
    /**
     * deviceToken and staticDeviceToken are distinct keys, so two token values can be kept side by
     * side.
     */
    public static final String KEY_DEVICE_TOKEN="deviceToken";
    public static final String KEY_STATIC_DEVICE_TOKEN="staticDeviceToken";

    public static final String KEY_MSG_LIST="msgList";
    public static final String KEY_DELAY_RULE_LIST="delayRuleList";
    /**
     * LOGIN_TYPE_IN and LOGIN_TYPE_OUT are the strings 1 and 0, not ints. They must be compared
     * with equals, and an int such as 1 must be turned into text before comparing.
     */
    public static final String LOGIN_TYPE_IN="1"; // 进入
    public static final String LOGIN_TYPE_OUT="0"; // 返回

    public static final String  KEY_DISCOUNTCODE="discountCode";

    public static final String KEY_HAS_FROM_MSG="hasDoFromMsg";

    public static final String KEY_PARKSPACEOCCUPY_MAP="parkspaceOccupyMap";

    public static final String KEY_UNREADMSG_NOTICE="unReadMsgNotice";

    /**
     * The value is lastMsgID, with an upper-case ID.
     */
    public static final String KEY_LAST_READ_MSGID="lastMsgID";

    /**
     * StatDiscountList begins with a capital letter, as do AppParkeleDiscontList,
     * AppMyCarParkInfo, AppUserAuth, AppVersionList, AppUserList, DicItemList, CarCertificateData,
     * ParkAuthType and IsInPark. Lookups are case-sensitive, so the capitals are part of each key.
     */
    public static final String KEY_STAT_DISCOUNT_LIST="StatDiscountList";

    public static final String KEY_IS_ROADSIDE="isRoadside";

    public static final String KEY_USER_PHONE="userPhone";

    //路侧停车
    public static final String KEY_PARKSPACE_LIST="parkspaceList";
    public static final String KEY_BILL_IN_TIME="billInTime";

    public static final String KEY_ISSUEID="issueID";
    public static final String KEY_AMOUNT_VALID_TIME="amountValidTime";

    public static final String KEY_DEDUCTION_TYPE="deductionType";




    public static final String KEY_RENT_TIME="rentTime";

    public static final String KEY_RENT_TYPE="rentType";

    /**
     * phoneNumberReg, telNumberRegExp, plateNumberReg and plateNumberRegExp are four different
     * keys. The Reg and RegExp endings are part of each key's text.
     */
    public static final String KEY_PHONE_NUMBER_REG="phoneNumberReg";



    public static final String KEY_ID_CODE="idCode";

    public static final String DESCRIPTOR = "com.umeng.share";

    /**
     * URL_GET_USER_AUTH (/home/getUserAuth), URL_GET_AUTH_FUNC (/home/getUserAuthFuncs) and
     * URL_GET_USER_AUTH_TYPE (/home/v3api/getUserAuthType) are three different paths despite the
     * shared words.
     */
    public static final String URL_GET_USER_AUTH="/home/getUserAuth";

    public static final String KEY_ISPRESENCE="isPresence";

    /**
     * appCars and appCar differ by one letter and are different keys; KEY_APPCARS_WITH_SHARE adds
     * a third, appCarsWithShare.
     */
    public static final String KEY_APP_CARS="appCars";

    public static final String KEY_APP_CAR="appCar";

    public static final String KEY_APP_BILL="appBill";

    public static final String KEY_APP_PARKELE_DISCONT_LIST="AppParkeleDiscontList";

    //申请请求V3
    public static final String URL_IDENTIFY_REQUEST_V3="/home/v3api/userAuthApply";

    //申请请求
    public static final String URL_IDENTIFY_REQUEST="/home/userAuthApply";

    /**
     * This single action sits beside two request paths, URL_IDENTIFY_REQUEST and
     * URL_IDENTIFY_REQUEST_V3, which differ by the /v3api/ segment.
     */
    public static final String BROADCAST_IDENTIFY_REQUEST="cn.com.pelrara.mobilepark.BROADCAST_IDENTIFY_REQUEST";

    //获取认证类型
    public static final String URL_IDENTIFY_TYPE_REQUEST="/home/getParkAuthType";
    /**
     * The key text is parkAuthTpyeList, with the letters of Type in that order. A key written as
     * parkAuthTypeList would not match, so use the field.
     */
    public static final String KEY_PARKAUTH_TYPE = "parkAuthTpyeList";

    //设置是否在车场内
    public static final String URL_SET_LEAVE="/home/roadside/applyleave";

    /**
     * Matches by name the path URL_GET_PARKSPACEINFO (/home/getParkSpaceInfo), which differs from
     * URL_GET_USER_PARK_SPACE_INFO (/home/apiV3/getParkSpaceInfo).
     */
    public static final String BROADCAST_GET_PARKSPACEINFO = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKSPACEINFO";

    public static final String KEY_APP_PARK_SPACE_INFO = "appParkSpaceInfo";

    public static final String KEY_APP_MY_CAR_PARK_INFO="AppMyCarParkInfo";

    public static final String URL_GET_PARKSPACEINFO="/home/getParkSpaceInfo";

    /**
     * errorType is also the text of KEY_ERROR_TYPE in the parameter group, so both fields address
     * one key.
     */
    public static final String KEY_ERRORTYPE="errorType";

    //绑定车牌再次提醒
    public static final String KEY_NONOTICE_TIME="noNoticeTime";

    /**
     * usedDiscounts, canUsedDiscount and autoSelectDiscount are separate keys about discounts,
     * none equal to discountList.
     */
    public static final String KEY_USEDISCOUNTS_LIST="usedDiscounts";

    /**
     * Has the same action text as BROADCAST_REFRESH_COUPONS in the broadcast group. A receiver
     * registered for either field is called for broadcasts sent under both.
     */
    public static final String BROADCAST_ASK_COUPONS = "cn.com.pelrara.mobilepark.BROADCAST_ASK_COUPONS";
    //获取优惠券
    public static final String URL_ASK_COUNPONS = "/home/v3api/getCanUseDiscount";

    public static final String KEY_PARK_SERVICE_LIST="parkServiceList";

    /**
     * The path segment here is apiV3, while other paths use v3api, such as URL_ASK_COUNPONS just
     * above. Both spellings exist side by side, and each path must be kept exactly as written.
     */
    public static final String URL_SEARCH_PARKING_SPACE="/public/apiV3/getRentParkingspaces";

    //搜索车场
    public static final String BROADCAST_SEARCH_PARKS = "cn.com.pelrara.mobilepark.BROADCAST_SEARCH_PARKS";

    public static final String URL_SELECT_COUPONS="/home/selectCoupons";

    public static final String URL_AUTOCOMPLETE_PARKS="/public/autocompleteparks";

    /**
     * This action uses the sellmanager.update prefix rather than the app's main one. Matching is
     * on the whole string, so sender and receiver must both take it from this field.
     */
    public static final String BROADCAST_AUTOCOMPLETE_PARKS="cn.com.pelrara.sellmanager.update.BROADCAST_AUTOCOMPLETE_PARKS";

    /**
     * The history path is /home/replylist. KEY_REPLY_LIST, whose name matches it, stores under
     * requestList.
     */
    public static final String URL_GET_REQUEST_HELP_HISTORY="/home/replylist";

    /**
     * Uses the mobileparkbusiness prefix instead of the app's main one, and differs from
     * BROADCAST_IDENTIFY_AUTH in the broadcast group.
     */
    public static final String BROADCAST_IDENTIFY_MYAUTH="cn.com.pelrara.mobileparkbusiness.BROADCAST_IDENTIFY_MYAUTH";

    public static final String KEY_SEARCH_TYPE="searchType";

    public static final String KEY_APP_USER_AUTH="AppUserAuth";

    public static final String KEY_USER_AUTH_LIST="userAuthList";

    public static final String KEY_USER_OWNER_LIST="userOwnerList";

    //长租
    public static final String KEY_LONGRENT="longRent";

    /**
     * longRentableParkingSpace and rentableParkingSpace (KEY_RENTABLE_PARKING_SPACE) differ by the
     * long prefix. rentableParkingSpaceList (KEY_PARKING_SPACE_LIST) is a third key.
     */
    public static final String KEY_LONG_RENTABLE_PARKING_SPACE="longRentableParkingSpace";

    public static final String KEY_IS_CONTROL_CITY="isControlCity";

    public static final String URL_GET_PARKINGSPACEORDER="/home/appParkingSpaceOrder/query";

    public static final String KEY_PARKSPACE_ORDER_LIST="parkSpaceOrderList";

    public static final String BROADCAST_GET_PARKSPACEORDER = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKSPACEORDER";

    /**
     * Differs from BROADCAST_GET_PARKSPACEORDER only by the trailing 1, which is enough for exact
     * matching to treat the two as unrelated actions.
     */
    public static final String BROADCAST_GET_PARKSPACEORDER1 = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKSPACEORDER1";

    /**
     * localShowVistorRegistration keeps the spelling Vistor in its text.
     */
    public static final String KEY_LOCAL_SHOW_VISTORREGISTRATION="localShowVistorRegistration";


    //找车-------------------
    public static final String BROADCAST_FIND_CAR_DOWN_MAP = "cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP";

    /**
     * BROADCAST_FIND_CAR_DOWN_MAP and its _DATA variant are separate actions. The map download
     * outcomes have actions of their own further down (BROADCAST_MAP_DOWNLOAD_SUCCESS,
     * BROADCAST_MAP_CHECK_FAIL and BROADCAST_MAP_DOWNLOAD_FAIL).
     */
    public static final String BROADCAST_FIND_CAR_DOWN_MAP_DATA = "cn.com.pelrara.mobilepark.BROADCAST_FIND_CAR_DOWN_MAP_DATA";

    public static final String KEY_COUNT="count";
    //全局模块化功能
    public static final String BROADCAST_GET_MODULE_FORCENTER="cn.com.pelrara.mobilepark.BROADCAST_GET_MODULE_FORCENTER";
    /**
     * funcList is the module-list key. KEY_MY_FUNC_MODULE and KEY_MY_FUNC_MODULE_VERSION below
     * store under their own upper-case names instead.
     */
    public static final String KEY_APP_FUNC_MODULE="funcList";

    //个人中心模块化功能
    public static final String KEY_MY_FUNC_MODULE="KEY_MY_FUNC_MODULE";

    public static final String KEY_MY_FUNC_MODULE_VERSION="KEY_MY_FUNC_MODULE_VERSION";
    /**
     * The key text is clientVersion. KEY_SYS_VERSION_NUM (sysVersionNum) and
     * KEY_HULVE_UPADTE_VERSION (updateVersion) are further distinct version keys.
     */
    public static final String KEY_VERSION="clientVersion";

    //增加未支付订单
    public static final String BROADCAST_QUERY_NOTPAY_ORDER="cn.com.pelrara.mobilepark.BROADCAST_QUERY_NOTPAY_ORDER";

    /**
     * Both roadside unpaid-order paths share /home/roadsideUnpayOrder/ and end in state and add
     * respectively.
     */
    public static final String URL_GET_UNPAY_ORDER_STATE="/home/roadsideUnpayOrder/state";
    public static final String URL_GET_UNPAY_PAY="/home/roadsideUnpayOrder/add";

    /**
     * getUnPayBills has a capital P and is a separate endpoint from /home/unpaylist
     * (URL_GET_UNPAYLIST).
     */
    public static final String  URL_FREE_UNPAY_BILL_URL="/home/getUnPayBills";
    public static final String URL_FREE_UNSIGN_URL="/home/freePasswordUnSign";

    /**
     * hasUnpay, unpayList, unpayTotal, unpayAmount and unpayRecordIDs are five distinct keys.
     * KEY_UNPAY_RECORD_LIST (unpayRecordList) is a sixth, different from unpayRecordIDs.
     */
    public static final String KEY_HAS_UNPAY="hasUnpay";
    public static final String KEY_UNPAY_LIST="unpayList";
    public static final String KEY_UNPAY_TOTAL="unpayTotal";
    public static final String KEY_UNPAY_AMOUNT="unpayAmount";
    public static final String KEY_UNPAY_RECORD_IDS="unpayRecordIDs";

    /**
     * Each push-message action from here down matches only its own exact text. IntentFilter has no
     * wildcard for actions, so a receiver for every push type must list each action separately.
     */
    public static final String BROADCAST_NORMAL_MSG="cn.com.pelrara.mobilepark.BROADCAST_NORMAL_MSG";

    public static final String BROADCAST_ROADSIDE_UNPAY_MSG="cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_UNPAY_MSG";

    public static final String BROADCAST_WITHDRAW_MSG="cn.com.pelrara.mobilepark.BROADCAST_WITHDRAW_MSG";
    public static final String BROADCAST_BIND_PLATE="cn.com.pelrara.mobilepark.BROADCAST_BIND_PLATE";
    public static final String BROADCAST_UNBIND_PLATE="cn.com.pelrara.mobilepark.BROADCAST_UNBIND_PLATE";

    public static final String BROADCAST_SPACE_RESERVED_MSG="cn.com.pelrara.mobilepark.BROADCAST_SPACE_RESERVED_MSG";

    public static final String BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_CANCELED_RECEIVE_MSG";

    public static final String BROADCAST_PARKINGSPACE_CANCEL_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_CANCEL_MSG";

    public static final String BROADCAST_BANGDINGPLATE_MSG="cn.com.pelrara.mobilepark.BROADCAST_BANGDINGPLATE_MSG";

    public static final String BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_PUBLISHING_RECEIVE_MSG";

    public static final String BROADCAST_PARKINGSPACE_FINISH_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_FINISH_MSG";

    /**
     * The action text contains RESERVATION__FINISH with two underscores, while the field name has
     * one, so a literal built from the field name would not match.
     */
    public static final String BROADCAST_RESERVATION_FINISH_MSG="cn.com.pelrara.mobilepark.BROADCAST_RESERVATION__FINISH_MSG";

    public static final String BROADCAST_RESERVATION_SUCCESS_MSG="cn.com.pelrara.mobilepark.BROADCAST_RESERVATION_SUCCESS_MSG";

    /**
     * REVERSATION is spelled the same way in the field names and the action texts of both
     * reservation overtime messages, so name and value agree for these.
     */
    public static final String BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_NEAR_OVERTIME_RECEIVE_MSG";

    public static final String BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_NEAR_OVERTIME_RECEIVE_MSG";

    public static final String BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_ALREADY_OVERTIME_RECEIVE_MSG";

    public static final String BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_REVERSATION_ALREADY_OVERTIME_RECEIVE_MSG";

    public static final String BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_MANUAL_PUBLISH_RECEIVE_MSG";

    public static final String BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RESERVATION_MIND_RECEIVE_MSG";

    /**
     * Sits under /home/rent/, the same prefix as the rent info, rent time, renewal and reservation
     * paths further down.
     */
    public static final String URL_STOP_RENT="/home/rent/stoprent";

    public static final String BROADCAST_VISITOR_PLATE="cn.com.pelrara.mobilepark.BROADCAST_VISITOR_PLATE";

    /**
     * visitendtime and visitstarttime are all lowercase, unlike KEY_ENDTIME (endTime) and
     * KEY_STARTTIME (startTime), so the visit keys and the generic time keys never overlap.
     */
    public static final String KEY_VISIT_ENDTIME = "visitendtime";
    public static final String KEY_VISIT_STARTTIME = "visitstarttime";
    public static final String KEY_VISITOR_NAME = "visitorName";
    public static final String KEY_VISITOR_PHONE = "visitorPhone";
    public static final String KEY_VISITOR_PLATE = "visitorPlate";
    /**
     * visitorsex is all lowercase, while visitorName, visitorPhone and visitorPlate are camelCase.
     */
    public static final String KEY_VISITOR_SEX = "visitorsex";
    public static final String KEY_FOR_OTHER = "other";//是否用于他人登记

    public static final String KEY_PLATE_NUMBER_REG_EXP="plateNumberRegExp";

    public static final String KEY_TEL_NUMBER_REG_EXP="telNumberRegExp";


    public static final String KEY_TOTAL_PRICE="totalPrice";


    /**
     * BROADCAST_LOCKCAR_MSG and BROADCAST_AUTH_MSG are separate from BROADCAST_LOCKCAR_SUCCESS in
     * the broadcast group; each matches only itself.
     */
    public static final String BROADCAST_LOCKCAR_MSG="cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_MSG";

    public static final String BROADCAST_AUTH_MSG="cn.com.pelrara.mobilepark.BROADCAST_AUTH_MSG";

    /**
     * toAppUserID and appUserID (KEY_APP_USER_ID) are different keys, and KEY_APP_USER (appUser)
     * is distinct from both.
     */
    public static final String KEY_TO_APP_USER_ID="toAppUserID";

    /**
     * The lock owner key is the bare word owner.
     */
    public static final String KEY_LOCK_OWNER="owner";

    public static final String KEY_CAR_UNIT="carUnit";

    public static final String KEY_CAR_MODEL="carModel";

    public static final String KEY_APP_USER_ID="appUserID";


    public static final String BROADCAST_COMMAND_SENDAUTH="cn.com.pelrara.mobilepark.BROADCAST_COMMAND_SENDAUTH";

    public static final String KEY_IS_FAVORITE="isFavorite";

    /**
     * lockflag is all lowercase, unlike KEY_LOCK_CAR_MSG (lockCarMsg) and KEY_LOCK_PARKINGSPACE
     * (lockParkingSpace).
     */
    public static final String KEY_LOCK_FLAG="lockflag";

    /**
     * The lock path is /home/lockCar. The bind path URL_BIND_LOCK_PLATE is a separate endpoint,
     * /home/bindPlate.
     */
    public static final String URL_LOCK_CAR_PLATE="/home/lockCar";

    /**
     * The key is plateBinded, a text not derived from the field name.
     */
    public static final String KEY_CHECK_PLATE_BIND="plateBinded";

    public static final String KEY_REG_INFO="regInfo";

    /**
     * The path /home/visitor/checkvisitor matches by name the action BROADCAST_CHECK_VISITOR.
     */
    public static final String URL_CHECK_VISITOR="/home/visitor/checkvisitor";

    public static final String KEY_VISITOR_ID="visitorID";

    public static final String KEY_IN_TIME="inTime";

    /**
     * discountList is also the text of KEY_PARKDISCOUNTLIST in the parameter group, so the two
     * fields refer to one key.
     */
    public static final String KEY_DISCOUNT_LIST="discountList";

    public static final String KEY_SHOULD_PAY="shouldPay";

    /**
     * routeList and drivingRouteResult are camelCase keys, whereas KEY_ROUTE_PLAN_NODE stores
     * under KEY_PLAN_NODE, which drops ROUTE from its text.
     */
    public static final String KEY_ROUTE_LIST="routeList";

    public static final String KEY_DRIVING_ROUTE_RESULT="drivingRouteResult";
    public static final String KEY_WEATHER_RESULT="weatherResult";
    public static final String KEY_ROUTE_PLAN_NODE = "KEY_PLAN_NODE";
    public static final String KEY_FROM_ROUTE_TO_MAIN="KEY_FROM_ROUTE_TO_MAIN";

    public static final String KEY_REMARK = "remark";
    public static final String KEY_UNPAY_RECORD_LIST = "unpayRecordList";

    /**
     * parkIDs is the plural with upper-case IDs, while KEY_PARK_ID is parkID.
     */
    public static final String KEY_PARK_ID_LIST = "parkIDs";
    public static final String KEY_ADDRESS = "address";

    public static final String KEY_VISIT_QRCODE = "visitQRCode";

    /**
     * The card list path is /home/membercard/cardlist. KEY_PARK_CARD_LIST holds cardList, which
     * differs from KEY_USER_CARD_LIST (userCardList).
     */
    public static final String URL_SELECT_PARKCARD="/home/membercard/cardlist";

    /**
     * offset and rows are a second pair of paging keys beside curPage and totalCount. The two
     * pairs have different texts, so a reader must use the pair its writer used.
     */
    public static final String KEY_OFFSET="offset";
    public static final String KEY_ROWS="rows";
    public static final String KEY_PARK_CARD_LIST="cardList";
    public static final String KEY_CAN_APP_PAY="canAppPay";
    public static final String KEY_USER_CARD_LIST="userCardList";
    /**
     * memberCards and memberCard (KEY_MEMBER_CARD) differ only by the final s and are separate
     * keys.
     */
    public static final String KEY_MEMBER_CARDS="memberCards";
    public static final String KEY_APP_USER="appUser";
    public static final String KEY_MEMBER_CARD="memberCard";
    /**
     * img is distinct from imgUrl (KEY_IMAGE_URL) and imgUrls (KEY_IMAGE_URLS).
     */
    public static final String KEY_IMAGE="img";
    public static final String KEY_CARD_TYPE="cardType";
    public static final String KEY_AUTHORIZED="authorized";
    public static final String KEY_MEMBER_CARD_JSONRULE="memberCardJsonRule";

    /**
     * appMemberCardID keeps the app prefix that KEY_MEMBER_CARD (memberCard) lacks.
     */
    public static final String KEY_MEMBER_CARD_ID="appMemberCardID";

    public static final String KEY_AUTOSELECTDISCOUNT="autoSelectDiscount";

    /**
     * canUsedDiscount keeps the form Used in its text.
     */
    public static final String KEY_CANUSEDISCOUNT="canUsedDiscount";

    public static final String URL_CHECK_COUNPONS_LIMIT="/home/limitDiscount";

    public static final String URL_BIND_PARKDISCOUNT="/home/binddiscountcode";

    /**
     * message is a separate key from msg (KEY_MSG).
     */
    public static final String KEY_MESSAGE="message";

    public static final String BROADCAST_FEEDBACK="cn.com.pelrara.mobilepark.BROADCAST_FEEDBACK";

    public static final String BROADCAST_CHECK_COUPONS_SELECT="cn.com.pelrara.mobilepark.BROADCAST_CHECK_COUPONS_SELECT";

    /**
     * invoice is the data key. KEY_INVOICE_BILL_LIST, KEY_INVOICE_BILL_TYPE, KEY_INVOICE_BILL_IDS
     * and KEY_INVOICE_BILL_TOTAL each add a suffix, with IDS and TOTAL written in upper case
     * inside the text.
     */
    public static final String KEY_DATA_INVOICE="invoice";

    public static final String KEY_INVOICE_BILL_LIST="invoiceBillList";

    /**
     * The invoice paths mix /home/v3api/getInvoiceParks with several under /home/invoice/, whose
     * last segments are getTempBill, issue, history, details, bills and invoiceRecordList.
     */
    public static final String URL_GET_INVOICE_PARKS="/home/v3api/getInvoiceParks";

    public static final String KEY_INVOICE_PARK_LISTS="parkLists";

    public static final String KEY_INVOICE_BILL_TYPE="invoiceBillType";

    /**
     * The key text is invoiceRegTel, shorter than the field name.
     */
    public static final String KEY_INVOICE_REG_TELNO="invoiceRegTel";

    public static final String KEY_INVOICE_BANK="invoiceBank";

    public static final String KEY_INVOICE_ADDRESS="invoiceAddress";

    public static final String KEY_INVOICE_BILL_IDS="invoiceBillIDS";

    public static final String URL_GET_INVOICE_TEMP_BILLS="/home/invoice/getTempBill";

    public static final String URL_REQUEST_INVOICE="/home/invoice/issue";

    public static final String URL_GET_INVOICE_HISTORY="/home/invoice/history";

    public static final String KEY_VISITOR_MSG="visitorMsg";

    public static final String KEY_PARK_CONTENT="KEY_PARK_CONTENT";

    public static final String KEY_VISITOR_TYPE="visitorType";

    /**
     * The reservation paths sit under /home/rent/parkingspace/ and end in cancelreservation and
     * reservation.
     */
    public static final String URL_GET_CANCEL_YUYUE="/home/rent/parkingspace/cancelreservation";

    public static final String URL_GET_YUYUE_SPACE="/home/rent/parkingspace/reservation";

    /**
     * Long rent has fee and renewal paths under /home/rent/, while its two add paths sit under
     * /home/longRentOrder/ and /home/longRentRenewal/.
     */
    public static final String URL_GET_LONG_RENT="/home/rent/longrentfee";

    public static final String URL_GET_LONG_RENT_PAY="/home/longRentOrder/add";

    public static final String URL_GET_LONG_RENT_XU="/home/rent/renewal";

    public static final String URL_GET_LONG_RENT_XU_PAY="/home/longRentRenewal/add";

    /**
     * A second pay-finish action, distinct from BROADCAST_WX_PAY_FINISH; a receiver listening for
     * one does not get the other.
     */
    public static final String BROADCAST_WX_BUY_PAY_FINISH="cn.com.pelrara.mobilepark.BROADCAST_WX_BUY_PAY_FINISH";


    public static final String KEY_RENT_PARK_SPACE="rentParkingSpace";

    public static final String BROADCAST_LONG_RENT_XU="cn.com.pelrara.mobilepark.BROADCAST_LONG_RENT_XU";

    /**
     * rentRepeat and rentRepeatStr are separate keys, so a repeat setting and its text form can be
     * stored together.
     */
    public static final String KEY_RENT_PERIOD_REPEAT="rentRepeat";

    public static final String KEY_RENT_PERIOD_REPEAT_STR="rentRepeatStr";


    public static final String BROADCAST_VISITOR_MSG="cn.com.pelrara.mobilepark.BROADCAST_VISITOR_MSG";


    /**
     * reservationID has an upper-case ID, while KEY_RESERVATION is the bare word reservation.
     */
    public static final String KEY_RESERVERID="reservationID";

    /**
     * URL_CAR_CERTIFICATE (/home/carCertificate) and URL_GET_CAR_CERTIFICATE
     * (/home/getCarCertificate) are separate paths.
     */
    public static final String URL_CAR_CERTIFICATE="/home/carCertificate";


    /**
     * The bare word type, shared with KEY_COUPON_TYPE. Putting both into one map keeps only the
     * value put last.
     */
    public static final String KEY_TYPE = "type";


    //小区路侧停车
    public static final String BROADCAST_GET_CARSTATE="cn.com.pelrara.mobilepark.BROADCAST_GET_CARSTATE";
    public static final String URL_GET_CARSTATE="/home/getCarState";
    public static final String KEY_BILL_TYPE="billType";

    public static final String URL_GET_CAR_CERTIFICATE="/home/getCarCertificate";

    //获取是否缴费
    public static final String URL_GET_HAS_UNPAY="/home/hasunpay";
    public static final String KEY_SHOW_TYPE="showType";

    /**
     * IsInPark begins with a capital letter and is a different key from isPresence
     * (KEY_ISPRESENCE).
     */
    public static final String KEY_ISINPARK="IsInPark";

    /**
     * The three map outcome actions are separate strings, so a receiver that wants success and
     * both failures must list all three.
     */
    public static final String BROADCAST_MAP_DOWNLOAD_SUCCESS="cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_SUCCESS";
    public static final String BROADCAST_MAP_CHECK_FAIL="cn.com.pelrara.mobilepark.BROADCAST_MAP_CHECK_FAIL";
    public static final String BROADCAST_MAP_DOWNLOAD_FAIL="cn.com.pelrara.mobilepark.BROADCAST_MAP_DOWNLOAD_FAIL";


    /**
     * The action text ends in BROADCAST_BUILD_BILL while the field is named BUILD_ORDER, and the
     * path below is /home/buildOrder, so all three must be used through their fields.
     */
    public static final String BROADCAST_BUILD_ORDER = "cn.com.pelrara.mobilepark.BROADCAST_BUILD_BILL";
    public static final String URL_BUILD_ORDER = "/home/buildOrder";

    /**
     * /app/common/getregexpinfo is the one endpoint here that begins with /app; all the others
     * begin with /public or /home.
     */
    public static final String URL_GET_REGEXP_INFO = "/app/common/getregexpinfo";

    public static final String URL_GET_BILLINFO = "/home/getBillInfo";
    public static final String URL_CHANGE_COUPON = "/home/changeCoupons";

    /**
     * Identical path to URL_QUERY_PARK_RULES. BROADCAST_GET_PARK_SOFTDESC and
     * BROADCAST_QUERY_PARK_RULES, however, are different actions.
     */
    public static final String URL_GET_PARK_SOFTDESC = "/home/membercard/parksoftdesc";


    /**
     * authTypeList and authTypeID are separate keys.
     */
    public static final String KEY_AUTH_TYPE_LIST = "authTypeList";

    public static final String KEY_AUTH_TYPE_ID = "authTypeID";

    //根据用户ID获取车场
    public static final String URL_GET_VISITOR_PARK_LIST = "/home/authVisitorParkList";
    public static final String KEY_ORDER_CODE = "orderCode";
    //查询禁停车辆
    public static final String BROADCAST_QUERY_LIMIT_CAR="cn.com.pelrara.mobilepark.BROADCAST_QUERY_LIMIT_CAR";
    /**
     * Matches by name BROADCAST_QUERY_LIMIT_CAR just above.
     */
    public static final String URL_QUERY_LIMIT_CAR="/public/getLimitCar";

    //查询附近车场数量
    public static final String URL_QUERY_NEAR_PARK_COUNT="/public/getParksCount";

    public static final String KEY_SEARCH_TEXT="searchText";

    /**
     * Holds the same path as URL_GET_PARK_DETAIL, so the two fields reach one endpoint.
     */
    public static final String URL_GET_PARK_INFO_DETAIL = "/public/getParkInfo";


    /**
     * Matches by name URL_QUERY_NEAR_PARK_COUNT (/public/getParksCount).
     */
    public static final String BROADCAST_QUERY_NEAR_PARK_COUNT="cn.com.pelrara.mobilepark.BROADCAST_QUERY_NEAR_PARK_COUNT";

    public static final String URL_PARK_SERVICE = "/public/park/service";

    public static final String URL_GET_QRCODEBYURL = "/home/getQRCodeByUrl";

    public static final String KEY_DICITEM_LIST = "DicItemList";

    /**
     * The read-marking path and the unread path differ in their verbs, update and get, and both
     * contain Ios in their names.
     */
    public static final String URL_MSG_HAD_READ = "/home/updateIosMsgByUser";
    public static final String URL_MSG_UNREAD = "/home/getIosMsgByUser";

    //查询是否已经录入绑定车辆
    public static final String KEY_MY_STOCK_CARS = "myStockCars";

    //查询库存车辆
    public static final String URL_GETCAR_PARK_URL = "/home/getMyStockCars";



    //绑定车牌列表
    public static final String URL_GET_BIND_PLATES="/home/getBindPlates";

    //查询更多车场
    public static final String URL_NEW_SEARCH_PARKS="/public/newSearchParks";

    //请求帮助
    public static final String URL_GET_REQUEST_HELP="/public/requesthelp";

    //附近车场
    public static final String URL_SEARCH_NEAR_PARKS="/public/searchNearParks";
    // 搜索更多车场
    public static final String BROADCAST_SEARCH_MORE_PARKS = "cn.com.pelrara.mobilepark.BROADCAST_SEARCH_MORE_PARKS";


    /**
     * By name, URL_GET_AUTH_FUNC pairs with the action BROADCAST_GET_AUTH_FUNC two lines down. Its
     * last segment, getUserAuthFuncs, minus get equals the text of KEY_PARKAUTH_FUNCS.
     */
    public static final String URL_GET_AUTH_FUNC="/home/getUserAuthFuncs";

    public static final String BROADCAST_GET_AUTH_FUNC="cn.com.pelrara.mobilepark.BROADCAST_GET_AUTH_FUNC";


    public static final String BROADCAST_CHANGE_IDENTIFY_PLATE="cn.com.pelrara.mobilepark.BROADCAST_CHANGE_IDENTIFY_PLATE";

    /**
     * By name, /home/updateFavoritePark relates to BROADCAST_UPDATE_FAVORITE_PARK, its _FOR_DETAIL
     * variant and BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS, each of which is matched separately.
     */
    public static final String URL_UPDATE_FAVORITE_PARK="/home/updateFavoritePark";

    public static final String KEY_PLATE_ADDLIMIT="plateAddLimit";



    public static final String KEY_INVOICE_BILL_TOTAL="invoiceBillTOTAL";

    public static final String KEY_CHANGE_DETAIL="changeDetail";

    public static final String KEY_CHANGE_LIST="changeList";

    /**
     * The path is /home/getchangelist, all lowercase after get, while KEY_CHANGE_LIST stores under
     * camelCase changeList.
     */
    public static final String URL_GET_CHANGE_LIST="/home/getchangelist";

    public static final String  URL_UPDATEUSERINFO="/home/updateUserInfo";
    public static final String  BROADCAST_UPDATE_USERINFO="cn.com.pelrara.mobilepark.BROADCAST_UPDATE_USERINFO";
    public static final String  URL_GET_COUNPON_INFO="/home/getCouponByIssueID";

    /**
     * /home/getvisitorhistory differs from URL_VISITOR_HISTORY (/home/visitor/getvisitorhistory)
     * by the /visitor/ segment, so they are separate endpoints.
     */
    public static final String  URL_GET_VISITOR_HISTORY="/home/getvisitorhistory";
    public static final String  KEY_PARKS_LIST="parks";

    public static final String  URL_VISITOR_CONFIG="/home/visitor/getvisitorconfig";
    public static final String  BROADCAST_MORE_VISITOR_HISTORY="cn.com.pelrara.mobilepark.BROADCAST_MORE_VISITOR_HISTORY";


    public static final String KEY_VISIT_TIME_TYPE="visitTimeType";

    public static final String  URL_GET_FAVORITE_PARKS="/home/getFavoriteParks";

    public static final String  BROADCAST_GET_FAVORITE="cn.com.pelrara.mobilepark.BROADCAST_GET_FAVORITE";

    public static final String KEY_PARK_SEARCH="searchPark";

    /**
     * By name, the four map actions match the paths URL_GET_MAP_PACKAGE, URL_GET_2DCODE_POINT,
     * URL_GET_MAP_FEATURE and URL_GET_MAP_POINT, all under /home/parkingspacepoint/.
     */
    public static final String BROADCAST_GET_MAP_VERSION="cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_VERSION";
    public static final String BROADCAST_GET_2DCODE_POINT="cn.com.pelrara.mobilepark.BROADCAST_GET_2DCODE_POINT";
    public static final String BROADCAST_GET_MAP_FEATURE="cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_FEATURE";
    public static final String BROADCAST_GET_MAP_POINT="cn.com.pelrara.mobilepark.BROADCAST_GET_MAP_POINT";

    /**
     * accuracy, latitude and longitude are full-word keys, separate from every X and Y coordinate
     * key in the class.
     */
    public static final String KEY_ACCURACY = "accuracy";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_VISITOR_TIME = "visitorTime";

    public static final String BROADCAST_BUY_SUCCESS="cn.com.pelrara.mobilepark.BROADCAST_BUY_SUCCESS";



    /**
     * BROADCAST_VISITOR_HISTORY and BROADCAST_MORE_VISITOR_HISTORY split first results from
     * further ones, like the other list actions.
     */
    public static final String BROADCAST_VISITOR_HISTORY="cn.com.pelrara.mobilepark.BROADCAST_VISITOR_HISTORY";

    public static final String KEY_ENDTIME="endTime";
    public static final String KEY_STARTTIME="startTime";
    public static final String KEY_VISITOR_CARMSG="visitorCarMsg";
    //自动续租参数
    public static final String URL_GET_RENT_INFO_URL="/home/rent/rentinfo";
    public static final String URL_GET_RENT_TIME_URL="/home/rent/renttime";
    public static final String URL_SET_RENT_INFO_URL="/home/rent/publishrentinfo";

    public static final String BROADCAST_PARK_MSG="cn.com.pelrara.mobilepark.BROADCAST_PARK_MSG";

    public static final String KEY_SERVICE_CONTENT="KEY_SERVICE_CONTENT";

    public static final String BROADCAST_GET_PARK_SERVICE="cn.com.pelrara.mobilepark.BROADCAST_GET_PARK_SERVICE";

    /**
     * deviceID is distinct from deviceToken and staticDeviceToken.
     */
    public static final String  KEY_DEVICE_ID="deviceID";


    /**
     * The two certificate path keys and KEY_CAR_CERTIFICATE store under their own names, while
     * KEY_CAR_CERTIFICATE_DATA stores under CarCertificateData.
     */
    public static final String  KEY_CAR_CERTIFICATE_VEHICLE_PATH="KEY_CAR_CERTIFICATE_VEHICLE_PATH";


    public static final String  KEY_CAR_CERTIFICATE="KEY_CAR_CERTIFICATE";


    public static final String  URL_GET_USER_BALANCE="/home/getuserbalance";
    public static final String  URL_EXCHANGE_CASH_URL="/home/exchangecash";
    public static final String  URL_GET_SUPPORT_FREEPASSWORD="/home/getSupportFreePassword";
    public static final String  URL_UPDATE_FREEPAY_TYPE="/home/updatePayFreeType";


    public static final String  URL_GET_CHECK_VERSION="/public/checkVersion";

    /**
     * The item-number and content keys in this stretch store under their own upper-case names, so
     * value and field name agree throughout the group.
     */
    public static final String  KEY_PARK_ITEM_NUM="KEY_PARK_ITEM_NUM";
    public static final String  BROADCAST_GET_PARK="cn.com.pelrara.mobilepark.BROADCAST_GET_PARK";


    public static final String  KEY_SERVICE_INFO_INDEX_NUM="KEY_SERVICE_INFO_INDEX_NUM";
    public static final String  KEY_SERVICE_INFO_INDEX_CONTENT="KEY_SERVICE_INFO_INDEX_CONTENT";

    public static final String  KEY_SERVICE_ITEM_NUM="KEY_SERVICE_ITEM_NUM";

    public static final String  KEY_CAR_ITEM_NUM="KEY_CAR_ITEM_NUM";

    public static final String  KEY_CAR_CONTENT="KEY_CAR_CONTENT";


    public static final String  KEY_TRAFFICCONTROLSRULE="KEY_TRAFFICCONTROLSRULE";

    public static final String  URL_UPDATE_EXTRA_STATE="/home/updateExtraState";

    /**
     * parkEleDiscountList differs from AppParkeleDiscontList (KEY_APP_PARKELE_DISCONT_LIST) in
     * case and spelling, so they are two keys.
     */
    public static final String  KEY_PARKELEDISCOUNT_LIST="parkEleDiscountList";

    public static final String URL_GET_INVOICE_DETAIL = "/home/invoice/details";
    //根据时间周期获取账单信息
    public static final String URL_GET_INVOICE_BILLS = "/home/invoice/bills";


    public static final String KEY_WX_CODE = "KEY_WX_CODE";

    public static final String URL_GET_AUTHBYPLATE_URL="/home/getAuthInfo";

    /**
     * The ten and fifteen roadside actions are separate strings, so each reaches only receivers
     * registered for it.
     */
    public static final String BROADCAST_ROADSIDE_TEN_MSG="cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_TEN_MSG";
    public static final String BROADCAST_ROADSIDE_FIFTEEN_MSG="cn.com.pelrara.mobilepark.BROADCAST_ROADSIDE_FIFTEEN_MSG";

    /**
     * The path is /public/systemtime, and KEY_SYSTEM_TIME (systemTime) is its camelCase key by
     * name.
     */
    public static final String URL_GET_SYSTEM_TIME="/public/systemtime";

    public static final  String KEY_SERVICE_MSGID="KEY_SERVICE_MSGID";

    /**
     * qrCode is distinct from KEY_USER_QRCODE (userQRCode), KEY_VISIT_QRCODE (visitQRCode) and
     * KEY_2D_CODE (2dcode).
     */
    public static final String KEY_QRCODE="qrCode";


    public static final String WB_APP_KEY = "YOUR_WEIBO_APP_KEY"; // 应用的APP_KEY
    public static final String WB_REDIRECT_URL = "http://www.sina.com"; // 应用的回调页
    /**
     * Built from four literals joined with +, which the compiler folds into one constant string.
     * Each piece but the last ends with a comma, so the result is a single comma-separated list of
     * eight scope names with no spaces and no trailing comma. A new piece keeps that shape only if
     * the piece before it still ends with a comma.
     */
    public static final String WB_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    public static final String KEY_SYSTEM_TIME="systemTime";

    public static final String KEY_HULVE_UPADTE_VERSION="updateVersion";

    public static final String KEY_LOGIN = "login";

    /**
     * MAP_CENTER_LAT and MAP_CENTER_LON hold key names only, not coordinate values.
     */
    public static final String MAP_CENTER_LAT = "MAP_CENTER_LAT";
    public static final String MAP_CENTER_LON = "MAP_CENTER_LON";


    /**
     * A String key, not a number; the minimum itself has to be read from wherever an entry under
     * this key is stored.
     */
    public static final String PASSWORD_MIN_LENGTH = "PASSWORD_MIN_LENGTH";

    public static final String  KEY_APP_CARRECORD="carRecord";

    public static final String  KEY_CAR_CERTIFICATE_DATA="CarCertificateData";
    public static final String  KEY_CAR_CERTIFICATE_DRIVING_PATH="KEY_CAR_CERTIFICATE_DRIVING_PATH";


    public static final String KEY_POI = "poi";

    public static final String  KEY_CHOOSE_MODE="chooseMode";

    /**
     * Another /home/parkingspacepoint/ path; URL_GET_SLDH_MENU_URL, ending in getmenu, shares the
     * same prefix.
     */
    public static final String URL_SPACE_POINT="/home/parkingspacepoint/parkingspace";



    /**
     * parkEntrancePoint and parkingSpacePoint are separate keys.
     */
    public static final String KEY_PARK_ENTRANCE_POINT="parkEntrancePoint";

    public static final String  KEY_PARKING_SPACE_POINT="parkingSpacePoint";


    /**
     * Both this path and the long-rent fee path below use the /home/apiV3/ segment.
     */
    public static final String URL_GET_USER_PARK_SPACE_INFO = "/home/apiV3/getParkSpaceInfo";

    public static final String URL_GET_LONG_RENT_FEE_INFO = "/home/apiV3/getLongRentBillInfo";


    /**
     * The value is reservation, the same text as KEY_RESERVATION in the parameter group, so both
     * fields name one key.
     */
    public static final String  KEY_BILL_PARK_SPACE="reservation";

    public static final String KEY_PARKING_SPACE_MSG = "parkingSpaceMsg";

    public static final String KEY_PAY_TYPE = "pay_type";

    public static final String BROADCAST_GET_PARKUSERID="cn.com.pelrara.mobilepark.BROADCAST_GET_PARKUSERID";

    public static final String URL_GET_PARKUSERID = "/home/getParkUserID";
    /**
     * ParkAuthType begins with a capital letter and differs from the text of KEY_PARKAUTH_TYPE.
     */
    public static final String KEY_PARK_AUTH_TYPE = "ParkAuthType";



    public static final String BROADCAST_GET_PARKIMAGE="cn.com.pelrara.mobilepark.BROADCAST_GET_PARKIMAGE";

    public static final String BROADCAST_UPDATE_OPERATE_TIME="cn.com.pelrara.mobilepark.BROADCAST_UPDATE_OPERATE_TIME";


    public static final String BROADCAST_EXCHANGE_SCORE_SUCCESS="cn.com.pelrara.mobilepark.BROADCAST_EXCHANGE_SCORE_SUCCESS";

    /**
     * appVisitor and appVisitors differ only by the final s.
     */
    public static final String KEY_APP_VISITOR="appVisitor";
    public static final String KEY_APP_VISITORS="appVisitors";

    public static final String BROADCAST_GET_USERINFO="cn.com.pelrara.mobilepark.BROADCAST_GET_USERINFO";
    public static final String KEY_RENTABLE_PARKING_SPACE = "rentableParkingSpace";

    public static final String  URL_CONTROL_AI_LOCK="/home/v3api/controlIntelligentLock";
    /**
     * userAuthOnePark and userHasAuthOnePark are separate keys.
     */
    public static final String  KEY_USER_AUTH_ONE_PARK="userAuthOnePark";
    public static final String  KEY_USER_HAS_AUTH_ONE_PARK="userHasAuthOnePark";
    /**
     * Equal in value to HOME_REQUESTCODE_SETTING (6), so if both reach the same int switch or the
     * same handler, the two cases cannot be told apart.
     */
    public static final int USERCLICK_TYPE_SELECT_EXCHANGE_RULE = 6;


    public static final String KEY_USER_MEMBERCARDS="userMemberCards";

    /**
     * BROADCAST_SEND_PARKDISCOUNT, BROADCAST_SEND_PARKDISCOUNT_FOR_COUPON and
     * BROADCAST_SEND_PARKDISCOUNT_WHEN_PAY are three separate actions that share one path by name,
     * URL_SEND_PARKDISCOUNT.
     */
    public static final String BROADCAST_SEND_PARKDISCOUNT="cn.com.pelrara.mobilepark.BROADCAST_SEND_PARKDISCOUNT";

    public static final String URL_SEND_PARKDISCOUNT="/home/sendParkDiscount";

    public static final String KEY_PARK_DISCOUNT_ID ="discountID";

    public static final String URL_GET_SLDH_MENU_URL = "/home/parkingspacepoint/getmenu";


    public static final String URL_GET_USER_AUTH_TYPE ="/home/v3api/getUserAuthType";

    public static final String KEY_PLATE_OPERATION_TYPE="plateOperationType";


    /**
     * Declared apart from the other SP_ names but with the same convention of value equal to name.
     */
    public static final String SP_USER_INFO="SP_USER_INFO";


    public static final String BROADCAST_GET_PARK_DETAIL_FROM_PARKFAVORITE = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARK_DETAIL_FROM_PARKFAVORITE";


    /**
     * The add, change and change-for-give coupon actions are all distinct.
     */
    public static final String BROADCAST_ADD_COUPON = "cn.com.pelrara.mobilepark.BROADCAST_ADD_COUPON";
    public static final String BROADCAST_CHANGE_COUPON = "cn.com.pelrara.mobilepark.BROADCAST_CHANGE_COUPON";
    public static final String BROADCAST_CHANGE_COUPON_FOR_GIVE = "cn.com.pelrara.mobilepark.BROADCAST_CHANGE_COUPON_FOR_GIVE";


    public static final String  BROADCAST_VISITOR_RECORD_PARK = "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_RECORD_PARK";
    /**
     * The _FOR_HOME variant is a separate action from BROADCAST_VISITOR_RECORD_PARK.
     */
    public static final String  BROADCAST_VISITOR_RECORD_PARK_FOR_HOME = "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_RECORD_PARK_FOR_HOME";


    public static final String  URL_RECORD_VISITOR = "/home/recordvisitor";


    public static final String BROADCAST_DISCOUNT_RECEIVE_MSG = "cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG";


    //广播
    public static final String BROADCAST_ADD_PARKSPACEORDER = "cn.com.pelrara.mobilepark.BROADCAST_ADD_PARKSPACEORDER";
    public static final String BROADCAST_ADD_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_ADD_PLATE";
    public static final String BROADCAST_ADD_PLATE_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_ADD_PLATE_SUCCESS";
    public static final String BROADCAST_ADD_SHARE_CAR = "cn.com.pelrara.mobilepark.BROADCAST_ADD_SHARE_CAR";
    public static final String BROADCAST_APPLY_CAR_CERTIFY_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_APPLY_CAR_CERTIFY_SUCCESS";
    public static final String BROADCAST_APPLY_CERTIFY_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_APPLY_CERTIFY_SUCCESS";
    public static final String BROADCAST_ASK_AMOUNT = "cn.com.pelrara.mobilepark.BROADCAST_ASK_AMOUNT";
    public static final String BROADCAST_ASK_ORDER = "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER";
    /**
     * BROADCAST_ASK_ORDER has five suffixed variants: _FOR_DETAIL, _FOR_HOME, _FOR_MSG, _FOR_OTHER
     * and _FOR_PLATE. Each is its own action, and a receiver hears only the variants it lists.
     */
    public static final String BROADCAST_ASK_ORDER_FOR_DETAIL = "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_DETAIL";
    public static final String BROADCAST_ASK_ORDER_FOR_HOME = "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_HOME";
    public static final String BROADCAST_ASK_ORDER_FOR_MSG = "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_MSG";
    public static final String BROADCAST_ASK_ORDER_FOR_OTHER = "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_OTHER";
    public static final String BROADCAST_ASK_ORDER_FOR_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_PLATE";
    public static final String BROADCAST_ASK_PARKSPACE_AUTH = "cn.com.pelrara.mobilepark.BROADCAST_ASK_PARKSPACE_AUTH";
    public static final String BROADCAST_ASK_VISITOR_AMOUNT = "cn.com.pelrara.mobilepark.BROADCAST_ASK_VISITOR_AMOUNT";
    public static final String BROADCAST_BILL_FINISH = "cn.com.pelrara.mobilepark.BROADCAST_BILL_FINISH";
    public static final String BROADCAST_BIND_MEMBER_CARD_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_BIND_MEMBER_CARD_SUCCESS";
    public static final String BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS";
    public static final String BROADCAST_CANCEL_ORDER = "cn.com.pelrara.mobilepark.BROADCAST_CANCEL_ORDER";
    public static final String BROADCAST_CAR_AUTH_MSG = "cn.com.pelrara.mobilepark.BROADCAST_CAR_AUTH_MSG";
    public static final String BROADCAST_CAR_MSG = "cn.com.pelrara.mobilepark.BROADCAST_CAR_MSG";
    public static final String BROADCAST_CAR_SHARE_MSG = "cn.com.pelrara.mobilepark.BROADCAST_CAR_SHARE_MSG";
    public static final String BROADCAST_CHANGETYPE_ORDER = "cn.com.pelrara.mobilepark.BROADCAST_CHANGETYPE_ORDER";
    public static final String BROADCAST_CHECK_VERSION = "cn.com.pelrara.mobilepark.BROADCAST_CHECK_VERSION";
    public static final String BROADCAST_CHECK_VISITOR = "cn.com.pelrara.mobilepark.BROADCAST_CHECK_VISITOR";
    /**
     * Despite the BROADCAST_ prefix, the value broadcastCode has no package prefix and reads as a
     * key name. It is not interchangeable with the action strings around it.
     */
    public static final String BROADCAST_CODE = "broadcastCode";
    public static final String BROADCAST_DELETE_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_DELETE_PLATE";
    public static final String BROADCAST_DISABLE_MEMBER_CARD_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_DISABLE_MEMBER_CARD_SUCCESS";
    public static final String BROADCAST_EXCHANGE_DISCOUTN = "cn.com.pelrara.mobilepark.BROADCAST_EXCHANGE_DISCOUTN";
    public static final String BROADCAST_FINISH_YIWANGTONG = "cn.com.pelrara.mobilepark.BROADCAST_FINISH_YIWANGTONG";
    public static final String BROADCAST_GET_BIND_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_GET_BIND_PLATE";
    public static final String BROADCAST_GET_BIND_PLATE_BY_PARK = "cn.com.pelrara.mobilepark.BROADCAST_GET_BIND_PLATE_BY_PARK";
    public static final String BROADCAST_GET_BIND_PLATE_FOR_HOME = "cn.com.pelrara.mobilepark.BROADCAST_GET_BIND_PLATE_FOR_HOME";
    public static final String BROADCAST_GET_CARD_EXCHANGE_LOG = "cn.com.pelrara.mobilepark.BROADCAST_GET_CARD_EXCHANGE_LOG";
    public static final String BROADCAST_GET_CARD_MORE_EXCHANGE_LOG = "cn.com.pelrara.mobilepark.BROADCAST_GET_CARD_MORE_EXCHANGE_LOG";
    public static final String BROADCAST_GET_CAR_CERTIFICATE = "cn.com.pelrara.mobilepark.BROADCAST_GET_CAR_CERTIFICATE";
    public static final String BROADCAST_GET_COUNPON_CAR_STATE = "cn.com.pelrara.mobilepark.BROADCAST_GET_COUNPON_CAR_STATE";
    public static final String BROADCAST_GET_COUNPON_CAR_STATE_FORGIVE = "cn.com.pelrara.mobilepark.BROADCAST_GET_COUNPON_CAR_STATE_FORGIVE";
    public static final String BROADCAST_GET_COUPON_LOGS = "cn.com.pelrara.mobilepark.BROADCAST_GET_COUPON_LOGS";
    public static final String BROADCAST_GET_DISCOUNT_INFO = "cn.com.pelrara.mobilepark.BROADCAST_GET_DISCOUNT_INFO";
    public static final String BROADCAST_GET_EXCHANGE_INFO = "cn.com.pelrara.mobilepark.BROADCAST_GET_EXCHANGE_INFO";
    public static final String BROADCAST_GET_FAVORITE_PARKIDS = "cn.com.pelrara.mobilepark.BROADCAST_GET_FAVORITE_PARKIDS";
    public static final String BROADCAST_GET_MORE_BILLS = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_BILLS";
    public static final String BROADCAST_GET_MORE_COUPON_LOGS = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_COUPON_LOGS";
    public static final String BROADCAST_GET_MORE_FAVORITE = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_FAVORITE";
    public static final String BROADCAST_GET_MORE_PARKCARD = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_PARKCARD";
    public static final String BROADCAST_GET_MORE_PARKCARD_HISTORY = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_PARKCARD_HISTORY";
    public static final String BROADCAST_GET_MORE_PARKCARD_WHEN_PAY = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_PARKCARD_WHEN_PAY";
    public static final String BROADCAST_GET_MORE_USABLE_COUPONS = "cn.com.pelrara.mobilepark.BROADCAST_GET_MORE_USABLE_COUPONS";
    /**
     * The action text ends in BROADCAST_GET_PARKSPACE, not GET_MYPARKSPACE, so match it through
     * the field.
     */
    public static final String BROADCAST_GET_MYPARKSPACE = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKSPACE";
    public static final String BROADCAST_GET_MY_CARS = "cn.com.pelrara.mobilepark.BROADCAST_GET_MY_CARS";
    public static final String BROADCAST_GET_NEAR_PARKS = "cn.com.pelrara.mobilepark.BROADCAST_GET_NEAR_PARKS";
    public static final String BROADCAST_GET_PARKCARD = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKCARD";
    public static final String BROADCAST_GET_PARKCARD_HISTORY = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKCARD_HISTORY";
    public static final String BROADCAST_GET_PARKCARD_WHEN_PAY = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKCARD_WHEN_PAY";
    public static final String BROADCAST_GET_PARKS = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARKS";
    public static final String BROADCAST_GET_PARK_DETAIL = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARK_DETAIL";
    public static final String BROADCAST_GET_PARK_SOFTDESC = "cn.com.pelrara.mobilepark.BROADCAST_GET_PARK_SOFTDESC";
    public static final String BROADCAST_GET_QRCODEBYURL = "cn.com.pelrara.mobilepark.BROADCAST_GET_QRCODEBYURL";
    public static final String BROADCAST_GET_QRCODEBYURL_FOR_COUPON = "cn.com.pelrara.mobilepark.BROADCAST_GET_QRCODEBYURL_FOR_COUPON";
    public static final String BROADCAST_GET_QRCODEBYURL_WHEN_PAY = "cn.com.pelrara.mobilepark.BROADCAST_GET_QRCODEBYURL_WHEN_PAY";
    public static final String BROADCAST_GET_ROUTE = "cn.com.pelrara.mobilepark.BROADCAST_GET_ROUTE";
    public static final String BROADCAST_GET_USABLE_COUPONS = "cn.com.pelrara.mobilepark.BROADCAST_GET_USABLE_COUPONS";
    public static final String BROADCAST_GIVE_COUPONS = "cn.com.pelrara.mobilepark.BROADCAST_GIVE_COUPONS";
    public static final String BROADCAST_GOTO_MAP = "cn.com.pelrara.mobilepark.BROADCAST_GOTO_MAP";
    public static final String BROADCAST_GOTO_PAY_ORDER = "cn.com.pelrara.mobilepark.BROADCAST_GOTO_PAY_ORDER";
    public static final String BROADCAST_GUANZHU_MSG = "cn.com.pelrara.mobilepark.BROADCAST_GUANZHU_MSG";
    public static final String BROADCAST_HAD_PAID = "cn.com.pelrara.mobilepark.BROADCAST_HAD_PAID";
    public static final String BROADCAST_IDENTIFY_AUTH = "cn.com.pelrara.mobilepark.BROADCAST_IDENTIFY_AUTH";
    public static final String BROADCAST_IDENTIFY_TYPE_REQUEST = "cn.com.pelrara.mobilepark.BROADCAST_IDENTIFY_TYPE_REQUEST";
    /**
     * Uses the .loc. sub-prefix inside the app's namespace, so its text differs in shape from the
     * other actions and matches only itself.
     */
    public static final String BROADCAST_LOCATION = "cn.com.pelrara.mobilepark.loc.BROADCAST_LOCATION";
    public static final String BROADCAST_LOCKCAR_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_LOCKCAR_SUCCESS";
    public static final String BROADCAST_LOCKED_CAR_EXIT_MSG = "cn.com.pelrara.mobilepark.BROADCAST_LOCKED_CAR_EXIT_MSG";
    public static final String BROADCAST_LOCK_OR_UNLOCK_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_LOCK_OR_UNLOCK_PLATE";
    public static final String BROADCAST_LOCK_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_LOCK_PLATE";
    public static final String BROADCAST_LULU_NORMAL_MSG = "cn.com.pelrara.mobilepark.BROADCAST_LULU_NORMAL_MSG";
    public static final String BROADCAST_PARKINGCAR_ENTERED_MSG = "cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG";
    public static final String BROADCAST_PARKINGSPACE_RENT_PUBLISH_CHANGE = "cn.com.pelrara.mobilepark.BROADCAST_PARKINGSPACE_RENT_PUBLISH_CHANGE";
    public static final String BROADCAST_PARKING_SPACE_FULL_MSG = "cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_FULL_MSG";
    public static final String BROADCAST_PARKING_SPACE_MSG = "cn.com.pelrara.mobilepark.BROADCAST_PARKING_SPACE_MSG";
    public static final String BROADCAST_PARK_USER_AUTH_MSG = "cn.com.pelrara.mobilepark.BROADCAST_PARK_USER_AUTH_MSG";
    public static final String BROADCAST_PATROL_PROBLEM = "cn.com.pelrara.mobilepark.BROADCAST_PATROL_PROBLEM";
    public static final String BROADCAST_QUERY_MORE_SUPPORT_CARD_PARK = "cn.com.pelrara.mobilepark.BROADCAST_QUERY_MORE_SUPPORT_CARD_PARK";
    /**
     * Has the same action text as BROADCAST_ASK_COUPONS, so a broadcast sent under either field
     * reaches receivers registered for either.
     */
    public static final String BROADCAST_REFRESH_COUPONS = "cn.com.pelrara.mobilepark.BROADCAST_ASK_COUPONS";
    /**
     * The text contains BROADCADT_REFRESH_USER_INFO, spelled with a D, so a literal built from the
     * field name would not match.
     */
    public static final String BROADCAST_REFRESH_USER_INFO = "cn.com.pelrara.mobilepark.BROADCADT_REFRESH_USER_INFO";
    public static final String BROADCAST_REMOVE_MEMBER_CARD_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_REMOVE_MEMBER_CARD_SUCCESS";
    public static final String BROADCAST_REMOVE_PLATE_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_REMOVE_PLATE_SUCCESS";
    public static final String BROADCAST_REPLY_HELP = "cn.com.pelrara.mobilepark.BROADCAST_REPLY_HELP";
    public static final String BROADCAST_SEARCH_MORE_NEAR_PARKS = "cn.com.pelrara.mobilepark.BROADCAST_SEARCH_MORE_NEAR_PARKS";
    public static final String BROADCAST_SEARCH_NEAR_PARKS = "cn.com.pelrara.mobilepark.BROADCAST_SEARCH_NEAR_PARKS";
    public static final String BROADCAST_SEARCH_PARKS_BY_USER = "cn.com.pelrara.mobilepark.BROADCAST_SEARCH_PARKS_BY_USER";
    public static final String BROADCAST_SEND_PARKDISCOUNT_FOR_COUPON = "cn.com.pelrara.mobilepark.BROADCAST_SEND_PARKDISCOUNT_FOR_COUPON";
    public static final String BROADCAST_SEND_PARKDISCOUNT_WHEN_PAY = "cn.com.pelrara.mobilepark.BROADCAST_SEND_PARKDISCOUNT_WHEN_PAY";
    public static final String BROADCAST_SET_AUTO_LOCK_NO = "cn.com.pelrara.mobilepark.BROADCAST_SET_AUTO_LOCK_NO";
    public static final String BROADCAST_SET_AUTO_LOCK_YES = "cn.com.pelrara.mobilepark.BROADCAST_SET_AUTO_LOCK_YES";
    public static final String BROADCAST_TOAST_MSG = "cn.com.pelrara.mobilepark.BROADCAST_TOAST_MSG";
    public static final String BROADCAST_UNBIND_PLATE_SUCCESS = "cn.com.pelrara.mobilepark.BROADCAST_UNBIND_PLATE_SUCCESS";
    public static final String BROADCAST_UNLOCK_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_UNLOCK_PLATE";
    public static final String BROADCAST_UPDATE_DEVICE = "cn.com.pelrara.mobilepark.BROADCAST_UPDATE_DEVICE";
    public static final String BROADCAST_UPDATE_FAVORITE_PARK = "cn.com.pelrara.mobilepark.BROADCAST_UPDATE_FAVORITE_PARK";
    public static final String BROADCAST_UPDATE_FAVORITE_PARK_FOR_DETAIL = "cn.com.pelrara.mobilepark.BROADCAST_UPDATE_FAVORITE_PARK_FOR_DETAIL";
    public static final String BROADCAST_UPDATE_FAVORITE_ROUTE = "cn.com.pelrara.mobilepark.BROADCAST_UPDATE_FAVORITE_ROUTE";
    public static final String BROADCAST_UPDATE_PLATE = "cn.com.pelrara.mobilepark.BROADCAST_UPDATE_PLATE";
    public static final String BROADCAST_VISITOR_ADD_FOR_ACTIVITY = "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_ADD_FOR_ACTIVITY";
    public static final String BROADCAST_VISITOR_CANCEL = "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CANCEL";
    public static final String BROADCAST_VISITOR_CAR_MSG = "cn.com.pelrara.mobilepark.BROADCAST_VISITOR_CAR_MSG";
    public static final String BROADCAST_YOUMENG_NEW_MSG = "cn.com.pelrara.mobilepark.BROADCAST_YOUMENG_NEW_MSG";
    /**
     * The field and its action text both use BROADCAT without an S, so name and value agree.
     */
    public static final String BROADCAT_QUERY_PRICE = "cn.com.pelrara.mobilepark.BROADCAT_QUERY_PRICE";

    /**
     * IS_AUTO_LOGIN and KEY_ISAUTO_LOGIN hold different texts (IS_AUTO_LOGIN versus isAutoLogin).
     * They are two keys, and one cannot read what the other wrote.
     */
    public static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    public static final String IS_REQUEST_DENGJI = "IS_REQUEST_DENGJI";

    //参数key
    public static final String KEY_2D_CODE = "2dcode";
    /**
     * The key text is the generic word account.
     */
    public static final String KEY_ALIPAY_ACCOUNT = "account";
    public static final String KEY_APPCARS_WITH_SHARE = "appCarsWithShare";
    public static final String KEY_APP_FREE_PASSWORD = "appFreePassword";
    public static final String KEY_APP_NEED_FINISH = "isAppFinish";
    /**
     * appToken is distinct from USER_APP_TOKEN, whose text is APP_TOKEN; case and underscore make
     * them different keys.
     */
    public static final String KEY_APP_TOKEN = "appToken";
    public static final String KEY_APP_USER_LIST = "AppUserList";
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_CARD = "card";
    public static final String KEY_CAR_BRAND = "carBrand";
    public static final String KEY_CAR_PARK_INFO = "carParkInfo";
    public static final String KEY_CAR_SHARE_INFO = "carShareInfo";
    public static final String KEY_COUPONLOG = "couponLog";
    /**
     * couponList is shared with KEY_COUPON_LIST, so both fields name one key.
     */
    public static final String KEY_COUPONLOG_LIST = "couponList";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_ERROR_TYPE = "errorType";
    /**
     * The KEY_FINDCAR_ names that end in an underscore read as prefixes. If a suffix such as 12 is
     * appended, they become KEY_FINDCAR_MAP_DOWN_OK_12, KEY_FINDCAR_MAP_DATA_DOWN_OK_12 and so on,
     * one key per suffix.
     */
    public static final String KEY_FINDCAR_2DCODE_POINT_ = "KEY_FINDCAR_2DCODE_POINT_";
    public static final String KEY_FINDCAR_CURRENT_MAP_2DCODE_VERSION_ = "KEY_FINDCAR_CURRENT_MAP_2DCODE_VERSION_";
    public static final String KEY_FINDCAR_CURRENT_MAP_DATA_VERSION_ = "KEY_FINDCAR_CURRENT_MAP_DATA_VERSION_";
    public static final String KEY_FINDCAR_CURRENT_MAP_FEATURE_VERSION_ = "KEY_FINDCAR_CURRENT_MAP_FEATURE_VERSION_";
    public static final String KEY_FINDCAR_CURRENT_MAP_POINT_VERSION_ = "KEY_FINDCAR_CURRENT_MAP_POINT_VERSION_";
    public static final String KEY_FINDCAR_CURRENT_MAP_VERSION_ = "KEY_FINDCAR_CURRENT_MAP_VERSION_";
    /**
     * KEY_FINDCAR_INFO and KEY_FINDCAR_PARKID have no trailing underscore, so they read as
     * complete keys.
     */
    public static final String KEY_FINDCAR_INFO = "KEY_FINDCAR_INFO";
    public static final String KEY_FINDCAR_MAP_DATA_DOWN_OK_ = "KEY_FINDCAR_MAP_DATA_DOWN_OK_";
    public static final String KEY_FINDCAR_MAP_DOWN_OK_ = "KEY_FINDCAR_MAP_DOWN_OK_";
    public static final String KEY_FINDCAR_MAP_FEATURE_ = "KEY_FINDCAR_MAP_FEATURE_";
    public static final String KEY_FINDCAR_MAP_POINT_ = "KEY_FINDCAR_MAP_POINT_";
    public static final String KEY_FINDCAR_NEW_MAP_VERSION_ = "KEY_FINDCAR_NEW_MAP_VERSION_";
    public static final String KEY_FINDCAR_PARKID = "KEY_FINDCAR_PARKID";
    public static final String KEY_FREE_PASSWORD_TYPE = "freePasswordType";
    public static final String KEY_HAS_CAR_FLAG = "hasCarFlag";
    public static final String KEY_IMAGE_URLS = "imgUrls";
    public static final String KEY_LOCK_CAR_MSG = "lockCarMsg";
    public static final String KEY_LOCK_PARKINGSPACE = "lockParkingSpace";
    public static final String KEY_NAME = "name";
    /**
     * newPsw pairs with KEY_PASSWORD (pwd); both are abbreviated in their text.
     */
    public static final String KEY_NEW_PASSWORD = "newPsw";
    public static final String KEY_ORDER_STATE = "orderState";
    public static final String KEY_ORDER_STATUS = "orderStatus";
    public static final String KEY_PAGE_INFO = "pageInfo";
    public static final String KEY_PARKDISCOUNTLIST = "discountList";
    public static final String KEY_PARKINGSPACE_CODE = "parkingSpaceCode";
    public static final String KEY_PARKINGSPACE_ID = "parkingSpaceID";
    public static final String KEY_PARKINGSPACE_MANUAL_PUBLISH_RECIEVE_MSG = "KEY_PARKINGSPACE_MANUAL_PUBLISH_RECIEVE_MSG";
    public static final String KEY_PARKINGSPACE_RENT_RECIEVE_MSG = "KEY_PARKINGSPACE_RENT_RECIEVE_MSG";
    public static final String KEY_PARKING_SPACE_LIST = "rentableParkingSpaceList";
    public static final String KEY_PARKNAME = "parkName";
    /**
     * parkSpaceAuthList is the text of both KEY_PARKSPACE_AUTHINFO_LIST and
     * KEY_PARKSPACE_AUTH_LIST, so the two fields name one key.
     */
    public static final String KEY_PARKSPACE_AUTHINFO_LIST = "parkSpaceAuthList";
    public static final String KEY_PARKSPACE_AUTH_LIST = "parkSpaceAuthList";
    public static final String KEY_PARKSPACE_MAP = "parkspaceMap";
    public static final String KEY_PARKUSER_ID = "parkUserID";
    /**
     * list is the most generic key text here, and anything stored under it shares that name with
     * every other use of KEY_PARK_LIST.
     */
    public static final String KEY_PARK_LIST = "list";
    public static final String KEY_PARK_POINTS = "parkPoints";
    public static final String KEY_PARK_RESERVATION_INFO = "parkReservationInfo";
    public static final String KEY_PARK_SPACE_AUTH_MAP = "parkspaceAuthMap";
    public static final String KEY_PARK_USER_AUTH_MSG = "parkUserAuthMsg";
    public static final String KEY_PASSWORD = "pwd";
    public static final String KEY_PATH = "path";
    public static final String KEY_PAYMENT_TYPE = "paymentType";
    public static final String KEY_PLATE_NUMBER_REG = "plateNumberReg";
    public static final String KEY_RECORD_ID = "recordID";
    public static final String KEY_RECORD_LIST = "recordList";
    public static final String KEY_REGION_NAME = "regionName";
    public static final String KEY_REMIND_TIME = "remindTime";
    public static final String KEY_REPLY_LIST = "requestList";
    public static final String KEY_RESERVATION = "reservation";
    public static final String KEY_RESULT = "result";
    public static final String KEY_ROADSIDE_RECORD = "roadsideRecord";
    /**
     * rule1 and rule2 are distinct keys that differ only in their final digit.
     */
    public static final String KEY_RULE1 = "rule1";
    public static final String KEY_RULE2 = "rule2";
    public static final String KEY_RULE_ID = "ruleID";
    public static final String KEY_RULE_LIST = "ruleList";
    public static final String KEY_RULE_TYPE = "ruleType";
    public static final String KEY_SCANSPAN = "scanSpan";
    public static final String KEY_SELECTED_COUPON_LIST = "selectedCouponList";
    public static final String KEY_SELECT_COUPON_TYPE = "selectCouponType";
    public static final String KEY_SOFT_DESC = "softDesc";
    public static final String KEY_SUGGEST_FEEDBACK_TYPE = "KEY_SUGGEST_FEEDBACK_TYPE";
    public static final String KEY_TELNO = "telNo";
    public static final String KEY_TIME_PERIOD = "timePeriod";
    public static final String KEY_USECOUPON_DESC = "discountDesc";
    public static final String KEY_USER_COORDX = "coordX";
    public static final String KEY_USER_COORDY = "coordY";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_USER_QRCODE = "userQRCode";
    /**
     * userX and userY form yet another coordinate pair, separate from coordX and coordY.
     */
    public static final String KEY_USER_X = "userX";
    public static final String KEY_USER_Y = "userY";
    public static final String KEY_VISITOR_CONFIG = "visitConfig";
    public static final String KEY_VISIT_CAR = "visitCar";
    public static final String KEY_VISIT_ID = "visitID";
    /**
     * KEY_VISIT_PLATE stores under its own name, while KEY_VISITOR_PLATE stores under
     * visitorPlate.
     */
    public static final String KEY_VISIT_PLATE = "KEY_VISIT_PLATE";
    public static final String KEY_VISIT_TIME = "visitTime";
    /**
     * KEY_WX_ERRCODE and KEY_WX_CODE store under their own names.
     */
    public static final String KEY_WX_ERRCODE = "KEY_WX_ERRCODE";
    public static final String KEY_YIWANGTONG_PAY_TYPE = "yiwangtongPayType";

    /**
     * The text MD5 is the standard algorithm name that java.security.MessageDigest.getInstance
     * accepts.
     */
    public static final String MD5 = "MD5";
    /**
     * 7 is the one value between HOME_REQUESTCODE_SETTING (6) and HOME_REQUESTCODE_MY_SPACE (8),
     * so this code collides with no HOME_REQUESTCODE value.
     */
    public static final int REQUESTCODE_SMS = 7;

    //sp文件名
    public static final String SP_APK = "SP_APK";
    public static final String SP_CAR_CERTIFICATE = "SP_CAR_CERTIFICATE";
    public static final String SP_CAR_INFO = "SP_CAR_INFO";
    public static final String SP_LOCATE_CITY = "SP_LOCATE_CITY";
    public static final String SP_PARK_INFO = "SP_PARK_INFO";
    public static final String SP_SERVICE_INFO = "SP_SERVICE_INFO";
    public static final String SP_SERVICE_INFO_INDEX = "SP_SERVICE_INFO_INDEX";

    /**
     * TYPE_CANCEL_REQUEST uses the sellmanager.client prefix, while TYPE_SIMPLE_REQUEST and
     * TYPE_WEATHERCITY use the mobilepark.server prefix, and each is a separate string.
     */
    public static final String TYPE_CANCEL_REQUEST = "cn.com.pelrara.sellmanager.client.TYPE_CANCEL_REQUEST";
    public static final String TYPE_SIMPLE_REQUEST = "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST";

    //接口地址
    public static final String URL_ADD_PARKINGSPACEORDER = "/home/appParkingSpaceOrder/add";
    public static final String URL_ADD_PLATE = "/home/addPlate";
    public static final String URL_ASK_AMOUNT = "/home/askAmount";
    public static final String URL_ASK_ORDER = "/home/askOrder";
    public static final String URL_ASK_VISITOR_AMOUNT = "/home/askVisitorAmount";
    /**
     * The lock-plate bind path is /home/bindPlate, although the field name says BIND_LOCK_PLATE.
     */
    public static final String URL_BIND_LOCK_PLATE = "/home/bindPlate";
    public static final String URL_CANCEL_ORDER = "/home/cancelOrder";
    /**
     * /home/cancelvisitor differs from URL_CANCEL_VISIT_RIGIST (/home/visitor/cancelvisitor).
     */
    public static final String URL_CANCEL_VISITOR = "/home/cancelvisitor";
    public static final String URL_CHECK_OLD_TEL = "/home/checkOldTel";
    public static final String URL_DELETE_SHARE_CAR = "/home/deleteShareCar";
    /**
     * The path is /home/v3api/getCarParkInfo. Its last segment minus get equals the text of
     * KEY_CAR_PARK_INFO (carParkInfo).
     */
    public static final String URL_GETCERTIFY_PARK = "/home/v3api/getCarParkInfo";
    public static final String URL_GET_2DCODE_POINT = "/home/parkingspacepoint/pointlist";
    /**
     * The advert path sits under /public/v3api/, the same segment as the SMS code and location
     * paths.
     */
    public static final String URL_GET_ADVERT_LIST = "/public/v3api/advert/gethomeadvertlist";
    public static final String URL_GET_BIND_PLATES_BY_PARK = "/home/getBindPlateByPark";
    public static final String URL_GET_CHANGEPLATE_PARKS = "/home/changeplateparks";
    public static final String URL_GET_MY_CARS = "/home/getMyCars";
    public static final String URL_GET_MY_CARS_WITH_SHARE = "/home/myCarsWithShare";
    public static final String URL_GET_PARKSPACE_AUTHINFO = "/home/getParkSpaceAuthInfo";
    public static final String URL_GET_SMSCODE = "/public/v3api/smscode";
    /**
     * URL_GETCAR_PARK_URL (/home/getMyStockCars) and URL_GET_MY_CARS (/home/getMyCars) are
     * separate paths from this by-park one.
     */
    public static final String URL_GET_STOCKCARS_BYPARK = "/home/getMyCarsByParkID";
    public static final String URL_INVOICE_RECORD_LIST = "/home/invoice/invoiceRecordList";
    public static final String URL_REMOVE_PLATE = "/home/removePlate";
    /**
     * The field spells RNMIND, while the path is /home/rent/remindtenant.
     */
    public static final String URL_RNMIND_TENANT = "/home/rent/remindtenant";
    public static final String URL_SET_PAYMENT_FLAG_URL = "/home/setpaymentflag";
    public static final String URL_SHARE_CAR = "/home/shareCar";
    public static final String URL_THIRDPARTY_LOGIN = "/public/thirdPartyLogin";
    public static final String URL_UPDATEDEVICE_INFO = "/home/updateDeviceInfo";
    public static final String URL_UPDATE_PLATE = "/home/updatePlate";
    /**
     * /home/visitor/getvisitorhistory differs from URL_GET_VISITOR_HISTORY
     * (/home/getvisitorhistory) by the /visitor/ segment.
     */
    public static final String URL_VISITOR_HISTORY = "/home/visitor/getvisitorhistory";


}
