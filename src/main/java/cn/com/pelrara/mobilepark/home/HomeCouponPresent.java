/*
 * Turns a scanned coupon QR string into a coupon claim. Strings starting with Constant.WX are sent
 * to the server to be resolved, and the rest are DES-decrypted and parsed as JSON. Both routes
 * build the same parameter map (parkID, discountID, unique, appUserID). The resolved route takes
 * plates from the locally stored user's cars, the other fetches bound plates from the server.
 * choosePlate then claims directly for one plate or asks in a dialog, and sendParkDiscount adds
 * the receiving user and plate. Every outcome reaches the user only through BaseView.showMessage,
 * and initView must run first to store the context.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.CouponQrCodeInfo;
import cn.com.pelrara.mobilepark.bo.QRCodeWX;
import cn.com.pelrara.mobilepark.bo.QRCodeWXData;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.DES;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页扫码领取停车优惠券
 */
public class HomeCouponPresent implements BasePresent {

    private static final String TAG = HomeCouponPresent.class.getSimpleName();

    private BaseView baseView;
    private Activity context;

    public HomeCouponPresent(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void initView(View view, Activity context, int type) {
        this.context = context;
    }

    /**
     * 处理扫描到的优惠券二维码：微信二维码向服务器换取内容，其他的解密；选择车牌后领取
     */
    public void dealQRCodeInfo(String parserInfo) {
        // Null or empty input stops here with a message, and no request is sent.
        if (parserInfo == null || parserInfo.equals("")) {
            baseView.showMessage("扫描的二维码无信息");
            return;
        }
        // The prefix is checked before any decrypt, so these strings never go to DES.
        if (parserInfo.startsWith(Constant.WX)) {
            getQRCodeByUrl(parserInfo);
            return;
        }
        CouponQrCodeInfo couponInfo = null;
        // Decrypt or parse failures are caught and logged. couponInfo then stays null and gets the
        // same message as a code without a coupon ID.
        try {
            couponInfo = DataAccessFacade.gson.fromJson(DES.decrypt(parserInfo, DES.getKey()), CouponQrCodeInfo.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // A coupon ID of zero or less is treated as no coupon.
        if (couponInfo == null || couponInfo.getCouponID() <= 0) {
            baseView.showMessage("扫描的二维码不包含停车券信息!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("parkID", "" + couponInfo.getParkID());
        params.put("discountID", "" + couponInfo.getCouponID());
        // A null unique value is sent as an empty string.
        params.put("unique", couponInfo.getUnique() == null ? "" : couponInfo.getUnique());
        params.put("appUserID", "" + couponInfo.getAppUserID());
        getBindPlates(params);
    }

    private void getQRCodeByUrl(String codeUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("codeUrl", codeUrl);
        NetUtil.request(context, NetUrl.getQrcodeByurlURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A successful reply must contain "qrCode", and only data type 0 is handled as a
                // coupon.
                if (result != null && result.isSuccess() && result.getData().containsKey("qrCode")) {
                    QRCodeWX qrCode = (QRCodeWX) result.getData().get("qrCode");
                    if (qrCode.getDataType() == 0) {
                        dealWithCouponWX(qrCode);
                    } else {
                        baseView.showMessage("扫描的二维码不包含停车券信息!");
                    }
                } else {
                    baseView.showMessage("获取停车券信息失败!" + (result == null ? "" : result.getMessage()));
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                baseView.showMessage("网络异常");
            }
        }, null);
    }

    /**
     * 微信二维码：data中有parkID、discountID、appUserID，ticket作为优惠码；用登录用户的车辆领取
     */
    private void dealWithCouponWX(QRCodeWX qrCode) {
        // Plates come from the locally stored user object, not from a server request as in
        // getBindPlates.
        List<CarBO> cars = UserConfig.getUser().getCars();
        if (cars == null || cars.size() < 1) {
            baseView.showMessage("你还没有车辆,请先绑定车辆再领取!");
            return;
        }
        // Double quotes are stripped from the data string before Gson parses it.
        QRCodeWXData codeData = DataAccessFacade.gson.fromJson(qrCode.getData().replace("\"", ""), QRCodeWXData.class);
        String[] plates = new String[cars.size()];
        for (int i = 0; i < cars.size(); i++) {
            plates[i] = cars.get(i).getPlateNo();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("parkID", "" + codeData.getParkID());
        params.put("discountID", "" + codeData.getDiscountID());
        // This route sends an empty unique value and adds the ticket as discountCode, which the
        // decrypted route never sets.
        params.put("unique", "");
        params.put("appUserID", "" + codeData.getAppUserID());
        params.put("discountCode", qrCode.getTicket());
        choosePlate(plates, params);
    }

    private void getBindPlates(final Map<String, String> params) {
        Map<String, String> plateParams = new HashMap<String, String>();
        // Only the user ID is sent; the claim parameters travel unchanged to choosePlate.
        plateParams.put("userID", Integer.toString(UserConfig.getUserID()));
        NetUtil.request(context, NetUrl.getBindPlatesURL(), plateParams, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A successful reply with "appCars" yields the plate list; an empty list leads to
                // the "no vehicles" message in choosePlate.
                if (result != null && result.isSuccess() && result.getData().containsKey("appCars")) {
                    List<AppCar> list = (List<AppCar>) result.getData().get("appCars");
                    String[] plates = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        plates[i] = list.get(i).getPlateNo();
                    }
                    choosePlate(plates, params);
                } else {
                    baseView.showMessage("获取车牌信息失败!" + (result == null ? "" : result.getMessage()));
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                baseView.showMessage("网络异常");
            }
        }, null);
    }

    /**
     * 只有一辆车时直接领取，多辆车时先选择车牌
     */
    private void choosePlate(final String[] plates, final Map<String, String> params) {
        // No plates means no claim, just the prompt to bind a car first.
        if (plates.length == 0) {
            baseView.showMessage("你还没有车辆,请先绑定车辆再领取!");
        } else if (plates.length == 1) {
            sendParkDiscount(plates[0], params);
        } else {
            // Item 0 starts checked, but nothing is sent until an item is tapped; cancel sends
            // nothing.
            new AlertDialog.Builder(context).setTitle("请选择要领取的车牌").setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(plates, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before sending, so the one tap produces a
                            // single claim.
                            dialog.dismiss();
                            sendParkDiscount(plates[which], params);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * The caller's map is changed in place. Each scan builds a fresh map, so no values carry over
     * between scans.
     */
    private void sendParkDiscount(String plate, Map<String, String> params) {
        params.put("toAppUserID", "" + UserConfig.getUserID());
        params.put("plate", plate);
        // authTypeID is always sent as -1 on this path.
        params.put("authTypeID", "-1");
        NetUtil.request(context, NetUrl.sendParkDiscountURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (result != null && result.isSuccess()) {
                    baseView.showMessage("领取停车券申请成功。");
                } else {
                    baseView.showMessage("领取停车券申请失败。");
                    // The server's reason is only logged; the user sees the fixed failure text.
                    Log.i(TAG, result == null ? "null" : result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                baseView.showMessage("网络异常");
            }
        }, null);
    }
}
