// Stand-in for the WeChat SDK's request base class, which no registry serves: no members the app uses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
