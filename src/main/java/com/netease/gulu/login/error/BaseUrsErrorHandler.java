/*
 * Common parent type for this package's SDK error handlers; it declares nothing itself.
 */
package com.netease.gulu.login.error;

import com.netease.loginapi.expose.URSErrorHandler;

public abstract class BaseUrsErrorHandler implements URSErrorHandler {
}
