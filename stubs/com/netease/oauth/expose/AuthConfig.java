// Stand-in for the OAuth SDK's config: the channels one can sign in with.
package com.netease.oauth.expose;

public class AuthConfig {

    public enum AuthChannel {
        QQ_UNIONID, WEIXIN, SINAWEIBO
    }
}
