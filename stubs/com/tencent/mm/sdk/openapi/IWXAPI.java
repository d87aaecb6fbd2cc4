// Stand-in for the WeChat SDK's API: sends requests to WeChat and reads its answers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean sendReq(BaseReq req);

    /** Calls handler.onResp with the response WeChat put on intent; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
