// Stand-in for the login SDK's config: the id and key it got at set-up, and the signed-in token.
package com.netease.loginapi;

public class NEConfig {
    static String id;
    static String key;
    static String token;

    public static String getId() {
        return id;
    }

    public static String getKey() {
        return key;
    }

    public static String getToken() {
        return token;
    }
}
