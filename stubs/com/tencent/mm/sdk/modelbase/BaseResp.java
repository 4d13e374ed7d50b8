// Stand-in for the WeChat SDK's response base class, which no registry serves: the error code
// (0 done, -1 failed, -2 cancelled) of the response WeChat starts the app with.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
