package com.netease.gulu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the signed-in account that the Flutter side sends as JSON.
 */
public class AppConfig {

    private static AppConfig instance;
    private JSONObject accountMain = new JSONObject();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Text that is not a JSON object leaves no account.
     */
    public void setAccountMain(String accountMain) {
        try {
            this.accountMain = new JSONObject(accountMain);
        } catch (JSONException | NullPointerException e) {
            this.accountMain = new JSONObject();
        }
    }

    public String getUserId() {
        return accountMain.optString("userId");
    }

    public String getUserToken() {
        return accountMain.optString("token");
    }

    /**
     * The distribution channel, from the manifest's CHANNEL meta-data.
     */
    public String getChannel() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
