// Stand-in for the WeChat SDK's response base class, which no registry serves: the error code of
// the response WeChat starts the app with (0: done; the app reads no other code).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
