// Stand-in for the WeChat SDK's request to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
