// Stand-in for the login SDK (a sign-in service): set-up, and APIs that answer one callback at once.
// It "sends" an SMS code as a log line (tag SMS) and keeps the signed-in account in memory.
package com.netease.loginapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.expose.vo.URSAccount;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class URSdk implements INELoginAPI {
    /** More codes than this for one number, before one is verified, need the unlock code. */
    private static final int MAX_CODES = 3;
    private static final String UNLOCK_NUMBER = "10690000";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Integer> asked = new HashMap<>();
    private static Context context;
    private static URSErrorHandler[] handlers = {};
    private static URSAccount account;

    private final URSAPICallback callback;

    private URSdk(URSAPICallback callback) {
        this.callback = callback;
    }

    /** Starts afresh: a new id and key, no codes sent, nobody signed in. */
    public static void setup(Context context, String product, URSErrorHandler... handlers) {
        URSdk.context = context;
        URSdk.handlers = handlers;
        codes.clear();
        asked.clear();
        account = null;
        NEConfig.token = null;
        if (TextUtils.isEmpty(product)) {
            new URSdk(null).error(URSAPI.SDK_INIT, URSException.SDK_INIT, 400, "product is empty");
            return;
        }
        NEConfig.id = UUID.randomUUID().toString();
        NEConfig.key = newId();
    }

    public static URSdk customize(URSAPICallback callback) {
        return new URSdk(callback);
    }

    public INELoginAPI build() {
        return this;
    }

    @Override
    public void aquireSmsCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            error(URSAPI.AQUIRE_SMS_CODE, URSException.RUNTIME, 400, "mobile is empty");
        } else if (asked.merge(mobile, 1, Integer::sum) > MAX_CODES) {
            error(URSAPI.AQUIRE_SMS_CODE, URSException.RUNTIME, 429, new SmsUnlockCode(UNLOCK_NUMBER, sixDigits()));
        } else {
            String code = sixDigits();
            codes.put(mobile, code);
            Log.i("SMS", "to " + mobile + ": sign-in code " + code);
            callback.onSuccess(URSAPI.AQUIRE_SMS_CODE, mobile, null);
        }
    }

    @Override
    public void vertifySmsCode(String mobile, String code, Object extra) {
        if (!code.equals(codes.get(mobile))) {
            error(URSAPI.VERTIFY_SMS_CODE, URSException.RUNTIME, 401, "wrong SMS code for " + mobile);
            return;
        }
        codes.remove(mobile);
        asked.remove(mobile);
        NEConfig.token = newId();
        String ssn = UUID.nameUUIDFromBytes(mobile.getBytes()).toString();
        account = new URSAccount(mobile, ssn, NEConfig.token);
        callback.onSuccess(URSAPI.VERTIFY_SMS_CODE, account, null);
    }

    @Override
    public void requestCheckToken() {
        if (NEConfig.token == null) {
            error(URSAPI.CHECK_TOKEN, URSException.RUNTIME, 401, "no token: nobody signed in");
        } else {
            callback.onSuccess(URSAPI.CHECK_TOKEN, account, null);
        }
    }

    /** The first registered handler of the type that takes it sees the error, then the callback. */
    private void error(URSAPI api, int type, int code, Object data) {
        for (URSErrorHandler handler : handlers) {
            if (handler.getErrorType() == type && handler.handle(context, api, type, code, data)) {
                break;
            }
        }
        if (callback != null) {
            callback.onError(api, type, code, data, data);
        }
    }

    private static String sixDigits() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
