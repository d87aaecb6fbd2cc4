// Stand-in for the login SDK's API: each call answers the callback it was built with.
package com.netease.loginapi;

public interface INELoginAPI {

    void aquireSmsCode(String mobile);

    void vertifySmsCode(String mobile, String code, Object extra);

    void requestCheckToken();
}
