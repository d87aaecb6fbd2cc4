// Stand-in for the login SDK's callback of one API object.
package com.netease.loginapi.expose;

public interface URSAPICallback {

    void onSuccess(URSAPI endApi, Object data, Object rawData);

    void onError(URSAPI endApi, int errorType, int errorCode, Object errorData, Object rawErrorData);
}
