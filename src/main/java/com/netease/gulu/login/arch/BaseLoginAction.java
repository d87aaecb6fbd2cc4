/*
 * Common base for actions that bridge a Flutter message channel to the login SDK. A subclass is
 * built with the channel reply and parameters, and then execute runs its doExecute, turning any
 * throwable into a failure reply. The SDK reports back through onSuccess and onError on the same
 * object. Subclasses override these for their own result types, and every path answers through the
 * single stored reply.
 */
package com.netease.gulu.login.arch;

import android.util.Log;

import com.netease.loginapi.INELoginAPI;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

public abstract class BaseLoginAction implements URSAPICallback {

    /**
     * Built on first use by getApi with this object as the callback, so every SDK call made by one
     * action reports back to it.
     */
    private INELoginAPI api;
    private BasicMessageChannel.Reply reply;
    private Map<String, Object> params;

    public BaseLoginAction(BasicMessageChannel.Reply reply, Map<String, Object> params) {
        this.reply = reply;
        this.params = params;
    }

    public void execute() {
        log("execute...");
        try {
            doExecute();
        } catch (Throwable e) {
            Log.e("[LOGIN][NATIVE]UrsError", "URS SDK 崩溃");
            e.printStackTrace();
            sendReply(SimpleLoginResult.FAIL.add("error_code", "-1")
                    .add("error_description", "URS SDK 崩溃").toJson());
        }
    }

    protected abstract void doExecute();

    @Override
    public void onSuccess(URSAPI endApi, Object data, Object rawData) {
        log("onSuccess...");
        sendReply(SimpleLoginResult.SUCCESS.toJson());
    }

    @Override
    public void onError(URSAPI endApi, int errorType, int errorCode, Object errorData, Object rawErrorData) {
        log("onError...");
        sendReply(SimpleLoginResult.FAIL.add("error_code", String.valueOf(errorCode))
                .add("error_description", errorData.toString())
                .toJson());
    }

    protected INELoginAPI getApi() {
        if (api == null) {
            api = URSdk.customize(this).build();
        }
        return api;
    }

    /**
     * Returns an empty string when the map is null, the key is absent or the value is not a
     * String, so callers never receive null.
     */
    protected String getParam(String key) {
        if (params == null) {
            return "";
        }
        Object value = params.get(key);
        if (value instanceof String) {
            return (String) value;
        } else {
            return "";
        }
    }

    protected void sendReply(String message) {
        // The reply may carry tokens and keys, so its content is not logged.
        log("message sent");
        reply.reply(message);
    }

    protected void sendError(String message) {
        reply.reply(SimpleLoginResult.FAIL.add("exception", message).toJson());
    }

    protected void log(String message) {
        Log.i("[LOGIN][NATIVE]" + this.getClass().getSimpleName(), message);
    }
}
