/*
 * Runs the blocking Alipay PayTask.pay call on a new thread and posts the raw result string, with
 * the order code in the message bundle, to the given handler as a message with what 1.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

public class MyAliPayRunnable implements Runnable {

	
	private Activity activity;
	private final String alipayRequestString;
	private final Handler mHandler;
	private String orderCode;
	
	public MyAliPayRunnable(Activity activity, String alipayRequestString, String orderInfo,
			Handler mHandler) {
		super();
		this.activity = activity;
		this.alipayRequestString = alipayRequestString;
		// The third constructor argument is kept as the order code and sent back with the result.
		this.orderCode = orderInfo;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(this.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(this.alipayRequestString);

		Message msg = new Message();
		// The value 1 must match the check in MyAliPayHandler.handleMessage.
		msg.what = 1;
		msg.obj = result;
		
		Bundle buddle = new Bundle();
		buddle.putString("orderCode", this.orderCode);
		
		msg.setData(buddle);
		

		this.mHandler.sendMessage(msg);
		
	}
	
	
	public void alipay()
	{
		// Every call starts a new thread that runs run() once.
		Thread payThread = new Thread(this);
		payThread.start();
	}

}
