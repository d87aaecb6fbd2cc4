// Stand-in for the OAuth SDK's WeChat authorizer: asks WeChat for a code, then trades the code
// WXEntryActivity hands back for WeChat's tokens.
package com.netease.oauth;

import android.app.Activity;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.tencent.WechatAccessToken;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WXAuthorizer {
    private URSAPICallback callback;

    void authorize(Activity activity, URSAPICallback callback) {
        this.callback = callback;
        WXAPIFactory.createWXAPI(activity).sendReq(new SendAuth.Req());
    }

    /** The ids are derived from the code, as WeChat's server would give them for it. */
    public void requestWXToken(String code) {
        WechatAccessToken wx = new WechatAccessToken(derive("open", code), URSOauth.newId(), derive("union", code));
        callback.onSuccess(URSAPI.AUTH_WX, URSOauth.token(wx, "wx_" + wx.openId.substring(0, 8)), null);
    }

    private static String derive(String kind, String code) {
        return UUID.nameUUIDFromBytes((kind + code).getBytes()).toString().replace("-", "");
    }
}
