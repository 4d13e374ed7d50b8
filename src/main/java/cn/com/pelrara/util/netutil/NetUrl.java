/*
 * Builds each server endpoint address by joining SysConfig.getServerURL() with a path. The path is
 * usually from Constant and in two cases a literal. Every method ends in url, which reads the
 * server address at call time, so a new server address applies to the next address built; nothing
 * is cached here. The address and path are joined exactly as they are, with no separator added or
 * removed.
 */
package cn.com.pelrara.util.netutil;

import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.constance.Constant;

/**
 * 服务器接口地址：服务器地址加上接口路径
 */
public class NetUrl {

    /**
     * This is plain concatenation: a null server address or null path shows up as the text "null"
     * in the result.
     */
    private static String url(String path) {
        return SysConfig.getServerURL() + path;
    }

    public static String loginURL() {
        return url(Constant.URL_LOGIN);
    }

    public static String getSmsCodeURL() {
        return url(Constant.URL_GET_SMSCODE);
    }

    public static String checkOldTelURL() {
        return url(Constant.URL_CHECK_OLD_TEL);
    }

    public static String telBindURL() {
        return url(Constant.URL_TEL_BIND);
    }

    /**
     * askOrderURL, getOrdersURL, buildOrderURL and cancelOrderURL each use their own constant, so
     * similar names here do not mean the same endpoint.
     */
    public static String askOrderURL() {
        return url(Constant.URL_ASK_ORDER);
    }

    /**
     * Returns an address like the others, even though the name lacks a URL suffix.
     */
    public static String getParkInfoDetail() {
        return url(Constant.URL_GET_PARK_INFO_DETAIL);
    }

    public static String getMsgUnReadUrl() {
        return url(Constant.URL_MSG_UNREAD);
    }

    /**
     * Only returns the address; nothing is marked read until a request is sent to it.
     */
    public static String setMsgRead() {
        return url(Constant.URL_MSG_HAD_READ);
    }

    public static String getParkingSpaceOrderURL() {
        return url(Constant.URL_GET_PARKINGSPACEORDER);
    }

    /**
     * The coupon addresses, getCouponInfoURL, askCouponsURL, selectCouponURL and changeCouponURL,
     * are built from four different constants.
     */
    public static String getCouponInfoURL() {
        return url(Constant.URL_GET_COUNPON_INFO);
    }

    public static String lockCardURL() {
        return url(Constant.URL_LOCK_CAR_PLATE);
    }

    /**
     * This is the write counterpart of getRentInfoURL further down; each uses its own constant.
     */
    public static String setRentInfoURL() {
        return url(Constant.URL_SET_RENT_INFO_URL);
    }

    public static String getSpacePointUrl() {
        return url(Constant.URL_SPACE_POINT);
    }

    /**
     * getLongRentXuFeiPayUrl further down uses the _PAY constant. Choose between the two by
     * constant, not by their similar names.
     */
    public static String getLongRentXuFeiUrl() {
        return url(Constant.URL_GET_LONG_RENT_XU);
    }

    /**
     * Built from URL_UPDATE_EXTRA_STATE; callers refer to it by the name AutoLockCarURL. It only
     * returns the address.
     */
    public static String AutoLockCarURL() {
        return url(Constant.URL_UPDATE_EXTRA_STATE);
    }

    /**
     * One of three unpaid-order addresses, for state, list and pay, each with its own constant.
     */
    public static String getUnpayStateUrl() {
        return url(Constant.URL_GET_UNPAY_ORDER_STATE);
    }

    public static String getUnpayListUrl() {
        return url(Constant.URL_GET_UNPAYLIST);
    }

    public static String payUnpayUrl() {
        return url(Constant.URL_GET_UNPAY_PAY);
    }

    public static String getBillInfoURL() {
        return url(Constant.URL_GET_BILLINFO);
    }

    public static String buildOrderURL() {
        return url(Constant.URL_BUILD_ORDER);
    }

    public static String cancelOrderURL() {
        return url(Constant.URL_CANCEL_ORDER);
    }

    public static String askCouponsURL() {
        return url(Constant.URL_ASK_COUNPONS);
    }

    public static String getOrdersURL() {
        return url(Constant.URL_GET_ORDERS);
    }

    public static String getAuthByPlateUrl() {
        return url(Constant.URL_GET_AUTHBYPLATE_URL);
    }

    /**
     * carCertificateURL further down uses URL_CAR_CERTIFICATE instead of this GET constant, so the
     * two names are not interchangeable.
     */
    public static String getCarCertificateURL() {
        return url(Constant.URL_GET_CAR_CERTIFICATE);
    }

    public static String getMyCarsWithShareURL() {
        return url(Constant.URL_GET_MY_CARS_WITH_SHARE);
    }

    public static String addPlateURL() {
        return url(Constant.URL_ADD_PLATE);
    }

    public static String removePlateURL() {
        return url(Constant.URL_REMOVE_PLATE);
    }

    public static String shareCarURL() {
        return url(Constant.URL_SHARE_CAR);
    }

    public static String deleteShareCarURL() {
        return url(Constant.URL_DELETE_SHARE_CAR);
    }

    public static String carCertificateURL() {
        return url(Constant.URL_CAR_CERTIFICATE);
    }

    /**
     * Built from the V3 identify constant. getIdentifyTypeURL uses a different one.
     */
    public static String identifyRequestURL() {
        return url(Constant.URL_IDENTIFY_REQUEST_V3);
    }

    /**
     * getMyParkSpaceURL further down uses URL_GET_MYPARKSPACE, a different constant from this one.
     */
    public static String getMySpaceUrl() {
        return url(Constant.URL_MY_SPACE_URL);
    }

    public static String getChangePlateParksUrl() {
        return url(Constant.URL_GET_CHANGEPLATE_PARKS);
    }

    public static String queryNearParkInfoURL() {
        return url(Constant.URL_QUERY_NEAR_PARK_COUNT);
    }

    public static String queryLimitCarURL() {
        return url(Constant.URL_QUERY_LIMIT_CAR);
    }

    public static String getLocationInfoUrl() {
        return url(Constant.URL_GET_LOCATION_INFO);
    }

    public static String getFreePasswordUnPayUrl() {
        return url(Constant.URL_FREE_UNPAY_BILL_URL);
    }

    public static String freeUnSignStateUrl() {
        return url(Constant.URL_FREE_UNSIGN_URL);
    }

    public static String updateFreePayType() {
        return url(Constant.URL_UPDATE_FREEPAY_TYPE);
    }

    public static String getSupportFreePasswordURL() {
        return url(Constant.URL_GET_SUPPORT_FREEPASSWORD);
    }

    public static String getIdentifyTypeURL() {
        return url(Constant.URL_IDENTIFY_TYPE_REQUEST);
    }

    public static String getUserAuthURL() {
        return url(Constant.URL_GET_USER_AUTH);
    }

    public static String getParkSpaceAuthInfoURL() {
        return url(Constant.URL_GET_PARKSPACE_AUTHINFO);
    }

    /**
     * 个人中心的功能列表（funcList）。Constant中没有给它的路径，这里按BROADCAST_GET_MODULE_FORCENTER命名
     */
    public static String getMyFuncModuleURL() {
        // The literal path starts with "/", because url adds no separator between the server
        // address and the path.
        return url("/home/getModuleForCenter");
    }

    public static String getUserBalanceURL() {
        return url(Constant.URL_GET_USER_BALANCE);
    }

    public static String getChangeListURL() {
        return url(Constant.URL_GET_CHANGE_LIST);
    }

    public static String requestHelpURL() {
        return url(Constant.URL_GET_REQUEST_HELP);
    }

    public static String getRequestHelpHistoryURL() {
        return url(Constant.URL_GET_REQUEST_HELP_HISTORY);
    }

    public static String getQrcodeByurlURL() {
        return url(Constant.URL_GET_QRCODEBYURL);
    }

    public static String getBindPlatesURL() {
        return url(Constant.URL_GET_BIND_PLATES);
    }

    public static String sendParkDiscountURL() {
        return url(Constant.URL_SEND_PARKDISCOUNT);
    }

    public static String selectCouponURL() {
        return url(Constant.URL_SELECT_COUPONS);
    }

    public static String selectParkCardURL() {
        return url(Constant.URL_SELECT_PARKCARD);
    }

    public static String getCouponCarStateURL() {
        return url(Constant.URL_GET_COUPONCAR_STATE);
    }

    public static String changeCouponURL() {
        return url(Constant.URL_CHANGE_COUPON);
    }

    public static String getVisitorParkList() {
        return url(Constant.URL_GET_VISITOR_PARK_LIST);
    }

    /**
     * Returns exactly what getVisitorParkList returns, so either name gives the same address.
     */
    public static String getVisitorParkListURL() {
        return getVisitorParkList();
    }

    public static String addVisitorURL() {
        return url(Constant.URL_RECORD_VISITOR);
    }

    public static String getVisitorHistoryURL() {
        return url(Constant.URL_VISITOR_HISTORY);
    }

    /**
     * cancelVisitor just below uses URL_CANCEL_VISIT_RIGIST instead. Despite the near-identical
     * names, the two may be different endpoints.
     */
    public static String cancelVisitorURL() {
        return url(Constant.URL_CANCEL_VISITOR);
    }

    public static String cancelVisitor() {
        return url(Constant.URL_CANCEL_VISIT_RIGIST);
    }

    public static String getInvoiceBillsURL() {
        return url(Constant.URL_GET_INVOICE_BILLS);
    }

    public static String getInvoiceParksURL() {
        return url(Constant.URL_GET_INVOICE_PARKS);
    }

    public static String getInvoiceTempBillsURL() {
        return url(Constant.URL_GET_INVOICE_TEMP_BILLS);
    }

    public static String requestInvoiceURL() {
        return url(Constant.URL_REQUEST_INVOICE);
    }

    public static String getInvoiceHistoryURL() {
        return url(Constant.URL_GET_INVOICE_HISTORY);
    }

    public static String getInvoiceDetailURL() {
        return url(Constant.URL_GET_INVOICE_DETAIL);
    }

    public static String getInvoiceRecordListURL() {
        return url(Constant.URL_INVOICE_RECORD_LIST);
    }

    /**
     * 购买卡券（Constant中没有这个接口）
     */
    public static String ticketPayURL() {
        // Like getMyFuncModuleURL, this path is written here as a literal, so a change to it must
        // be made in this method.
        return url("/home/ticketPay");
    }

    public static String getMyParkSpaceURL() {
        return url(Constant.URL_GET_MYPARKSPACE);
    }

    public static String getUserParkSpaceInfoURL() {
        return url(Constant.URL_GET_USER_PARK_SPACE_INFO);
    }

    /**
     * This is the payment step paired with getLongRentXuFeiUrl.
     */
    public static String getLongRentXuFeiPayUrl() {
        return url(Constant.URL_GET_LONG_RENT_XU_PAY);
    }

    public static String getLongRentFeeInfoURL() {
        return url(Constant.URL_GET_LONG_RENT_FEE_INFO);
    }

    public static String getRentInfoURL() {
        return url(Constant.URL_GET_RENT_INFO_URL);
    }

    public static String stopRentURL() {
        return url(Constant.URL_STOP_RENT);
    }

    public static String addParkingSpaceOrderURL() {
        return url(Constant.URL_ADD_PARKINGSPACEORDER);
    }

    /**
     * getLongRentURL, getLongRentPayURL and getLongRentFeeInfoURL each use a separate constant for
     * the long-rent flow.
     */
    public static String getLongRentURL() {
        return url(Constant.URL_GET_LONG_RENT);
    }

    public static String getLongRentPayURL() {
        return url(Constant.URL_GET_LONG_RENT_PAY);
    }

    /**
     * The map package, feature and point addresses and the 2D code point address each come from
     * their own constant.
     */
    public static String getMapPackageURL() {
        return url(Constant.URL_GET_MAP_PACKAGE);
    }

    public static String getMapFeatureURL() {
        return url(Constant.URL_GET_MAP_FEATURE);
    }

    public static String getMapPointURL() {
        return url(Constant.URL_GET_MAP_POINT);
    }

    public static String get2DCodePointURL() {
        return url(Constant.URL_GET_2DCODE_POINT);
    }
}
