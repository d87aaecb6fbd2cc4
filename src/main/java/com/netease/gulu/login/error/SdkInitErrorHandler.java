/*
 * Handles SDK_INIT-type errors. Only when the failing API is SDK_INIT does handle log the error
 * type description, code and data and return true. For any other API it returns false without
 * logging.
 */
package com.netease.gulu.login.error;

import android.content.Context;
import android.util.Log;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;

public class SdkInitErrorHandler extends BaseUrsErrorHandler {
    @Override
    public int getErrorType() {
        return URSException.SDK_INIT;
    }

    @Override
    public boolean handle(Context context, URSAPI endApi, int errorType, int errorCode, Object errorData) {
        if (endApi == URSAPI.SDK_INIT) {
            Log.e("[LOGIN][NATIVE]UrsError", String.format("SDK初始化失败[%s%s]%s WILDCARD_EXCEPTION", URSException.typeDescription(errorType), errorCode, errorData));
            return true;
        }
        return false;
    }
}
