/*
 * Holds one process-wide authorizing flag, created lazily by getInstance. OauthLoginAction sets it
 * before an authorization starts and clears it on success or error.
 */
package com.netease.gulu.login.action;

public class OauthState {

    private static OauthState instance;
    private boolean authorizing = false;

    private OauthState() {
    }

    public static OauthState getInstance(){
        if(instance == null){
            instance = new OauthState();
        }
        return instance;
    }

    public boolean isAuthorizing() {
        return authorizing;
    }

    public void setAuthorizing(boolean authorizing) {
        this.authorizing = authorizing;
    }
}
