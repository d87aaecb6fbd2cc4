/*
 * Error handler registered for the RUNTIME error type. Each call to handle writes the API, code
 * and data to the error log, and the method always returns true.
 */
package com.netease.gulu.login.error;

import android.content.Context;
import android.util.Log;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;

public class RuntimeErrorHandler extends BaseUrsErrorHandler {

    @Override
    public boolean handle(Context context, URSAPI endApi, int errorType, int errorCode, Object errorData) {
        Log.e("[LOGIN][NATIVE]UrsError", String.format("[%s] Runtime Error:%s, %s", endApi, errorCode, errorData));
        return true;
    }

    @Override
    public int getErrorType() {
        return URSException.RUNTIME;
    }
}
