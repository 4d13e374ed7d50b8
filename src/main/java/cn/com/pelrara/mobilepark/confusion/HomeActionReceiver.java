/*
 * Routes broadcasts for the home activity by action. An update-check reply opens the update dialog
 * with the first listed version; the plate and QR replies continue a coupon claim through
 * NewHomeActivity; the coupon-send reply only toasts the outcome; any other action goes to every
 * fragment in the activity's list. Each reply carries a ResultData under Constant.RESULT. The
 * plate reply stores the user's plates on the activity before claiming, so the plate-choice dialog
 * listeners can index them later.
 */
package cn.com.pelrara.mobilepark.confusion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.AppVersion;
import cn.com.pelrara.mobilepark.bo.QRCodeWX;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.NewHomeActivity;

import java.util.List;

/**
 * NewHomeActivity的广播接收：版本检查的应答弹出更新对话框，领取停车券的三个应答由NewHomeActivity处理，
 * 其余的交给首页Fragment的handleFragment
 */
public class HomeActionReceiver extends BroadcastReceiver {

    private final NewHomeActivity activity;

    public HomeActionReceiver(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ResultData result = (ResultData) intent.getSerializableExtra(Constant.RESULT);
        // ok needs a result, a success flag and a non-null data map, and the branches below read
        // the data map only when ok is true.
        boolean ok = result != null && result.isSuccess() && result.getData() != null;
        if (Constant.BROADCAST_UPDATE_CHECK.equals(action)) {
            List<AppVersion> versions = ok ? (List<AppVersion>) result.getData().get(Constant.KEY_APP_VERSION_LIST) : null;
            if (versions != null && !versions.isEmpty()) {
                activity.showUpdateDialog(versions.get(0));
            }
        } else if (Constant.BROADCAST_GET_BIND_PLATE_FOR_HOME.equals(action)) {
            // 扫到的停车券领取前取得用户的车牌
            if (ok) {
                List<AppCar> cars = (List<AppCar>) result.getData().get("appCars");
                // A missing car list yields an empty plate array rather than null, so claimCoupon
                // still runs, with zero plates.
                String[] plates = new String[cars == null ? 0 : cars.size()];
                for (int i = 0; i < plates.length; i++) {
                    plates[i] = cars.get(i).getPlateNo();
                }
                NewHomeActivity.setPlates(activity, plates);
                NewHomeActivity.claimCoupon(activity, NewHomeActivity.getCouponInfo(activity));
            } else {
                showMessage(result, "获取车牌失败");
            }
        } else if (Constant.BROADCAST_GET_QRCODEBYURL.equals(action)) {
            QRCodeWX qrCode = ok ? (QRCodeWX) result.getData().get("qrCode") : null;
            if (qrCode != null) {
                NewHomeActivity.claimWeixinCoupon(activity, qrCode);
            } else {
                showMessage(result, "扫面的二维码不包含停车券信息!");
            }
        } else if (Constant.BROADCAST_SEND_PARKDISCOUNT.equals(action)) {
            showMessage(result, ok ? "领取成功" : "领取失败");
        } else {
            List<BaseFragment> fragments = NewHomeActivity.getFragments(activity);
            // Dispatches while holding the list's lock, so other code that also synchronizes on it
            // cannot change the list mid-dispatch.
            synchronized (fragments) {
                for (BaseFragment fragment : fragments) {
                    fragment.handleFragment(intent);
                }
            }
        }
    }

    /**
     * 提示服务器给的信息，没有时提示defMessage
     */
    private void showMessage(ResultData result, String defMessage) {
        // A null or empty server message falls back to defMessage; for example, a failed send with
        // no message toasts 领取失败.
        String message = result == null || result.getMessage() == null || result.getMessage().isEmpty() ? defMessage : result.getMessage();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
