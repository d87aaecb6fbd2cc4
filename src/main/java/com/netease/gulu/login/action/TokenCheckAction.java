/*
 * Asks the SDK to check the login token. On a URSAccount result, it replies with the account's
 * mobile account and SSN, the token held by NEConfig, and NEConfig's id and key. Other results and
 * errors use the base class replies.
 */
package com.netease.gulu.login.action;

import com.netease.gulu.login.arch.BaseLoginAction;
import com.netease.gulu.login.arch.SimpleLoginResult;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.vo.URSAccount;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

public class TokenCheckAction extends BaseLoginAction {

    public TokenCheckAction(BasicMessageChannel.Reply reply, Map<String, Object> params) {
        super(reply, params);
    }

    @Override
    protected void doExecute() {
        // The call takes no arguments, so no channel parameters are read here.
        getApi().requestCheckToken();
    }

    @Override
    public void onSuccess(URSAPI endApi, Object result, Object rawResult) {
        if (result instanceof URSAccount) {
            URSAccount account = (URSAccount) result;
            sendReply(SimpleLoginResult.SUCCESS
                    .add("mobile_ydAccount", account.getMobileAccount())
                    .add("mobile_ssn", account.getSSN())
                    .add("mobile_token", NEConfig.getToken()) // NEConfig.getToken(), NOT account.getToken()!
                    .add("init_id", NEConfig.getId())
                    .add("init_key", NEConfig.getKey())
                    .toJson());
        } else {
            super.onSuccess(endApi, result, rawResult);
        }
    }
}
