/*
 * Hosts the navigation SDK's route-guidance view and forwards this activity's lifecycle, back and
 * key events to the SDK guide manager. onCreate builds the guidance view, reads a route plan node
 * from the extras and registers a receiver for the car-entered broadcast. When that broadcast
 * carries message data, the activity either opens the indoor parking-space map for one specific
 * park or just finishes. The SDK ending guidance, and arrival (action type 0), also close the
 * page. The receiver registered in onCreate is unregistered in onDestroy.
 */
package cn.com.pelrara.mobilepark.park;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.bo.ParkingSpaceReservationMsg;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.parkingspace.ParkSpaceIndoorMapActivity;
import cn.com.pelrara.util.BitUtils;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.umeng.analytics.MobclickAgent;

public class BaiduGuideActivity extends BaseActivity {
    
    private static final String TAG = BaiduGuideActivity.class.getSimpleName();
    
    /**
     * Message code handled by hd; it replaces the navigation's end node.
     */
    private static final int MSG_RESET_NODE = 3;

    //算路节点
    private BNRoutePlanNode mBNRoutePlanNode = null;
    //导航接口类，用于获取诱导信息
    private IBNRouteGuideManager mRouteGuideManager;
    //接收系统广播对象
	private BroadcastReceiver receiver=null;
	/**
	 * Created on the main looper by createHandler during onCreate.
	 */
	private Handler hd = null;
	/**
	 * 创建
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //处理消息句柄
        createHandler();
        //初始化诱导类
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        //初始化诱导导航视图
        View view = mRouteGuideManager.onCreate(this, mOnNavigationListener);
        // If the SDK returns no view, no content view is set at all.
        if (view != null) {
            setContentView(view);
        }
        //获取意图对象
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Stays null when the intent has no extras or no "KEY_PLAN_NODE" entry.
                mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable("KEY_PLAN_NODE");
            }
        }
        //注册广播接收器，监听系统消息
        registerReceivers();

    }
    
	/**
	 * Attaches the EventHandler dialog to this activity, shows it, and routes every SDK common
	 * event to handleNaviEvent; onDestroy disposes the same dialog.
	 */
	private void routeGuideEvent() {
		EventHandler.getInstance().getDialog(this);
		EventHandler.getInstance().showDialog();
		BaiduNaviManagerFactory.getRouteGuideManager().setRouteGuideEventListener(new IBNRouteGuideManager.IRouteGuideEventListener() {
			@Override
			public void onCommonEventCall(int eventType, int arg1, int arg2, Bundle arg3) {
				EventHandler.getInstance().handleNaviEvent(eventType, arg1, arg2, arg3);
			}
		});

	}
    /**
     * 注册广播接收器
     */
    private void registerReceivers(){
		// The filter holds a single action, so the receiver below only ever sees car-entered
		// broadcasts.
		IntentFilter filter = new IntentFilter();
		//车已进场消息
		filter.addAction("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG");
        //监听系统广播接收器
		receiver= new BroadcastReceiver() {
			@Override
			public void onReceive(Context paramContext, Intent intent) {
				Log.i(TAG, "onReceive" + intent.getAction());
				//接收车已进场广播
				if (intent.getAction().equals("cn.com.pelrara.mobilepark.BROADCAST_PARKINGCAR_ENTERED_MSG")){
					// A broadcast without "msgData" is ignored and guidance continues; one with
					// data always ends this page.
					if (null!=intent.getSerializableExtra("msgData")){
						//获取消息内容
						ParkingSpaceReservationMsg msg =(ParkingSpaceReservationMsg)intent.getSerializableExtra("msgData");
						//判断消息是否为指定停车场的泊位预约业务
						if(BitUtils.getBitValue(msg.getParkAppState(), 12)==1 && msg.getParkID() == 3000238){
							//缓存停车信息
							SysConfig.setStayInfo(3000238, msg.getPlate(), msg.getRegionName(), msg.getParkingSpaceCode());
							//启动地图界面
							Intent BaiduNaviActivity = new Intent(BaiduGuideActivity.this, ParkSpaceIndoorMapActivity.class);
							// Hands the space code, region and device ID to the indoor map, with
							// type 1.
							BaiduNaviActivity.putExtra("parkingSpaceCode", msg.getParkingSpaceCode());
							BaiduNaviActivity.putExtra("regionName", msg.getRegionName());
							BaiduNaviActivity.putExtra("deviceID", msg.getDeviceID());
							//设置类型
							BaiduNaviActivity.putExtra("type", 1);
							//打开地图
							startActivity(BaiduNaviActivity);
							//结束导航
							finish();
						}else{
							//结束导航
							finish();
						}
						
						
					}
					
				}
			}
		};
		// Registered against this activity, so it must be unregistered before the activity is
		// gone; onDestroy does this.
		registerReceiver(receiver, filter);
    }
    
    /**
     * 注销广播接收器
     */
    private void unregisterReceivers(){
    	// Android throws IllegalArgumentException for a receiver that is not registered, so this
    	// relies on onCreate having run registerReceivers.
    	unregisterReceiver(receiver);
    }
    
    /**
     * A field initializer, so the listener already exists when onCreate passes it to
     * mRouteGuideManager.onCreate.
     */
    private IBNRouteGuideManager.OnNavigationListener mOnNavigationListener = new IBNRouteGuideManager.OnNavigationListener() {

        @Override
        public void onNaviGuideEnd() {
        	finish();
        }
        @Override
        public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
            //actionType:0           --导航到达目的地 
            if (actionType == 0) {
                Log.i(TAG, "notifyOtherAction actionType = " + actionType + ",导航到达目的地！");
                // On arrival, guidance is quit without a confirmation dialog.
                mRouteGuideManager.forceQuitNaviWithoutDialog();
            }
        }
    };

    /** 
     * 在诱导界面，将onStart，
     * onResume， onPause， onStop，onDestroy，onBackPressed,
     * onConfigurationChanged 分别通知诱导实例
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The SDK is started only after the activity itself has started.
        mRouteGuideManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRouteGuideManager.onResume();
        //页面统计
    	MobclickAgent.onPageStart(TAG);
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The SDK and analytics are paused before super.onPause, the reverse of onResume's order.
        mRouteGuideManager.onPause();
        //页面统计
    	MobclickAgent.onPageEnd(TAG);
        //友盟统计
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
    	// The receiver is removed first, then the activity and the SDK guide instance are
    	// destroyed, and the event dialog is disposed last.
    	unregisterReceivers();
    	super.onDestroy();
        mRouteGuideManager.onDestroy(false);
        EventHandler.getInstance().disposeDialog();
    }

    @Override
    protected void onStop() {
        mRouteGuideManager.onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed () {
        // super is not called, so whether back leaves the page is left to the SDK.
        mRouteGuideManager.onBackPressed(false,true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRouteGuideManager.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK gets each key first; only keys it does not consume reach the default handling.
        boolean ret = mRouteGuideManager.onKeyDown(keyCode, event);
        if (!ret) {
            return super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    private void createHandler(){
    	// Guarded so repeated calls keep a single handler.
    	if(hd==null){
    		 hd = new Handler(getMainLooper()) {
    	            public void handleMessage(Message msg) {

    	                switch (msg.what) {
    	                    case MSG_RESET_NODE:
    	                    	
    	                    	// Replaces the end node mid-navigation with a node built from
    	                    	// fixed literal values.
    	                    	mRouteGuideManager.resetEndNodeInNavi(new BNRoutePlanNode(116.21142,40.85087,"百度大厦11",null,0));
    	                        break;
    	                    default:
    	                        break;
    	                }
    	            }

    	        };
    	}
    }
}
