// Stand-in for the WeChat SDK's response base class, which no registry serves: the error code
// (0 done, -1 failed, -2 cancelled), carried in the extras of the intent WeChat starts the app with.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public int errCode;

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
    }
}
