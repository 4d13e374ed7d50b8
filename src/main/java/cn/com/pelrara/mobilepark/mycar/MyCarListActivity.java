/*
 * Lists the user's own cars and cars shared to the user as inflated rows, reloaded from the server
 * on every resume and after each lock attempt or successful removal. Each row's lock, share and
 * remove buttons carry their AppCar as the view tag, and one onClick dispatches on the button id.
 * Locking toggles the car's current isLock; a failure carrying the lock-owner key leads to a
 * chooser of owner certification plus the park's identity auth types. Share, remove and lookups
 * use the cancelable pd, while lock and unlock use notCancelPd so the wait cannot be dismissed.
 */
package cn.com.pelrara.mobilepark.mycar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.account.PlateAddActivity;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.AppCarCertificate;
import cn.com.pelrara.mobilepark.bo.AppNewAuthType;
import cn.com.pelrara.mobilepark.bo.AppParkAuthType;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.certificate.CarCertificateActivity;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.person.IdentityAuthActivity;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.RegularExpression;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的车辆：自己的车辆和别人共享给自己的车辆。添加、删除、共享车辆，锁车和解锁（锁车后未开自动锁车时提示开启）；
 * 车牌被其他用户添加时，锁车前先做车主认证或车场的身份认证
 */
public class MyCarListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_cars;
    private TextView tv_no_car;
    /**
     * Used only while locking or unlocking; setCancelable(false) in onCreate stops the user from
     * dismissing it.
     */
    private CustomProgressDialog notCancelPd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_car_list_activity);
        setPageTitle("我的车辆");
        initGoBack();
        setBtnRightBtn("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCarListActivity.this, PlateAddActivity.class));
            }
        });
        pd = new CustomProgressDialog(this);
        notCancelPd = new CustomProgressDialog(this);
        notCancelPd.setCancelable(false);
        ll_cars = (LinearLayout) findViewById(R.id.ll_cars);
        tv_no_car = (TextView) findViewById(R.id.tv_no_car);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume picks up cars added or certified on other pages.
        getCars();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed so neither window outlives the activity.
        pd.dismiss();
        notCancelPd.dismiss();
        super.onDestroy();
    }

    private void getCars() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        // The stored password is sent with the user ID under "pwd".
        params.put("pwd", UserConfig.getPassword());
        NetUtil.request(this, NetUrl.getMyCarsWithShareURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A failed result or a missing car-list key shows the message and leaves the
                // previous rows in place.
                if (result.isSuccess() && result.getData().containsKey(Constant.KEY_APPCARS_WITH_SHARE)) {
                    List<AppCar> cars = (List<AppCar>) result.getData().get(Constant.KEY_APPCARS_WITH_SHARE);
                    // 缓存的用户车辆随之更新
                    UserBO user = UserConfig.getUser();
                    // The cache is only refreshed when the cached user already has a car list;
                    // that list is replaced in place and the user saved again.
                    if (user.getCars() != null) {
                        user.getCars().clear();
                        user.getCars().addAll(cars);
                        UserConfig.setUser(user);
                    }
                    showCars(cars);
                } else {
                    showToast(result.getMessage());
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                showToast(message);
            }
        }, null);
    }

    private void showCars(List<AppCar> cars) {
        // Old rows are removed first so repeated loads do not stack duplicates.
        ll_cars.removeAllViews();
        tv_no_car.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = getLayoutInflater();
        for (AppCar car : cars) {
            View row = inflater.inflate(R.layout.my_car_item, ll_cars, false);
            ((TextView) row.findViewById(R.id.tv_plate)).setText(car.getPlateNo());
            ((TextView) row.findViewById(R.id.tv_car_info)).setText(car.getShareUserID() > 0 ? "共享车辆"
                    : ((car.getCarBrand() == null ? "" : car.getCarBrand()) + " "
                    + (car.getCarModel() == null ? "" : car.getCarModel())).trim());
            ((TextView) row.findViewById(R.id.tv_car_park)).setText((car.getParkID() > 0 ? car.getParkName() : "未在停车场内")
                    + (car.getIsLock() == 1 ? "  已锁车" : ""));
            // 停在车场（非路边）的车辆可以锁车，已锁的车辆可以解锁
            Button btnLock = (Button) row.findViewById(R.id.btn_lock);
            // isLock 1 shows unlock; any other value shows lock.
            btnLock.setText(car.getIsLock() == 1 ? "解锁" : "锁车");
            // Examples: a locked car always shows the button; an unlocked car with parkID 3 and
            // inRoadSidePark 0 shows it; parkID 0 or a roadside park hides it.
            btnLock.setVisibility(car.getIsLock() == 1 || (car.getParkID() > 0 && car.getInRoadSidePark() == 0)
                    ? View.VISIBLE : View.GONE);
            // 共享车辆不能再共享
            row.findViewById(R.id.btn_share).setVisibility(car.getShareUserID() > 0 ? View.GONE : View.VISIBLE);
            // All three buttons get the car as tag, since onClick reads the car from the clicked
            // view; the remove button is always visible.
            for (int id : new int[]{R.id.btn_lock, R.id.btn_share, R.id.btn_remove}) {
                row.findViewById(id).setTag(car);
                row.findViewById(id).setOnClickListener(this);
            }
            ll_cars.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Final so the dialog callbacks below can use the car.
        final AppCar car = (AppCar) v.getTag();
        switch (v.getId()) {
            case R.id.btn_lock:
                lockCar(car);
                break;
            case R.id.btn_share:
                final EditText et_phone = new EditText(this);
                et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
                et_phone.setHint("对方的手机号");
                // The number is checked only after confirming, in shareCar; an invalid one shows a
                // toast and the dialog is already gone.
                new AlertDialog.Builder(this, R.style.AlertDialog).setTitle("共享车辆" + car.getPlateNo()).setView(et_phone)
                        .setPositiveButton(R.string.button_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shareCar(car, et_phone.getText().toString().trim());
                            }
                        }).setNegativeButton(R.string.button_negative, null).show();
                break;
            case R.id.btn_remove:
                new AlertDialog.Builder(this, R.style.AlertDialog).setMessage("确定删除车辆" + car.getPlateNo() + "？")
                        .setPositiveButton(R.string.button_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeCar(car);
                            }
                        }).setNegativeButton(R.string.button_negative, null).show();
                break;
        }
    }

    private void shareCar(AppCar car, String phone) {
        if (!RegularExpression.isTeleNo(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PLATE, car.getPlateNo());
        params.put(Constant.KEY_PHONE, phone);
        // isRemove false: a share only shows the server's message and does not reload the list.
        request(NetUrl.shareCarURL(), params, false);
    }

    /**
     * 删除自己的车辆，或从我的车辆中删除别人共享的车辆
     */
    private void removeCar(AppCar car) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PLATE, car.getPlateNo());
        // A shared-in car is removed by plate and sharer ID on a separate endpoint; an own car by
        // plate alone.
        if (car.getShareUserID() > 0) {
            params.put(Constant.KEY_SHARE_USER_ID, car.getShareUserID() + "");
            request(NetUrl.deleteShareCarURL(), params, true);
        } else {
            request(NetUrl.removePlateURL(), params, true);
        }
    }

    /**
     * 共享、删除车辆；删除成功后通知首页并重新取车辆
     */
    private void request(String url, Map<String, String> params, final boolean isRemove) {
        // hide is used in each of the three callbacks; the final dismiss happens in onDestroy.
        pd.show("正在处理...");
        NetUtil.request(this, url, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                showToast(result.getMessage());
                // Only a successful removal broadcasts and reloads; the reload drops the removed
                // row.
                if (result.isSuccess() && isRemove) {
                    sendBroadcast(new Intent(Constant.BROADCAST_REMOVE_PLATE_SUCCESS));
                    getCars();
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.hide();
                showToast(message);
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.hide();
            }
        });
    }

    /**
     * 未锁的车辆锁车（lockflag 1），已锁的车辆解锁（lockflag 0）
     */
    private void lockCar(final AppCar car) {
        // Toggle: isLock 1 sends 0 to unlock, any other value sends 1 to lock.
        final int lockFlag = car.getIsLock() == 1 ? 0 : 1;
        // Shown before the request and hidden in every callback, including the network-check one.
        notCancelPd.show(lockFlag == 0 ? "正在解锁中..." : "正在锁车中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PARK_ID, car.getParkID() + "");
        params.put(Constant.KEY_PLATE, car.getPlateNo());
        params.put(Constant.KEY_LOCK_FLAG, lockFlag + "");
        NetUtil.requestWithNewPolicy(this, NetUtil.GET, NetUrl.lockCardURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                notCancelPd.hide();
                // An empty message is treated as null so the fixed fallback texts below apply.
                String message = result.getMessage() != null && !result.getMessage().isEmpty() ? result.getMessage() : null;
                if (result.isSuccess()) {
                    sendBroadcast(new Intent(Constant.BROADCAST_LOCKCAR_SUCCESS));
                    showToast(message != null ? message : lockFlag == 0 ? "解锁成功" : "锁车成功");
                    // 锁车成功后，没有开启自动锁车且不在不再提示的时段内时，提示开启自动锁车
                    if (lockFlag == 1 && BitUtils.getBitValue(UserConfig.getUser().getExtraState(), 1) == 0
                            && UserConfig.isOverNoNoticeTime()) {
                        showAutoLock();
                    }
                } else if (result.getData() != null && result.getData().containsKey(Constant.KEY_LOCK_OWNER)) {
                    getAuthInfo(car, message);
                } else {
                    showToast(message != null ? message : lockFlag == 0 ? "解锁失败" : "锁车失败");
                }
                // The list is reloaded after any response, success or not, so the lock state shown
                // follows the server.
                getCars();
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                notCancelPd.hide();
                // A fixed text is shown because this callback's message is not used.
                showToast("网络异常");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                notCancelPd.hide();
            }
        });
    }

    private void showAutoLock() {
        new AlertDialog.Builder(this, R.style.AlertDialog).setTitle("开启自动锁车")
                .setMessage("开启后车辆进入停车场时自动锁车，出场前请先解锁")
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OR with 1 keeps the other bits of extraState; for example 4 becomes 5.
                        setAutoLock(UserConfig.getUser().getExtraState() | 1);
                    }
                }).setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining records the current time in milliseconds as the start of the
                        // no-notice period.
                        UserConfig.setNoNoticeStartTime(new Date().getTime());
                    }
                }).show();
    }

    /**
     * 保存用户的extraState，第1位为自动锁车
     */
    private void setAutoLock(final int extraState) {
        // Checked before the dialog is shown, so an offline tap leaves no dialog open.
        if (!PelraraApplication.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络设置");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Only the new extraState is sent as "value".
        params.put("value", "" + extraState);
        pd.show("正在处理...");
        NetUtil.request(this, NetUtil.GET, NetUrl.AutoLockCarURL(), params, ResultInfo.class, new NetUtil.NetListenerT() {
            @Override
            public <T> void onResponse(T response) {
                pd.hide();
                ResultInfo result = (ResultInfo) response;
                if (result.isSuccess()) {
                    UserBO user = UserConfig.getUser();
                    // The cached user changes only on success, so a failed save leaves the local
                    // extraState as it was.
                    user.setExtraState(extraState);
                    UserConfig.setUser(user);
                }
                showToast(result.getMessage());
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.hide();
                showToast("网络异常");
            }
        }, null);
    }

    /**
     * 查询车场对这个车牌可做的身份认证，和车主认证一起供用户选择
     */
    private void getAuthInfo(final AppCar car, final String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_PARK_ID, car.getParkID() + "");
        params.put(Constant.KEY_PLATE, car.getPlateNo());
        NetUtil.request(this, NetUtil.GET, NetUrl.getAuthByPlateUrl(), params, new TypeToken<List<AppParkAuthType>>() {
        }.getType(), new NetUtil.NetListenerL() {
            @Override
            public <T> void onResponse(List<T> list, String resultText) {
                // A null list is treated as empty so the chooser still offers owner certification.
                showCertify(car, list == null ? new ArrayList<AppParkAuthType>() : (List<AppParkAuthType>) list, message);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                // On a request error the chooser appears with owner certification alone.
                showCertify(car, new ArrayList<AppParkAuthType>(), message);
            }
        }, null);
    }

    private void showCertify(final AppCar car, final List<AppParkAuthType> types, String message) {
        // One extra slot: index 0 is owner certification and index i + 1 shows types.get(i); two
        // park types give three items.
        String[] items = new String[types.size() + 1];
        items[0] = "车主认证";
        for (int i = 0; i < types.size(); i++) {
            String name = types.get(i).getAuthTypeName();
            // The certification suffix is added only when the name does not already end with it.
            items[i + 1] = name.endsWith("认证") ? name : name + "认证";
        }
        new AlertDialog.Builder(this, R.style.AlertDialog).setTitle(message != null ? message : "请先进行认证")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            getCertificateCar(car.getPlateNo(), car.getCarID());
                        } else {
                            // which - 1 undoes the one-slot offset introduced when building items.
                            AppParkAuthType type = types.get(which - 1);
                            // Copies the four fields IdentityAuthActivity needs from the park auth
                            // type into an AppNewAuthType.
                            AppNewAuthType authType = new AppNewAuthType();
                            authType.setApplyKey(type.getApplyKey());
                            authType.setAuthTypeID(type.getAuthTypeID());
                            authType.setAuthTypeName(type.getAuthTypeName());
                            authType.setNoNeedPlate(type.getNoNeedPlate());
                            Intent intent = new Intent(MyCarListActivity.this, IdentityAuthActivity.class);
                            intent.putExtra("authtype", authType);
                            intent.putExtra("parkid", type.getParkID());
                            intent.putExtra("parkName", type.getParkName());
                            intent.putExtra("plate", car.getPlateNo());
                            intent.putExtra("containAuthInfo", 2);
                            startActivity(intent);
                        }
                    }
                }).setNegativeButton(R.string.button_negative, null).show();
    }

    /**
     * 查询车辆的认证资料后打开车辆认证界面
     */
    private void getCertificateCar(final String plate, final int carID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put(Constant.KEY_PLATE, plate);
        pd.show("正在查询...");
        NetUtil.request(this, NetUrl.getCarCertificateURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.hide();
                if (result.isSuccess()) {
                    Intent intent = new Intent(MyCarListActivity.this, CarCertificateActivity.class);
                    // The certificate data may be absent; the extra is put only when it exists.
                    AppCarCertificate certificate = (AppCarCertificate) result.getData().get(Constant.KEY_CAR_CERTIFICATE_DATA);
                    if (certificate != null) {
                        intent.putExtra(Constant.KEY_CAR_CERTIFICATE, certificate);
                    }
                    intent.putExtra("plate", plate);
                    intent.putExtra("carID", carID);
                    startActivity(intent);
                } else {
                    // An empty or null server message falls back to a fixed failure text.
                    showToast(result.getMessage() != null && !result.getMessage().isEmpty() ? result.getMessage() : "操作请求失败");
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // A fixed text is shown; the callback's message is not used.
                pd.hide();
                showToast("网络异常");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.hide();
            }
        });
    }
}
