// Stand-in for the OAuth SDK's QQ token.
package com.netease.oauth.tencent;

public class QQOauthAccessToken {
    public final String openId;
    public final String accessToken;

    public QQOauthAccessToken(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
