// Stand-in for the login SDK's API names, told to callbacks and error handlers.
package com.netease.loginapi.expose;

public enum URSAPI {
    SDK_INIT, AQUIRE_SMS_CODE, VERTIFY_SMS_CODE, CHECK_TOKEN, AUTH_QQ, AUTH_QQ_UNIONID, AUTH_WX, AUTH_SINA_WEIBO
}
