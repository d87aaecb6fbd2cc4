// Stand-in for the OAuth SDK's WeChat token.
package com.netease.oauth.tencent;

public class WechatAccessToken {
    public final String openId;
    public final String accessToken;
    public final String unionId;

    public WechatAccessToken(String openId, String accessToken, String unionId) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.unionId = unionId;
    }
}
