/*
 * Verifies the SMS code entered for a mobile number. When the SDK returns a URSAccount, it replies
 * with that account's mobile account, SSN and token, plus NEConfig's id and key. Errors and other
 * results use the base class replies.
 */
package com.netease.gulu.login.action;

import com.netease.gulu.login.arch.BaseLoginAction;
import com.netease.gulu.login.arch.SimpleLoginResult;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.vo.URSAccount;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

public class SmsVerifyAction extends BaseLoginAction {

    public SmsVerifyAction(BasicMessageChannel.Reply reply, Map<String, Object> params) {
        super(reply, params);
    }

    @Override
    protected void doExecute() {
        String mobile = getParam("mobile");
        String district = getParam("district");
        String verifyCode = getParam("code");
        // Uses the same district rule as the code request: 86 keeps the bare number and any other
        // district becomes "district-mobile", so both steps address the same number.
        String pureMobile = "86".equals(district) ? mobile : String.format("%s-%s", district, mobile);
        log("execute.. mobile = " + pureMobile);
        // Passes null as the third argument. The outcome arrives through onSuccess or onError on
        // this object.
        getApi().vertifySmsCode(pureMobile, verifyCode, null);
    }

    @Override
    public void onSuccess(URSAPI endApi, Object result, Object rawResult) {
        if (result instanceof URSAccount) {
            log("onSuccess...");
            URSAccount ursResult = (URSAccount) result;
            sendReply(SimpleLoginResult.SUCCESS
                    .add("mobile_ydAccount", ursResult.getMobileAccount())
                    .add("mobile_ssn", ursResult.getSSN())
                    .add("mobile_token", ursResult.getToken())
                    .add("init_id", NEConfig.getId())
                    .add("init_key", NEConfig.getKey())
                    .toJson());
        } else {
            super.onSuccess(endApi, result, rawResult);
        }
    }
}
