// Stand-in for the login SDK's error types and their descriptions.
package com.netease.loginapi.expose;

public class URSException {
    public static final int SDK_INIT = 7;
    public static final int RUNTIME = 536870912;

    public static String typeDescription(int type) {
        return type == SDK_INIT ? "SDK_INIT_ERROR:" : type == RUNTIME ? "RUNTIME_ERROR:" : "ERROR_TYPE_" + type + ":";
    }
}
