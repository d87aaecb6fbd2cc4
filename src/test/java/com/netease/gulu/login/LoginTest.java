/*
 * Drives sign-in over the native channel: SMS codes, code checks, the token check, third-party
 * sign-in and the handler for SDK set-up errors. Replies are JSON strings. reply() parses each one
 * and asserts that it holds exactly result plus the named fields, so an extra or a missing key
 * fails the test. The SMS code is read back from the log line under the SMS tag, and a fresh
 * DartSide starts before every test.
 */
package com.netease.gulu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.netease.gulu.BaseApplication;
import com.netease.gulu.DartSide;
import com.netease.gulu.login.action.OauthState;
import com.netease.gulu.login.error.SdkInitErrorHandler;
import com.netease.gulu.wxapi.WXEntryActivity;
import com.netease.loginapi.expose.URSAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Fields that every failure reply holds besides result.
     */
    private static final String ERROR = "error_code,error_description";
    /**
     * Account fields returned by a successful mobile sign-in or token check.
     */
    private static final String ACCOUNT = "mobile_ydAccount,mobile_ssn,mobile_token,init_id,init_key";
    /**
     * Starts with a comma so it can be appended to a channel's own field list.
     */
    private static final String THIRD = ",third_user_name,third_token,init_id,init_key";
    private static final String URS_ERROR = "[LOGIN][NATIVE]UrsError";
    private DartSide dart;

    @Before
    public void start() {
        dart = new DartSide();
    }

    @Test
    public void smsCodeGoesToTheDistrictsNumberAndTooManyGetTheUnlockCode() throws Exception {
        reply(sms("13800000000", "86"), "success", "");
        assertTrue(lastLog("SMS").startsWith("to 13800000000:"));
        reply(sms("13800000000", "852"), "success", "");
        // A district other than 86 is expected to be put before the number with a dash.
        assertTrue(lastLog("SMS").startsWith("to 852-13800000000:"));
        Object unlock = null;
        // Three more requests for the same number; the last reply is expected to add the unlock
        // number and code fields.
        for (int i = 0; i < 3; i++) {
            unlock = sms("13800000000", "86");
        }
        reply(unlock, "fail", ERROR + ",error_unlock_number,error_unlock_code");
        // An empty number fails and logs a runtime error for the SMS step under the error tag.
        reply(sms("", "86"), "fail", ERROR);
        assertTrue(lastLog(URS_ERROR).startsWith("[AQUIRE_SMS_CODE] Runtime Error:"));
    }

    @Test
    public void verifiedCodeSignsInAndTheTokenCheckGivesTheSameAccount() throws Exception {
        // With nobody signed in yet, the token check fails.
        reply(dart.send("login_check_token", new HashMap<>()), "fail", ERROR);
        sms("13800000000", "86");
        String sms = lastLog("SMS");
        // The code is the last space-separated word of the SMS log line.
        String code = sms.substring(sms.lastIndexOf(' ') + 1);
        // Appending a digit makes a wrong code, which must fail before the right code succeeds.
        reply(verify(code + "0"), "fail", ERROR);
        Object signedIn = verify(code);
        assertEquals("13800000000", reply(signedIn, "success", ACCOUNT).get("mobile_ydAccount"));
        // The token check now returns a string equal to the verify reply.
        assertEquals(signedIn, dart.send("login_check_token", new HashMap<>()));
    }

    @Test
    public void thirdPartySignInRepliesItsChannelsFieldsOnly() throws Exception {
        // Each channel's success reply carries only its own fields; this one has no unionid and no
        // uid.
        assertEquals("qq", reply(third("qq"), "success", "type,third_open_id,third_access_token" + THIRD).get("type"));
        List<Object> replies = new ArrayList<>();
        // Sent directly so the reply callback can be kept. This channel answers only after the
        // authorization round trip, so no reply exists yet and the state still says authorizing.
        dart.main.get().getFlutterView().sendFromDart("native", Map.of("type", "login_third", "argument", Map.of("type", "wechat")), replies::add);
        dart.idle();
        assertTrue(replies.isEmpty() && OauthState.getInstance().isAuthorizing());
        // Building the entry activity from the intent the main activity started makes it finish
        // and ends the authorizing state. After that, the held reply has arrived.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(dart.main.get()).getNextStartedActivity()).create().get();
        assertTrue(entry.isFinishing());
        assertFalse(OauthState.getInstance().isAuthorizing());
        reply(replies.get(0), "success", "type,third_open_id,third_access_token,third_unionid" + THIRD);
        reply(third("weibo"), "success", "type,third_access_token,third_uid" + THIRD);
        // An empty type fails with a single exception field holding this message.
        assertEquals("Type is none.", reply(third(""), "fail", "exception").get("exception"));
    }

    @Test
    public void sdkInitErrorHandlerTakesOnlySetUpErrors() {
        // Blanks the product value and reruns onCreate so SDK set-up fails, then restores the
        // value for later code. The failure is logged under the error tag.
        String product = BaseApplication.ursProduct;
        BaseApplication.ursProduct = "";
        BaseApplication.getInstance().onCreate();
        BaseApplication.ursProduct = product;
        assertTrue(lastLog(URS_ERROR).startsWith("SDK初始化失败"));
        // A check-token error is not a set-up error, so the handler returns false for it.
        assertFalse(new SdkInitErrorHandler().handle(BaseApplication.getInstance(), URSAPI.CHECK_TOKEN, 7, 1, "x"));
    }

    private Object sms(String mobile, String district) {
        return dart.send("login_mobile_acquire_code", Map.of("mobile", mobile, "district", district));
    }

    private Object verify(String code) {
        return dart.send("login_mobile_verify_code", Map.of("mobile", "13800000000", "district", "86", "code", code));
    }

    private Object third(String type) {
        return dart.send("login_third", Map.of("type", type));
    }

    /**
     * The most recent message under the tag; this throws if nothing was logged.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /** The reply's JSON, checked to hold exactly result and the given fields. */
    private static JSONObject reply(Object reply, String result, String fields) throws Exception {
        // The cast expects every login reply to be a JSON string.
        JSONObject json = new JSONObject((String) reply);
        Set<String> keys = new TreeSet<>();
        json.keys().forEachRemaining(keys::add);
        // Comparing sorted key sets makes the check exact and independent of order.
        assertEquals(new TreeSet<>(Arrays.asList(("result," + fields).split(","))), keys);
        assertEquals(result, json.get("result"));
        return json;
    }
}
