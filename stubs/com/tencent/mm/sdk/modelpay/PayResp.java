// Stand-in for the WeChat SDK's pay response, which no registry serves: the error code and the
// extData the pay request carried.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String extData;
}
