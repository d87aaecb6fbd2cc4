// Stand-in for the share library's WeChat handler: holds the app's WeChat API until released.
package com.netease.share.platform.wechat;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShareHandler {
    private static final WeChatShareHandler INSTANCE = new WeChatShareHandler();
    private Context context;
    private IWXAPI api;

    public static WeChatShareHandler getInstance() {
        return INSTANCE;
    }

    /** Ties the handler to the app before a share, so WeChat can answer it. */
    public void register(Context context) {
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context);
    }

    /** Before any share it has no context: it can then only read WeChat's answers. */
    public IWXAPI getWXApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context);
        }
        return api;
    }

    public void release() {
        api = null;
    }
}
