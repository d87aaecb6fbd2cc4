// Stand-in for the OAuth SDK: plays QQ's and Weibo's consent itself and answers at once; WeChat
// sign-in goes through the WeChat SDK, whose answer reaches WXAuthorizer via WXEntryActivity.
package com.netease.oauth;

import android.app.Activity;
import android.util.Log;

import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.expose.AuthConfig;
import com.netease.oauth.tencent.QQOauthAccessToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.UUID;

public class URSOauth {
    private static final URSOauth INSTANCE = new URSOauth();
    private final WXAuthorizer wxAuthorizer = new WXAuthorizer();

    public static URSOauth obtain() {
        return INSTANCE;
    }

    public Object getAuthorizer(AuthConfig.AuthChannel channel) {
        return channel == AuthConfig.AuthChannel.WEIXIN ? wxAuthorizer : null;
    }

    public void authorize(Activity activity, AuthConfig.AuthChannel channel, URSAPICallback callback) {
        switch (channel) {
            case QQ_UNIONID:
                Log.i("QQ", "the user allows the sign-in");
                QQOauthAccessToken qq = new QQOauthAccessToken(newId(), newId());
                callback.onSuccess(URSAPI.AUTH_QQ_UNIONID, token(qq, "qq_" + qq.openId.substring(0, 8)), null);
                break;
            case SINAWEIBO:
                Log.i("Weibo", "the user allows the sign-in");
                String uid = String.valueOf(UUID.randomUUID().getLeastSignificantBits() >>> 32);
                callback.onSuccess(URSAPI.AUTH_SINA_WEIBO, token(new Oauth2AccessToken(newId(), uid), "weibo_" + uid), null);
                break;
            case WEIXIN:
                wxAuthorizer.authorize(activity, callback);
                break;
        }
    }

    /** The URS side of a sign-in: the channel's token, the user's name and a new URS token. */
    static OauthToken token(Object channelToken, String user) {
        return new OauthToken(channelToken, user, newId());
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
