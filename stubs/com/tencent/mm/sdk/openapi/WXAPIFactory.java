// Stand-in for the WeChat SDK's API factory, which no registry serves: billing that pays nothing
// (sendReq answers whether the device has a WeChat client to hand the request to; nothing is paid).
// handleIntent hands the pay response that the intent WeChat starts the app's WXPayEntryActivity with
// carries (extras "errCode" and "extData") to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey("errCode")) { // not a pay response
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = extras.getInt("errCode");
                resp.extData = extras.getString("extData");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
