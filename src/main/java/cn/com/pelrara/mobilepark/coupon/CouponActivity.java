/*
 * Shows the signed-in user's parking coupons in two pull-to-refresh lists, one per tab, and lets
 * the user claim a coupon by scanning a QR code. The field type records the selected tab and
 * decides whether queryCouponList or queryCouponLogList runs on resume, on broadcasts, after a
 * claim and on retry. A scan result either goes to the server to resolve a weixin URL
 * (GetCouDataType, dealWithCouponWX, sendDiscountWX), or it is DES-decrypted into couponInfo,
 * after which GetPlates fetches the bound plates, DealWithCoupon picks one and sendDiscount posts
 * the claim. Each query response rewrites the shared couponList or couponLogList and toggles which
 * of the two lists, the empty panel or the no-network panel is visible.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppCar;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.mobilepark.bo.CouponQrCodeInfo;
import cn.com.pelrara.mobilepark.bo.QRCodeWX;
import cn.com.pelrara.mobilepark.bo.QRCodeWXData;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;
import cn.com.pelrara.util.DES;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;
import cn.com.pelrara.util.view.XListView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity implements android.view.View.OnClickListener
{
    /**
     * Used both as the log tag and as the analytics page name in onPause and onResume.
     */
    private static final String TAG = CouponActivity.class.getSimpleName();
    
    @Bind(R.id.tv_coupon_no_use)
    TextView tvCouponNoUse;
    @Bind(R.id.ll_coupon_no_use)
    LinearLayout llCouponNoUse;
    @Bind(R.id.tv_coupon_used)
    TextView tvCouponUsed;
    @Bind(R.id.ll_coupon_used)
    LinearLayout llCouponUsed;
    @Bind(R.id.ll_no_coupon)
    LinearLayout llNoCoupon;
    @Bind(R.id.ll_no_net)
    LinearLayout llNoNet;
    
    /**
     * Created at the end of initView and shown or hidden by the plate and claim requests.
     */
    private CustomProgressDialog pd;
    @Bind(R.id.xlv_coupon_no_use)
    XListView xlvCouponNoUse;
    private NewCouponAdapter couponAdapter;
    
    @Bind(R.id.xlv_coupon_used)
    XListView xlvCouponUsed;
    private NewCouponAdapter couponLogAdapter;
    
    /**
     * Selected tab: TYPE_LOAD while the no-use tab is shown and TYPE_MORE while the used tab is
     * shown. It starts at TYPE_LOAD, so the no-use list loads first. The query methods reuse the
     * same constants with another meaning, first page versus appended page.
     */
    private int type = 1;
    
    public static final int TYPE_LOAD = 1;
    public static final int TYPE_MORE = 2;
    /**
     * TYPE_ALL has the same value as TYPE_MORE, so a comparison against either one matches the
     * same cases.
     */
    public static final int TYPE_ALL = 2;
    
    /**
     * Page size. It is sent as rows whenever a query passes rows <= 0, and any page shorter than
     * this turns load-more off.
     */
    public static final int PAGENUM = 15;
    
    /**
     * Plate numbers offered when claiming. GetPlates fills it from the server, or dealWithCouponWX
     * fills it from the cached user, and the selection dialogs' click handlers read it by index.
     */
    private String[] plates = null;;
    /**
     * Coupon decoded from the last non-weixin scan. GetPlates' success callback hands it on to
     * DealWithCoupon.
     */
    private CouponQrCodeInfo couponInfo = null;
    /**
     * Backing lists shared with the two adapters. The query callbacks mutate them in place and
     * then notify the adapter, so they must keep the same list objects.
     */
    private List<AppParkeleDiscont> couponList = new ArrayList<AppParkeleDiscont>();
    private List<AppParkeleDiscont> couponLogList = new ArrayList<AppParkeleDiscont>();
    
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver receiver = null;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupon_activity);
        // Binding has to happen before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        // Registered here and unregistered in onDestroy, so the receiver covers the activity's
        // whole life.
        registerReceivers();
    }
    
    private void initView()
    {
        setPageTitle(getResources().getString(R.string.title_Coupon));
        initGoBack();
        
        // The title-bar right button opens the scanner with request code 0, and the scan outcome
        // arrives in onActivityResult.
        View.OnClickListener rightOnClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent_qrcode = new Intent(CouponActivity.this, CaptureActivity.class);
                startActivityForResult(intent_qrcode, 0);
            }
        };
        
        setBtnRight(R.drawable.icon_yare, rightOnClickListener);
        
        llNoNet.setOnClickListener(this);
        tvCouponUsed.setOnClickListener(this);
        tvCouponNoUse.setOnClickListener(this);
        
        couponAdapter = new NewCouponAdapter(this, couponList);
        // Load-more stays off until a response returns a full page.
        xlvCouponNoUse.setPullLoadEnable(false);
        xlvCouponNoUse.setAdapter(couponAdapter);
        xlvCouponNoUse.setXListViewListener(new CouponXListViewListener());
        xlvCouponNoUse.setRefreshTime("从未");
        xlvCouponNoUse.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only rows whose view carries a tag under key R.string.secondparm open the detail
                // screen. The tag is cast to AppParkeleDiscont and passed as the coupon extra.
                if (view.getTag(R.string.secondparm) != null)
                {
                    Intent intent = new Intent(CouponActivity.this, NewCouponDetailActivity.class);
                    intent.putExtra("coupon", (AppParkeleDiscont)view.getTag(R.string.secondparm));
                    intent.putExtra("canGive", true);
                    CouponActivity.this.startActivity(intent);
                }
                
            }
        });
        // Starts the refresh indicator on the no-use list; stopRefresh in the query callbacks ends
        // it.
        xlvCouponNoUse.startRefresh();
        
        xlvCouponUsed.setPullLoadEnable(false);
        couponLogAdapter = new NewCouponAdapter(this, couponLogList);
        xlvCouponUsed.setAdapter(couponLogAdapter);
        xlvCouponUsed.setXListViewListener(new CouponLogXListViewListener());
        xlvCouponUsed.setRefreshTime("从未");
        // The used list opens the same detail screen and also passes canGive true.
        xlvCouponUsed.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (view.getTag(R.string.secondparm) != null)
                {
                    Intent intent = new Intent(CouponActivity.this, NewCouponDetailActivity.class);
                    intent.putExtra("coupon", (AppParkeleDiscont)view.getTag(R.string.secondparm));
                    intent.putExtra("canGive", true);
                    CouponActivity.this.startActivity(intent);
                }
                
            }
        });
        
        // Created last. GetPlates, sendDiscount and the callbacks call pd.show and pd.hide, so
        // they depend on initView having run.
        pd = new CustomProgressDialog(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Switches on resultCode, not requestCode, so a RESULT_OK from any child activity goes
        // through this parse. Other result codes are ignored.
        switch (resultCode)
        {
            case RESULT_OK:
                // On RESULT_OK the data intent must be non-null, because its extras are read
                // without a check.
                Bundle bundle = data.getExtras();
                String strInfo = bundle.getString("parserInfo");
                // A null or empty parserInfo ends here with a toast.
                if (strInfo == null || strInfo.equals(""))
                {
                    showToast("扫描的二维码无信息");
                    return;
                }
                
                Gson gson = new Gson();
                // Text that begins with the weixin URL prefix is resolved on the server.
                // Everything else is treated as DES-encrypted JSON for CouponQrCodeInfo.
                if (strInfo.startsWith("http://weixin.qq.com"))
                {
                    GetCouDataType(strInfo);
                }
                else
                {
                    try
                    {
                        // A failure to decrypt or to parse lands in the catch, which shows a
                        // toast, logs the message and leaves the switch.
                        strInfo = DES.decrypt(strInfo, DES.getKey());
                        couponInfo = gson.fromJson(strInfo, CouponQrCodeInfo.class);
                    }
                    catch (Exception e)
                    {
                        showToast("扫描的二维码不包含停车券信息!");
                        Log.e(TAG, e.getMessage());
                        break;
                    }
                    // A parsed object without a positive coupon ID is rejected the same way. For
                    // example, couponID 0 shows the toast and stops.
                    if (couponInfo == null || couponInfo.getCouponID() <= 0)
                    {
                        showToast("扫描的二维码不包含停车券信息!");
                        return;
                    }
                    // Plates are fetched from the server before claiming, and couponInfo carries
                    // the coupon into that callback.
                    GetPlates();
                }
                break;
        }
    }
    
    /**
     * Posts the scanned URL as codeUrl and expects a QRCodeWX under qrCode in the response data.
     * Only dataType 0 goes on to dealWithCouponWX; any other dataType shows a toast. A successful
     * response without qrCode does nothing, no progress dialog is shown, and a failed net check is
     * ignored.
     */
    private void GetCouDataType(String codeURL)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("codeUrl", codeURL);
        NetUtil.request(this, NetUrl.getQrcodeByurlURL(), params, new NetUtil.NetListenerR()
        {
            @Override
            public void onResponse(ResultInfo result)
            {
                if (result != null && result.isSuccess())
                {
                    if (result.getData().containsKey("qrCode"))
                    {
                        QRCodeWX qrCode = (QRCodeWX)result.getData().get("qrCode");
                        if (qrCode.getDataType() == 0)
                        {
                            dealWithCouponWX(qrCode);
                        }
                        else
                        {
                            showToast("扫描的二维码不包含停车券信息!");
                        }
                    }
                }
                else
                {
                    if (result != null)
                    {
                        showToast("获取车牌信息失败!" + result.getMessage());
                    }
                    else
                    {
                        showToast("获取车牌信息失败!");
                    }
                }
            }
            
        }, new NetUtil.NetListenerError()
        {
            @Override
            public void onErrorResponse(String error)
            {
                showToast("网络异常");
            }
            
        }, new OnNetCheckListener()
        {
            @Override
            public void netCheckER()
            {
                
            }
        });
    }
    
    /**
     * Shows the query progress dialog, and every callback hides it again. On success with a
     * non-empty appCars list, it copies each car's plate into plates in order and then calls
     * DealWithCoupon with couponInfo. For example, two cars give a two-entry array and the chooser
     * dialog. An empty list or a missing appCars key ends without a message and leaves plates as
     * it was.
     */
    private void GetPlates()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        pd.show(getResources().getString(R.string.pd_query));
        NetUtil.request(this, NetUrl.getBindPlatesURL(), params, new NetUtil.NetListenerR()
        {
            public void onResponse(ResultInfo result)
            {
                pd.hide();
                if (result != null && result.isSuccess())
                {
                    if (result.getData().containsKey("appCars"))
                    {
                        // Unchecked cast: the response is assumed to hold AppCar objects under
                        // appCars.
                        List<AppCar> list = (List<AppCar>)result.getData().get("appCars");
                        if (list.size() > 0)
                        {
                            plates = new String[list.size()];
                            for (int i = 0; i < list.size(); i++)
                            {
                                plates[i] = list.get(i).getPlateNo();
                            }
                            DealWithCoupon(couponInfo);
                        }
                        
                    }
                }
                else
                {
                    if (result != null)
                    {
                        showToast("获取车牌信息失败!" + result.getMessage());
                    }
                    else
                    {
                        showToast("获取车牌信息失败!");
                    }
                }
            }
        }, new NetUtil.NetListenerError()
        {
            @Override
            public void onErrorResponse(String error)
            {
                pd.hide();
                showToast("网络异常");
            }
        }, new OnNetCheckListener()
        {
            @Override
            public void netCheckER()
            {
                pd.hide();
                
            }
        });
    }
    
    /**
     * A null couponInfo does nothing. With exactly one plate, the claim is sent at once. With
     * more, a single-choice dialog starts on index 0; tapping any entry sends that plate and
     * closes the dialog, while Cancel only closes it. The parameter hides the field of the same
     * name.
     */
    private void DealWithCoupon(final CouponQrCodeInfo couponInfo)
    {
        if (couponInfo != null)
        {
            if (plates == null || plates.length == 0)
            {
                showToast("你还没有车辆,请先绑定车辆再领取!");
                return;
            }
            if (plates.length == 1)
            {
                sendDiscount(plates[0], couponInfo);
            }
            else
            {
                new AlertDialog.Builder(this).setTitle("请选择要领取的车牌").setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(plates, 0, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            String plate = plates[which];
                            sendDiscount(plate, couponInfo);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", null).show();
            }
        }
    }
    
    /**
     * Claims the coupon for plate. The current user is sent as toAppUserID, the app user ID from
     * the QR payload as appUserID, and authTypeID is fixed at -1. On success, the selected tab's
     * list reloads from page one; on failure, the server message is logged, or "null" when there
     * is no result.
     */
    private void sendDiscount(String plate, CouponQrCodeInfo couponInfo)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("toAppUserID", "" + UserConfig.getUserID());
        params.put("parkID", "" + couponInfo.getParkID());
        params.put("discountID", "" + couponInfo.getCouponID());
        params.put("plate", plate);
        params.put("appUserID", "" + couponInfo.getAppUserID());
        params.put("authTypeID", "-1");
        pd.show(getResources().getString(R.string.pd_sumbit));
        
        NetUtil.request(this, NetUrl.sendParkDiscountURL(), params, new NetUtil.NetListenerR()
        {
            public void onResponse(ResultInfo result)
            {
                pd.hide();
                if (result != null && result.isSuccess())
                {
                    showToast("领取停车券申请成功。");
                    if (type == TYPE_LOAD)
                    {
                        queryCouponList(0, 0);
                    }
                    else if (type == TYPE_MORE)
                    {
                        queryCouponLogList(0, 0);
                    }
                }
                else
                {
                    showToast("领取停车券申请失败。");
                    Log.i(TAG, result == null ? "null" : result.getMessage());
                }
                
            }
        }, new NetUtil.NetListenerError()
        {
            @Override
            public void onErrorResponse(String error)
            {
                pd.hide();
                showToast("网络异常");
            }
        }, new OnNetCheckListener()
        {
            @Override
            public void netCheckER()
            {
                pd.hide();
            }
        });
    }
    
    /**
     * Fetches a page of the no-use list. Offset 0 means a reload that clears couponList and stamps
     * the refresh time, and any other offset appends. Passing rows lets a caller reload everything
     * already shown in one request.
     */
    private void queryCouponList(int offset, int rows)
    {
        int queryType = (offset == 0) ? TYPE_LOAD : TYPE_MORE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("selectCouponType", "2");
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("offset", Integer.toString(offset));
        // For example, rows 0 sends "15" and rows 30 sends "30".
        params.put("rows", rows <= 0 ? Integer.toString(PAGENUM) : rows + "");
        params.put("type", "1");
        final int queryTypeValue = queryType;
        
        NetUtil.request(this, NetUrl.selectCouponURL(), params, new NetUtil.NetListenerR()
        {
            public void onResponse(ResultInfo result)
            {
                if (result != null && result.isSuccess())
                {
                    if (result.getData().containsKey("couponList"))
                    {
                        // Unchecked cast: the list is assumed to hold AppParkeleDiscont values.
                        List<AppParkeleDiscont> list = (List<AppParkeleDiscont>)result.getData().get("couponList");
                        if (queryTypeValue == TYPE_LOAD)
                        {
                            couponList.clear();
                            Date now = new Date();
                            xlvCouponNoUse.setRefreshTime(now);
                        }
                        if (list.size() > 0)
                        {
                            couponList.addAll(list);
                        }
                        // Visibility follows the whole list, not only this page, so an empty
                        // appended page keeps the existing items shown.
                        if (couponList.size() > 0)
                        {
                            xlvCouponUsed.setVisibility(View.GONE);
                            xlvCouponNoUse.setVisibility(View.VISIBLE);
                            llNoCoupon.setVisibility(View.GONE);
                            llNoNet.setVisibility(View.GONE);
                        }
                        else
                        {
                            xlvCouponUsed.setVisibility(View.GONE);
                            xlvCouponNoUse.setVisibility(View.GONE);
                            llNoCoupon.setVisibility(View.VISIBLE);
                            llNoNet.setVisibility(View.GONE);
                        }
                        couponAdapter.notifyDataSetChanged();
                        // A short page marks the end. 15 items keep load-more on and 7 turn it
                        // off; a reload with rows 30 that returns 30 also keeps it on.
                        if (list.size() < PAGENUM)
                        {
                            xlvCouponNoUse.setPullLoadEnable(false);
                        }
                        else
                        {
                            xlvCouponNoUse.setPullLoadEnable(true);
                        }
                    }
                    else
                    {
                        // A success without couponList only turns load-more off and keeps the
                        // existing items.
                        xlvCouponNoUse.setPullLoadEnable(false);
                    }
                }
                else
                {
                    // A failed response shows the no-network panel only when nothing is listed
                    // yet. Otherwise the items stay and a toast reports the failure.
                    if (couponList.size() == 0)
                    {
                        xlvCouponUsed.setVisibility(View.GONE);
                        xlvCouponNoUse.setVisibility(View.GONE);
                        llNoCoupon.setVisibility(View.GONE);
                        llNoNet.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        showToast("网络请求失败!");
                    }
                    
                }
                
                // Both indicators are stopped after any success or failure response, whether it
                // came from a refresh or from a load-more.
                xlvCouponNoUse.stopRefresh();
                xlvCouponNoUse.stopLoadMore();
            }
        }, new NetUtil.NetListenerError()
        {
            @Override
            public void onErrorResponse(String error)
            {
                // A network error leaves the list and panels as they were and only stops the
                // indicators.
                showToast("网络异常");
                xlvCouponNoUse.stopRefresh();
                xlvCouponNoUse.stopLoadMore();
            }
        }, new OnNetCheckListener()
        {
            @Override
            public void netCheckER()
            {
            }
        });
    }
    
    /**
     * Applies the same paging and visibility rules as queryCouponList, but to couponLogList and
     * xlvCouponUsed. It sends type "0" and no selectCouponType parameter.
     */
    private void queryCouponLogList(int offset, int rows)
    {
        
        int queryType = (offset == 0) ? TYPE_LOAD : TYPE_MORE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", Integer.toString(UserConfig.getUserID()));
        params.put("offset", Integer.toString(offset));
        params.put("rows", rows <= 0 ? Integer.toString(PAGENUM) : rows + "");
        params.put("type", "0");
        final int queryTypeValue = queryType;
        NetUtil.request(this, NetUrl.selectCouponURL(), params, new NetUtil.NetListenerR()
        {
            public void onResponse(ResultInfo result)
            {
                if (result != null && result.isSuccess())
                {
                    if (result.getData().containsKey("couponList"))
                    {
                        List<AppParkeleDiscont> list = (List<AppParkeleDiscont>)result.getData().get("couponList");
                        // A first-page response replaces the used list; a later offset appends to
                        // it.
                        if (queryTypeValue == TYPE_LOAD)
                        {
                            couponLogList.clear();
                            Date now = new Date();
                            xlvCouponUsed.setRefreshTime(now);
                        }
                        if (list.size() > 0)
                        {
                            couponLogList.addAll(list);
                        }
                        if (couponLogList != null && couponLogList.size() > 0)
                        {
                            xlvCouponUsed.setVisibility(View.VISIBLE);
                            xlvCouponNoUse.setVisibility(View.GONE);
                            llNoCoupon.setVisibility(View.GONE);
                            llNoNet.setVisibility(View.GONE);
                        }
                        else
                        {
                            xlvCouponUsed.setVisibility(View.GONE);
                            xlvCouponNoUse.setVisibility(View.GONE);
                            llNoCoupon.setVisibility(View.VISIBLE);
                            llNoNet.setVisibility(View.GONE);
                        }
                        couponLogAdapter.notifyDataSetChanged();;
                        if (list.size() < PAGENUM)
                        {
                            xlvCouponUsed.setPullLoadEnable(false);
                        }
                        else
                        {
                            xlvCouponUsed.setPullLoadEnable(true);
                        }
                    }
                    else
                    {
                        xlvCouponUsed.setPullLoadEnable(false);
                    }
                }
                else
                {
                    // With nothing listed, a failed response swaps to the no-network panel, whose
                    // tap retries this tab.
                    if (couponLogList == null || couponLogList.size() == 0)
                    {
                        xlvCouponUsed.setVisibility(View.GONE);
                        xlvCouponNoUse.setVisibility(View.GONE);
                        llNoCoupon.setVisibility(View.GONE);
                        llNoNet.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        showToast("数据请求失败!");
                    }
                    
                }
                
                xlvCouponUsed.stopRefresh();
                xlvCouponUsed.stopLoadMore();
            }
        }, new NetUtil.NetListenerError()
        {
            @Override
            public void onErrorResponse(String error)
            {
                showToast("网络异常");
                xlvCouponUsed.stopRefresh();
                xlvCouponUsed.stopLoadMore();
            }
        }, new OnNetCheckListener()
        {
            @Override
            public void netCheckER()
            {
                // Unlike the no-use query, a failed net check here hides the progress dialog.
                pd.hide();
            }
        });
    }
    
    /**
     * Listens for three app-defined actions. ADD_COUPON and GIVE_COUPONS carry a serializable
     * ResultInfo under "result", and only a present, successful one reloads the selected tab,
     * sized to the items it currently shows. DISCOUNT_RECEIVE_MSG reloads only the first page.
     */
    private void registerReceivers()
    {
        IntentFilter filterReportService = new IntentFilter();
        filterReportService.addAction("cn.com.pelrara.mobilepark.BROADCAST_ADD_COUPON");
        filterReportService.addAction("cn.com.pelrara.mobilepark.BROADCAST_GIVE_COUPONS");
        filterReportService.addAction("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG");
        
        receiver = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                Log.i(TAG, "onReceive" + intent.getAction());
                if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_ADD_COUPON")
                    || intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_GIVE_COUPONS"))
                {
                    
                    ResultInfo result = (ResultInfo)intent.getSerializableExtra("result");
                    if (result != null)
                    {
                        if (result.isSuccess())
                        {
                            if (type == TYPE_LOAD)
                            {
                                // With 0 items this sends rows 15, because rows <= 0 falls back to
                                // PAGENUM. With 20 items it reloads all 20.
                                queryCouponList(0, couponList.size());
                            }
                            else if (type == TYPE_MORE)
                            {
                                queryCouponLogList(0, couponLogList.size());
                            }
                        }
                    }
                    
                }
                else if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_DISCOUNT_RECEIVE_MSG"))
                {
                    if (type == TYPE_LOAD)
                    {
                        queryCouponList(0, 0);
                    }
                    else if (type == TYPE_MORE)
                    {
                        queryCouponLogList(0, 0);
                    }
                }
            }
        };
        registerReceiver(receiver, filterReportService);
    }
    
    private void unregisterReceivers()
    {
        unregisterReceiver(receiver);
    }
    
    /**
     * Dismisses the progress dialog before the window goes away and removes the receiver
     * registered in onCreate.
     */
    @Override
    protected void onDestroy()
    {
        if (pd != null)
        {
            pd.dismiss();
        }
        unregisterReceivers();
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Ends the analytics page session that onResume started under TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    
    /**
     * Reloads the selected tab at its current depth each time the activity returns to the
     * foreground. For example, 30 used items give offset 0 and rows 30, so items are refetched
     * without shrinking the list.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (type == TYPE_LOAD)
        {
            queryCouponList(0, couponList.size());
        }
        else if (type == TYPE_MORE)
        {
            queryCouponLogList(0, couponLogList.size());
        }
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void goBack(View view)
    {
        finish();
    }
    
    /**
     * The no-network panel retries the selected tab from page one. A tab tap acts only when it
     * switches away from the other tab: it sets type, swaps text colours and tab backgrounds,
     * swaps list visibility and reloads the new tab's first page. Tapping the current tab does
     * nothing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_no_net:
                if (type == TYPE_LOAD)
                {
                    queryCouponList(0, 0);
                }
                else if (type == TYPE_MORE)
                {
                    queryCouponLogList(0, 0);
                }
                break;
            case R.id.tv_coupon_no_use:
                if (type == TYPE_MORE)
                {
                    type = TYPE_LOAD;
                    tvCouponNoUse.setTextColor(this.getBaseContext().getResources().getColor(R.color.white));
                    tvCouponUsed.setTextColor(this.getBaseContext().getResources().getColor(R.color.txt_grey6));
                    llCouponUsed.setBackgroundResource(R.drawable.tab_bg_r_g);
                    llCouponNoUse.setBackgroundResource(R.drawable.tab_bg_l_b);
                    xlvCouponUsed.setVisibility(View.GONE);
                    xlvCouponNoUse.setVisibility(View.VISIBLE);
                    queryCouponList(0, 0);
                }
                break;
            case R.id.tv_coupon_used:
                if (type == TYPE_LOAD)
                {
                    type = TYPE_MORE;
                    tvCouponNoUse.setTextColor(this.getBaseContext().getResources().getColor(R.color.txt_grey6));
                    tvCouponUsed.setTextColor(this.getBaseContext().getResources().getColor(R.color.white));
                    llCouponUsed.setBackgroundResource(R.drawable.tab_bg_r_b);
                    llCouponNoUse.setBackgroundResource(R.drawable.tab_bg_l_g);
                    xlvCouponUsed.setVisibility(View.VISIBLE);
                    xlvCouponNoUse.setVisibility(View.GONE);
                    // Only the used tab starts its refresh indicator on switch; the no-use tab
                    // reloads without it.
                    xlvCouponUsed.startRefresh();
                    queryCouponLogList(0, 0);
                }
                break;
        }
    }
    
    /**
     * Pull-down reloads page one. Pull-up asks for the next page, using the current item count as
     * offset. For example, 15 items give offset 15 and rows 15, and the response is appended.
     */
    class CouponLogXListViewListener implements XListView.IXListViewListener
    {
        @Override
        public void onRefresh()
        {
            queryCouponLogList(0, 0);
        }
        
        @Override
        public void onLoadMore()
        {
            queryCouponLogList(couponLogList.size(), 0);
        }
    }
    
    class CouponXListViewListener implements XListView.IXListViewListener
    {
        @Override
        public void onRefresh()
        {
            queryCouponList(0, 0);
        }
        
        @Override
        public void onLoadMore()
        {
            queryCouponList(couponList.size(), 0);
        }
    }
    
    /**
     * Uses the cars cached on UserConfig's user, where GetPlates queries the server, and stops
     * with a toast when there are none. Every double-quote character is stripped from the QR data
     * before Gson parses it as QRCodeWXData. The QR ticket is passed on as the discount code, and
     * plate choice works as in DealWithCoupon.
     */
    private void dealWithCouponWX(final QRCodeWX qrcode)
    {
        if (qrcode != null)
        {
            if (UserConfig.getUser().getCars() == null
                || UserConfig.getUser().getCars().size() < 1)
            {
                showToast("你还没有车辆,请先绑定车辆再领取!");
                return;
            }
            final String newDate = qrcode.getData().replace("\"", "");
            final QRCodeWXData codeData = DataAccessFacade.gson.fromJson(newDate,
                QRCodeWXData.class);
            // Rebuilds plates from the cached cars in their order, so the dialog index which maps
            // straight back to a car.
            plates = new String[UserConfig.getUser().getCars().size()];
            for (int i = 0; i < UserConfig.getUser().getCars().size(); i++)
            {
                plates[i] = UserConfig.getUser().getCars().get(i).getPlateNo();
            }
            if (UserConfig.getUser().getCars().size() == 1)
            {
                sendDiscountWX(plates[0], codeData.getAppUserID(), codeData.getParkID(),
                    codeData.getDiscountID(), qrcode.getTicket());
            }
            else
            {
                new AlertDialog.Builder(this).setTitle("请选择要领取的车牌").setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(plates, 0, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            String plate = plates[which];
                            sendDiscountWX(plate, codeData.getAppUserID(), codeData.getParkID(),
                                codeData.getDiscountID(), qrcode.getTicket());
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", null).show();
            }
        }
        
    }
    
    /**
     * Posts to the same claim endpoint as sendDiscount, using the IDs from the weixin payload, an
     * empty unique value and the ticket as discountCode. Success and failure are handled as in
     * sendDiscount, and this method does not show the progress dialog itself.
     */
    private void sendDiscountWX(String plate, int appUserID, int parkID, int discountID,
        String discountCode)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("toAppUserID", "" + UserConfig.getUserID());
        params.put("parkID", "" + parkID);
        params.put("discountID", "" + discountID);
        params.put("plate", plate);
        params.put("unique", "");
        params.put("appUserID", "" + appUserID);
        params.put("authTypeID", "-1");
        
        params.put("discountCode", discountCode);
        
        NetUtil.request(this, NetUrl.sendParkDiscountURL(), params, new NetUtil.NetListenerR()
        {
            public void onResponse(ResultInfo result)
            {
                pd.hide();
                if (result != null && result.isSuccess())
                {
                    showToast("领取停车券申请成功。");
                    if (type == TYPE_LOAD)
                    {
                        queryCouponList(0, 0);
                    }
                    else if (type == TYPE_MORE)
                    {
                        queryCouponLogList(0, 0);
                    }
                }
                else
                {
                    showToast("领取停车券申请失败。");
                    Log.i(TAG, result == null ? "null" : result.getMessage());
                }
                
            }
        }, new NetUtil.NetListenerError()
        {
            @Override
            public void onErrorResponse(String error)
            {
                // A network error here shows only the toast.
                showToast("网络异常");
            }
        }, new OnNetCheckListener()
        {
            @Override
            public void netCheckER()
            {
                pd.hide();
            }
        });
    }
}
