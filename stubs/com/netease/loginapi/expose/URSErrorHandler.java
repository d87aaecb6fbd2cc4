// Stand-in for the login SDK's error handler, registered at set-up for one error type.
package com.netease.loginapi.expose;

import android.content.Context;

public interface URSErrorHandler {

    /** True when the error is handled, so no later handler sees it. */
    boolean handle(Context context, URSAPI endApi, int errorType, int errorCode, Object errorData);

    int getErrorType();
}
