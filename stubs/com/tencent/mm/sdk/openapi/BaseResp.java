// Stand-in for the WeChat SDK's response from WeChat: 0 is success.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
}
