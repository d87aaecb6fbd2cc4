/*
 * Starts a QQ, WeChat or Weibo authorization, chosen by the "type" parameter, and answers the
 * Flutter channel when the authorization SDK calls back into this object. doExecute raises the
 * shared OauthState flag before calling authorize, and both callbacks lower it. For an OauthToken
 * result, onSuccess replies with the channel's own ids and tokens plus the common token, username
 * and NEConfig id and key. Any other result goes to the base class replies.
 */
package com.netease.gulu.login.action;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.gulu.login.arch.BaseLoginAction;
import com.netease.gulu.login.arch.LoginResultBuilder;
import com.netease.gulu.login.arch.SimpleLoginResult;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.oauth.URSOauth;
import com.netease.oauth.expose.AuthConfig;
import com.netease.oauth.tencent.QQOauthAccessToken;
import com.netease.oauth.tencent.WechatAccessToken;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

public class OauthLoginAction extends BaseLoginAction {

    /**
     * Host activity passed to the authorization SDK in doExecute.
     */
    private Activity activity;

    public OauthLoginAction(BasicMessageChannel.Reply reply, Map<String, Object> params, Activity activity) {
        super(reply, params);
        this.activity = activity;
    }

    @Override
    protected void doExecute() {
        // getParam never returns null, so a missing or non-string type arrives as an empty string
        // and the switch below cannot throw on it.
        String type = getParam("type");
        if (TextUtils.isEmpty(type)) {
            sendError("Type is none.");
        }
        switch (type) {
            case "qq":
                // The flag is raised before authorize, so it is already set while authorization is
                // in progress; onSuccess and onError clear it.
                OauthState.getInstance().setAuthorizing(true);
                URSOauth.obtain().authorize(activity, AuthConfig.AuthChannel.QQ_UNIONID, this);
                break;
            case "wechat":
                OauthState.getInstance().setAuthorizing(true);
                URSOauth.obtain().authorize(activity, AuthConfig.AuthChannel.WEIXIN, this);
                break;
            case "weibo":
                OauthState.getInstance().setAuthorizing(true);
                URSOauth.obtain().authorize(activity, AuthConfig.AuthChannel.SINAWEIBO, this);
                break;

            // Any other value starts no authorization.
            default:
                break;
        }
    }

    @Override
    public void onSuccess(URSAPI endApi, Object result, Object rawResult) {
        // Cleared first, so the flag drops even when the result is not an OauthToken or the method
        // returns early.
        OauthState.getInstance().setAuthorizing(false);
        if (result instanceof OauthToken) {
            LoginResultBuilder builder = SimpleLoginResult.SUCCESS;
            builder.add("type", getParam("type"));

            OauthToken oauthToken = (OauthToken) result;
            Object ot = oauthToken.getOauthTokenObject();
            // Checked before the switch because switching on a null enum throws a
            // NullPointerException.
            if (endApi == null) {
                sendError("URS API is null.");
                return;
            }
            switch (endApi) {
                // Both QQ variants carry a QQOauthAccessToken. If the token object has any other
                // class, no channel fields are added, but the common fields are still sent.
                case AUTH_QQ:
                case AUTH_QQ_UNIONID:
                    if (ot instanceof QQOauthAccessToken) {
                        QQOauthAccessToken qq = (QQOauthAccessToken) ot;
                        builder.add("third_open_id", qq.openId)
                                .add("third_access_token", qq.accessToken);
                    }
                    break;
                case AUTH_WX:
                    if (ot instanceof WechatAccessToken) {
                        WechatAccessToken wc = (WechatAccessToken) ot;
                        builder.add("third_open_id", wc.openId)
                                .add("third_access_token", wc.accessToken)
                                .add("third_unionid", wc.unionId);
                    }
                    break;
                // Weibo supplies a uid rather than an open id, so this reply carries third_uid
                // instead of third_open_id.
                case AUTH_SINA_WEIBO:
                    if (ot instanceof Oauth2AccessToken) {
                        Oauth2AccessToken sina = (Oauth2AccessToken) ot;
                        builder.add("third_access_token", sina.getToken())
                                .add("third_uid", sina.getUid());
                    }
                    break;
                default:
                    break;
            }
            // Fields shared by every channel are appended after the channel-specific ones, and the
            // whole set goes out in a single reply.
            builder.add("third_user_name", oauthToken.getUsername())
                    .add("third_token", oauthToken.getToken())
                    .add("init_id", NEConfig.getId())
                    .add("init_key", NEConfig.getKey());
            sendReply(builder.toJson());
        } else {
            super.onSuccess(endApi, result, rawResult);
        }
    }

    @Override
    public void onError(URSAPI endApi, int errorType, int errorCode, Object errorData, Object rawErrorData) {
        // The base class sends the error reply first, and the flag is cleared after it.
        super.onError(endApi, errorType, errorCode, errorData, rawErrorData);
        OauthState.getInstance().setAuthorizing(false);
    }
}
