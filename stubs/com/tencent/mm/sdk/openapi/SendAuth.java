// Stand-in for the WeChat SDK's sign-in request; the response's token is the code to trade.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

    public static class Req extends BaseReq {
    }

    public static class Resp extends BaseResp {
        public String token;
    }
}
