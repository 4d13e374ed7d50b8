/*
 * Turns a WeChat SDK payment result into an in-app broadcast and then closes the activity. Both
 * onCreate and onNewIntent hand the incoming intent to the IWXAPI, which calls onResp on this
 * activity. finish() is called right after each hand-off. onReq ignores requests.
 */
package cn.com.pelrara.mobilepark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.pelrara.mobilepark.constance.Constant;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：购券（extData为"buy#订单号"）的结果以BROADCAST_WX_BUY_PAY_FINISH广播，车位订单（"space#订单号"）的以
 * BROADCAST_WX_PAY_FINISH广播（带orderCode）；result为微信的errCode（0成功）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent, not the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a PayResp carries extData. Any other response type, or a missing or unknown prefix,
        // matches neither branch, so nothing is broadcast.
        String extData = resp instanceof PayResp ? ((PayResp) resp).extData : null;
        if (extData != null && extData.startsWith("buy#")) {
            Intent intent = new Intent(Constant.BROADCAST_WX_BUY_PAY_FINISH);
            intent.putExtra("result", resp.errCode);
            sendBroadcast(intent);
        } else if (extData != null && extData.startsWith("space#")) {
            // setPackage limits delivery to receivers inside this app's own package.
            Intent intent = new Intent(Constant.BROADCAST_WX_PAY_FINISH).setPackage(getPackageName());
            intent.putExtra("result", resp.errCode);
            // The order code is everything after the prefix. For example, extData "space#A1" gives
            // "A1", and plain "space#" gives "".
            intent.putExtra("orderCode", extData.substring("space#".length()));
            sendBroadcast(intent);
        }
    }
}
