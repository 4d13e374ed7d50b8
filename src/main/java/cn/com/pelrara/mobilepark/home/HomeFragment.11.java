package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.com.pelrara.mobilepark.BaseFragment;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.OrderBO;
import cn.com.pelrara.mobilepark.bo.ParkBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpacePoint;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationBO;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.bo.UserBO;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.findcar.FindCarUtil;
import cn.com.pelrara.mobilepark.findcar.ParkMapActivity;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.TypeConvert;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.vp_changeplate_content)
    ViewPager vp_changeplate_content;//换牌提示轮播内容
    @Bind(R.id.ll_changeplate_tipsBox)
    LinearLayout ll_changeplate_tipsBox;//换牌提示轮播图标

    private Activity mActivity;
    private View view;
    private CustomProgressDialog pd;

    private List<ParkingSpaceReservationBO> spaceReservationList;//正常出租车位信息
    private List<ParkBO> changePlateList;//换牌停车场列表
    private int curSelectSpace;//当前选中的车位信息
    @Bind(R.id.fl_change_plate)
    FrameLayout fl_change_plate;//换牌提示区域

    @Bind(R.id.iv_park_change_plate)
    ImageView iv_change_plate;//换牌标签

    @Bind(R.id.iv_nav)
    ImageView iv_nav;//出租车位定位标签
    @Bind(R.id.vp_parkspace_rent)
    ViewPager vp_parkspace_rent;//出租车位提示轮播内容
    @Bind(R.id.ll_space_rent_tipsBox)
    LinearLayout ll_space_rent_tipsBox;//出租车位提示轮播图标
    @Bind(R.id.fl_parkspace_rent)
    FrameLayout fl_parkspace_rent;//出租车位提示区域

    private int[][] point;
    private ParkingSpaceReservationMsg curClickSpace;//点击结果页的出租车位信息
    private int parkMapShowType;//场内地图显示类型
    private boolean isRecieveMsg;
    @Bind(R.id.rl_open_autolock)
    RelativeLayout rlOpenAutoLock;

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void adjustRentSpace(int point) {
        // A null or empty list hides the whole rental area. The page listener reads the list field
        // when a page is selected, so the list must not be replaced without calling this again.
        if (spaceReservationList == null || spaceReservationList.size() < 1) {
            fl_parkspace_rent.setVisibility(View.GONE);
        } else {
            fl_parkspace_rent.setVisibility(View.VISIBLE);
            List<View> listViews = new ArrayList<View>();
            // Old dots are cleared before rebuilding, so repeated calls do not stack them. There
            // is one dot per item, and dot index i matches page i, which onPageSelected depends
            // on.
            ll_space_rent_tipsBox.removeAllViews();
            //初始化viewpager滚动图片来源和提示小点
            for (int i = 0; i < spaceReservationList.size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.space_rent_vp_layout, null);
                listViews.add(view);
                ImageView imgvPoint = new ImageView(mActivity);
                // Sizes and margins here are raw pixels.
                imgvPoint.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
                if (i == 0) {
                    imgvPoint.setBackgroundResource(R.drawable.hintimage_hover);
                } else {
                    imgvPoint.setBackgroundResource(R.drawable.hintimage_normal);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = 10;
                lp.rightMargin = 10;
                ll_space_rent_tipsBox.addView(imgvPoint, lp);
            }
            // A single item gets no dot row, since there is nothing to page through.
            if (spaceReservationList.size() < 2) {
                ll_space_rent_tipsBox.setVisibility(View.GONE);
            } else {
                ll_space_rent_tipsBox.setVisibility(View.VISIBLE);
            }
            // The bill icon is used when useType is 0 or rentType is 1, and the find icon
            // otherwise. onPageSelected repeats this rule, so both places must change together.
            if (spaceReservationList.get(0).getUseType() == 0 || spaceReservationList.get(0).getRentType() == 1) {
                iv_nav.setImageResource(R.drawable.main_card_icon_bill);
            } else {
                iv_nav.setImageResource(R.drawable.main_card_icon_find);
            }
            // The tag always follows the visible reservation: item 0 at build time, then the
            // selected item on each page change.
            iv_nav.setTag(spaceReservationList.get(0));
            RentSpaceAdapter adapter = new RentSpaceAdapter(listViews, spaceReservationList);
            // Up to three pages on each side stay built.
            vp_parkspace_rent.setOffscreenPageLimit(3);
            vp_parkspace_rent.setAdapter(adapter);
            vp_parkspace_rent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int currentPage) {
                    // Only the rental pager records its selected index; the change-plate pager
                    // keeps no index.
                    curSelectSpace = currentPage;
                    iv_nav.setTag(spaceReservationList.get(currentPage));
                    for (int i = 0; i < ll_space_rent_tipsBox.getChildCount(); i++) {
                        if (i == currentPage) {
                            ll_space_rent_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_hover);
                        } else {
                            ll_space_rent_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_normal);
                        }
                    }
                    if (spaceReservationList.get(currentPage).getUseType() == 0 || spaceReservationList.get(currentPage).getRentType() == 1) {
                        iv_nav.setImageResource(R.drawable.main_card_icon_bill);
                    } else {
                        iv_nav.setImageResource(R.drawable.main_card_icon_find);
                    }
                }
            });
            iv_nav.setOnClickListener(this);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void adjustChangePlate() {
        // A null or empty list hides the change-plate area. The layout and dots follow the same
        // rules as the rental pager.
        if (changePlateList == null || changePlateList.size() < 1) {
            fl_change_plate.setVisibility(View.GONE);
        } else {
            fl_change_plate.setVisibility(View.VISIBLE);
            List<View> listViews = new ArrayList<View>();
            // Old dots are cleared before rebuilding, so dot index i keeps matching page i.
            ll_changeplate_tipsBox.removeAllViews();
            //初始化viewpager滚动图片来源和提示小点
            for (int i = 0; i < changePlateList.size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.change_plate_vp_layout, null);
                listViews.add(view);
                ImageView imgvPoint = new ImageView(mActivity);
                imgvPoint.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
                if (i == 0) {
                    imgvPoint.setBackgroundResource(R.drawable.hintimage_hover);
                } else {
                    imgvPoint.setBackgroundResource(R.drawable.hintimage_normal);
                }

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = 10;
                lp.rightMargin = 10;
                ll_changeplate_tipsBox.addView(imgvPoint, lp);
            }
            // A single change-plate item gets no dot row.
            if (changePlateList.size() < 2) {
                ll_changeplate_tipsBox.setVisibility(View.GONE);
            } else {
                ll_changeplate_tipsBox.setVisibility(View.VISIBLE);
            }
            // The tag follows the visible park: item 0 at build time, then the selected one on
            // each page change.
            iv_change_plate.setTag(changePlateList.get(0));
            ChangePlateAdapter adapter = new ChangePlateAdapter(listViews, changePlateList);
            vp_changeplate_content.setOffscreenPageLimit(3);
            vp_changeplate_content.setAdapter(adapter);
            vp_changeplate_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int currentPage) {
                    // The list field is read when a page is selected, so it must match the
                    // adapter's list.
                    iv_change_plate.setTag(changePlateList.get(currentPage));
                    for (int i = 0; i < ll_changeplate_tipsBox.getChildCount(); i++) {
                        if (i == currentPage) {
                            ll_changeplate_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_hover);
                        } else {
                            ll_changeplate_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_normal);
                        }
                    }
                }
            });
            iv_change_plate.setOnClickListener(this);
        }
    }

    /**
     * 获取车位定位坐标请求
     */
    private void getPointRequest(boolean isRecieve2) {
        // Without a received message, a clicked space must already be set, because its park, space
        // code and plate fill the request.
        if (!isRecieve2 && curClickSpace == null) {
            return;
        }
        // A lookup that is not driven by a received message is dropped unless HomeActivity is on
        // top. This stops a late answer from opening the map over another screen.
        if (!isRecieve2 && !PelraraApplication.isTopActivity(mActivity, HomeActivity.class.getName())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("parkID", curClickSpace.getParkID() + "");
        params.put("parkingSpaceCode", curClickSpace.getParkingSpaceCode());
        // Show type 7 sends an empty plate, so the lookup uses only the park and space code.
        if (parkMapShowType == 7) {
            params.put("plate", "");
        } else {
            params.put("plate", curClickSpace.getPlate());
        }
        pd.show("查询中");
        NetUtil.request(mActivity, NetUrl.getSpacePointUrl(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo resultInfo) {
                // The dialog is hidden first, so every outcome below leaves it closed.
                pd.hide();
                if (resultInfo == null || !resultInfo.isSuccess()) {
                    // A non-empty server message is shown; otherwise a generic failure text is
                    // used.
                    if (resultInfo != null && resultInfo.getMessage() != null && !"".equalsIgnoreCase(resultInfo.getMessage())) {
                        showToast(resultInfo.getMessage());
                    } else {
                        showToast("车位位置获取失败");
                    }
                    return;
                }
                // Types 4 and 7 need only the space point. featurePoint must split on "-" into
                // exactly three parts. Parts 1 and 2 become x and y, and a bad number becomes 0.
                // For example, "f-120-45" gives x 120 and y 45. With any other part count, nothing
                // opens and no message is shown.
                if (parkMapShowType == 4 || parkMapShowType == 7) {
                    if (resultInfo.getData().containsKey("parkingSpacePoint")) {
                        ParkingSpacePoint pCarSpace = (ParkingSpacePoint) resultInfo.getData().get("parkingSpacePoint");
                        String[] tempData = pCarSpace.getFeaturePoint().split("-");
                        if (tempData != null && tempData.length == 3) {
                            cn.com.pelrara.mobilepark.findcar.bo.Point point = new cn.com.pelrara.mobilepark.findcar.bo.Point(
                                    TypeConvert.parseInt(tempData[1], 0), TypeConvert.parseInt(tempData[2], 0),
                                    pCarSpace.getFloor(), pCarSpace.getName());
                            Intent tempIntent = new Intent(mActivity, ParkMapActivity.class);
                            tempIntent.putExtra("showType", parkMapShowType + "");
                            tempIntent.putExtra("startPoint", point);
                            tempIntent.putExtra("parkID", curClickSpace.getParkID() + "");
                            mActivity.startActivity(tempIntent);
                        }
                    }
                } else if (parkMapShowType == 6) {//从停车场入口到车位
                    ParkingSpacePoint pCarSpace = null;
                    ParkingSpacePoint pCarPort = null;
                    if (resultInfo.getData().containsKey("parkingSpacePoint")) {
                        pCarSpace = (ParkingSpacePoint) resultInfo.getData().get("parkingSpacePoint");
                    }
                    if (resultInfo.getData().containsKey("parkEntrancePoint")) {
                        pCarPort = (ParkingSpacePoint) resultInfo.getData().get("parkEntrancePoint");
                    }
                    if (pCarSpace != null && pCarPort != null) {
                        String[] tempData = pCarSpace.getFeaturePoint().split("-");
                        String[] tempData2 = pCarPort.getFeaturePoint().split("-");
                        if (tempData != null && tempData.length == 3 && tempData2 != null && tempData2.length == 3) {
                            Point pStart = new Point(TypeConvert.parseInt(tempData2[1], 0),
                                    TypeConvert.parseInt(tempData2[2], 0), pCarPort.getFloor(), pCarPort.getName());
                            Point pEnd = new Point(TypeConvert.parseInt(tempData[1], 0),
                                    TypeConvert.parseInt(tempData[2], 0), pCarSpace.getFloor(), pCarSpace.getName());
                            Intent tempIntent = new Intent(mActivity, ParkMapActivity.class);
                            tempIntent.putExtra("showType", parkMapShowType + "");
                            tempIntent.putExtra("startPoint", pStart);
                            tempIntent.putExtra("endPoint", pEnd);
                            tempIntent.putExtra("parkID", curClickSpace.getParkID() + "");
                            mActivity.startActivity(tempIntent);
                        }
                    }
                }

            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                // A network error hides the dialog and shows a generic network message.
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

    @SuppressWarnings("unchecked")
    private void requestOrderForPaid(String plate, final int parkID) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        // A null plate is sent as an empty string.
        params.put("plate", plate == null ? "" : plate);
        NetUtil.request(mActivity, NetUrl.askOrderURL(), params, new NetUtil.NetListenerR() {

            @Override
            public void onResponse(ResultInfo result) {

                // Responses that arrive after the fragment has lost its activity or view are
                // ignored.
                if (mActivity == null || view == null || HomeFragment.this == null) {
                    return;
                }
                if (result != null && result.isSuccess() && result.getData() != null) {
                    // If the data holds neither orderList nor billList, no map lookup starts and
                    // no dialog is shown.
                    if (result.getData().containsKey("orderList")) {
                        List<OrderBO> reservationlist = (List<OrderBO>) result.getData().get("orderList");
                        if (reservationlist != null && reservationlist.size() > 0) {
                            OrderBO currentOrder = reservationlist.get(0);

                            if (currentOrder.getAdvPaid() > 0) {
                                parkMapShowType = 4;
                                isRecieveMsg = false;
                                FindCarUtil.setParkID(currentOrder.getParkID() + "");
                                FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                                // The dialog is opened here but is not closed in this method.
                                pd.show("场内地图查询中");
                            } else {
                                parkMapShowType = 6;
                                isRecieveMsg = false;
                                FindCarUtil.setParkID(currentOrder.getParkID() + "");
                                FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                                pd.show("场内地图查询中");
                            }
                        } else {
                            parkMapShowType = 6;
                            isRecieveMsg = false;
                            FindCarUtil.setParkID(parkID + "");
                            FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                            pd.show("场内地图查询中");
                        }
                    } else if (result.getData().containsKey("billList")) {
                        List<AppBill> reservationlist = (List<AppBill>) result.getData().get("billList");
                        if (reservationlist != null && reservationlist.size() > 0) {
                            AppBill currentOrder = reservationlist.get(0);
                            if (currentOrder.getPaid() != null
                                    && currentOrder.getPaid().doubleValue() > 0) {
                                parkMapShowType = 4;
                                isRecieveMsg = false;
                                FindCarUtil.setParkID(currentOrder.getParkID() + "");
                                FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                                pd.show("场内地图查询中");
                            } else {
                                parkMapShowType = 6;
                                isRecieveMsg = false;
                                FindCarUtil.setParkID(currentOrder.getParkID() + "");
                                FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                                pd.show("场内地图查询中");
                            }
                        } else {
                            parkMapShowType = 6;
                            isRecieveMsg = false;
                            FindCarUtil.setParkID(parkID + "");
                            FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                            pd.show("场内地图查询中");
                        }
                    }
                } else {
                    parkMapShowType = 6;
                    isRecieveMsg = false;
                    FindCarUtil.setParkID(parkID + "");
                    FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                    pd.show("场内地图查询中");
                }
            }
        }, new NetUtil.NetListenerError() {

            @Override
            public void onErrorResponse(String error) {
                parkMapShowType = 6;
                isRecieveMsg = false;
                FindCarUtil.setParkID(parkID + "");
                FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                pd.show("场内地图查询中");
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                parkMapShowType = 6;
                isRecieveMsg = false;
                FindCarUtil.setParkID(parkID + "");
                FindCarUtil.getMapVersion(mActivity, FindCarUtil.getParkID());
                pd.show("场内地图查询中");
            }
        });
    }

    /**
     * 设置自动锁车状态
     */
    private void setAutoLock(int extraState) {
        // The lock state is read from the value before the request is sent. On success the cached
        // user stores only 1 or 0, depending on BitUtils.getBitValue(extraState, 1), while the
        // full extraState goes to the server as "value".
        final boolean lockState = BitUtils.getBitValue(extraState, 1) == 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", "" + extraState);
        // With no network, no request is sent and the progress dialog is never shown.
        if (!PelraraApplication.isNetworkAvailable(mActivity)) {
            showToast(getResources().getString(R.string.no_net));
        } else {
            pd.show(getResources().getString(R.string.pd_handle));
            NetUtil.request(mActivity, 0, NetUrl.AutoLockCarURL(), params, ResultInfo.class, new NetUtil.NetListenerT() {
                @Override
                public <T> void onResponse(T t) {
                    pd.hide();
                    // The auto-lock prompt is closed, with its animation, on every response, even
                    // when the server reports failure.
                    if (rlOpenAutoLock.getVisibility() == View.VISIBLE) {
                        rlOpenAutoLock.setVisibility(View.GONE);
                        rlOpenAutoLock.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.footer_disappear));
                    }

                    ResultInfo resultInfo = (ResultInfo) t;
                    // The cached user is updated only when the server reports success and a user
                    // is stored in UserConfig.
                    if (resultInfo != null && resultInfo.isSuccess()) {
                        if (UserConfig.getUser() != null) {
                            UserBO data = UserConfig.getUser();
                            if (lockState) {
                                data.setExtraState(1);
                            } else {
                                data.setExtraState(0);
                            }
                            UserConfig.setUser(data);
                        }
                    }

                }
            }, new NetUtil.NetListenerError() {
                @Override
                public void onErrorResponse(String error) {
                    pd.hide();
                    showToast("网络异常");
                }
            }, null);
        }

    }
}
