/*
 * Turns an Alipay result string posted by MyAliPayRunnable into a call on OnPaidListener, made on
 * the thread whose looper this handler uses. Only messages with what 1 are handled; the map passed
 * on holds "orderCode" from the message bundle and "memo" from the parsed PayResult.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.pelrara.mobilepark.order.PayResult;

import java.util.HashMap;
import java.util.Map;

public class MyAliPayHandler extends Handler {

	
	private OnPaidListener onPaidListener;
	private Activity activity;
	public MyAliPayHandler(Activity activity,OnPaidListener listener) {
		// The no-argument Handler constructor binds to the looper of the constructing thread; the
		// activity builds this in initView, on the main thread.
		super();
		this.onPaidListener = listener;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		
		if(msg.what == 1)
        {
            PayResult payResult = new PayResult((String) msg.obj);
            String orderCode = msg.getData().getString("orderCode");
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            Map<String,String> data = new HashMap<>();
            data.put("orderCode",orderCode);
            data.put("memo",payResult.getMemo());
            // Status "9000" calls onSuccess, "8000" calls onPaying, and anything else, including
            // null, calls onFail.
            if (TextUtils.equals(resultStatus, "9000")) {
                onPaidListener.onSuccess(data);
            } else {

                if (TextUtils.equals(resultStatus, "8000")) {
                    onPaidListener.onPaying(data);
                } else {
                	onPaidListener.onFail(data);
                }

            }
        }
        
	}
	
	

}
