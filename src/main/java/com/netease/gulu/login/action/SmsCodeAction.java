/*
 * Requests an SMS code for the mobile number in the parameters and sends the outcome back on the
 * channel. Success uses the base class reply. An error whose data is an SmsUnlockCode gets its own
 * failure reply that adds the unlock number and code.
 */
package com.netease.gulu.login.action;

import com.netease.gulu.login.arch.BaseLoginAction;
import com.netease.gulu.login.arch.SimpleLoginResult;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.vo.SmsUnlockCode;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

public class SmsCodeAction extends BaseLoginAction {

    public SmsCodeAction(BasicMessageChannel.Reply reply, Map<String, Object> params) {
        super(reply, params);
    }

    @Override
    protected void doExecute() {
        String mobile = getParam("mobile");
        String district = getParam("district");
        // District 86 sends the bare number, and any other district is prefixed. For example,
        // district 852 with mobile 1234 gives "852-1234".
        String pureMobile = "86".equals(district) ? mobile : String.format("%s-%s", district, mobile);
        getApi().aquireSmsCode(pureMobile);
    }

    @Override
    public void onError(URSAPI endApi, int errorType, int errorCode, Object errorData, Object rawErrorData) {
        if (errorData instanceof SmsUnlockCode) {
            log("onError...");
            SmsUnlockCode data = (SmsUnlockCode) errorData;
            sendReply(SimpleLoginResult.FAIL.add("error_code", String.valueOf(errorCode))
                    .add("error_description", errorData.toString())
                    .add("error_unlock_number", data.getNumber())
                    .add("error_unlock_code", data.getUnlockCode())
                    .toJson());
        } else {
            super.onError(endApi, errorType, errorCode, errorData, rawErrorData);
        }
    }
}
