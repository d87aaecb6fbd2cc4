/*
 * Entry page that the WX SDK launches to return results; it routes each response by type. An
 * authorization response passes its token to WXAuthorizer, and a share response shows a toast with
 * its outcome. After each response the page releases the share handler and closes itself.
 */
package com.netease.gulu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.oauth.URSOauth;
import com.netease.oauth.WXAuthorizer;
import com.netease.oauth.expose.AuthConfig;
import com.netease.share.platform.wechat.WeChatShareHandler;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private WXAuthorizer authorizer;
    private WeChatShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are set before handleIntent runs, because handleIntent may call back into
        // onResp, which uses them.
        authorizer = (WXAuthorizer) URSOauth.obtain().getAuthorizer(AuthConfig.AuthChannel.WEIXIN);
        shareHandler = WeChatShareHandler.getInstance();
        shareHandler.getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step when this page is reused to
        // receive a new result.
        setIntent(intent);
        shareHandler.getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String message = "";
        // 0 counts as success, -2 and -4 get their own share texts, and every other code is
        // treated as a share failure; authorization responses with a nonzero code show no toast.
        switch (baseResp.errCode) {
            case 0:
                if (baseResp instanceof SendAuth.Resp) {
                    // The response's token field is passed on as the code argument of
                    // requestWXToken.
                    String code = ((SendAuth.Resp) baseResp).token;
                    authorizer.requestWXToken(code);
                } else if (baseResp instanceof SendMessageToWX.Resp) {
                    message = "分享成功";
                }
                break;
            case -2:
                if (baseResp instanceof SendMessageToWX.Resp) {
                    message = "分享取消";
                }
                break;
            case -4:
                if (baseResp instanceof SendMessageToWX.Resp) {
                    message = "分享失败";
                }
                break;
            default:
                if (baseResp instanceof SendMessageToWX.Resp) {
                    message = "分享失败";
                }
                break;
        }
        // The message stays empty for authorization responses, so only share results show a toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        // Release and finish run for every response, so the page never waits for a second one.
        if (shareHandler != null) {
            shareHandler.release();
        }

        finish();
    }
}
