// Stand-in for the share library's dispatcher: WeChat shares go through the WeChat SDK; QQ, QZone
// and Weibo (other apps, plain stand-ins) log what they are given.
package com.netease.share.base;

import android.app.Activity;
import android.util.Log;

import com.netease.share.platform.wechat.WeChatShareHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class ShareDispatcher {
    private final Activity activity;
    private final ShareType type;

    private ShareDispatcher(Activity activity, ShareType type) {
        this.activity = activity;
        this.type = type;
    }

    public static ShareDispatcher of(Activity activity, ShareType type) {
        return new ShareDispatcher(activity, type);
    }

    /** WeChat's answer comes back through WXEntryActivity; callback is not used by this stand-in. */
    public void share(ShareArgs args, Object callback) {
        if (type == ShareType.WEIXIN || type == ShareType.WEIXIN_TIMELINE) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = new WXMediaMessage();
            req.message.title = args.title;
            req.message.description = args.desc;
            req.message.webpageUrl = args.url;
            req.scene = type == ShareType.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WeChatShareHandler handler = WeChatShareHandler.getInstance();
            handler.register(activity);
            handler.getWXApi().sendReq(req);
        } else {
            Log.i(type.name(), "share received: " + args);
        }
    }
}
