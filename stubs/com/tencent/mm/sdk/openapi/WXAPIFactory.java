// Stand-in for the WeChat SDK's factory. Its API also plays the WeChat app (another app), which
// consents to each request at once and answers by starting the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class WXAPIFactory {
    private static final String ERR_CODE = "wx_errcode";
    private static final String AUTH_CODE = "wx_auth_code";

    /**
     * Unlike the WeChat SDK's factory, this takes no app id and the API needs no registerApp.
     */
    public static IWXAPI createWXAPI(final Context context) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(ERR_CODE, 0);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (req instanceof SendAuth.Req) {
                    Log.i("WeChat", "the user allows the sign-in");
                    answer.putExtra(AUTH_CODE, UUID.randomUUID().toString());
                } else {
                    SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                    Log.i("WeChat", "shared to " + (share.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "chat")
                            + ": title=" + share.message.title + ", desc=" + share.message.description + ", url=" + share.message.webpageUrl);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                // Any answer without an auth code becomes a SendMessageToWX.Resp; the SDK reads
                // the response type from the intent.
                BaseResp resp = new SendMessageToWX.Resp();
                if (intent.hasExtra(AUTH_CODE)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.token = intent.getStringExtra(AUTH_CODE);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
