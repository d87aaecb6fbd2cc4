// Stand-in for the login SDK's third-party sign-in result: the channel's token object, the user
// name and the URS token.
package com.netease.loginapi.expose;

public class OauthToken {
    private final Object oauthTokenObject;
    private final String username;
    private final String token;

    public OauthToken(Object oauthTokenObject, String username, String token) {
        this.oauthTokenObject = oauthTokenObject;
        this.username = username;
        this.token = token;
    }

    public Object getOauthTokenObject() {
        return oauthTokenObject;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
