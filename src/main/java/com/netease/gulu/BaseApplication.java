/*
 * Keeps the running application in a static field and, on start, sets up in order the Galaxy
 * helper and its lifecycle hook, the URS login SDK with its two error handlers, and NewPushManager
 * with the JPush key, PushCallback and the PUSH_CHANNELS mask.
 */
package com.netease.gulu;

import android.app.Application;

import com.netease.gulu.galaxy.GalaxyHelper;
import com.netease.gulu.login.error.RuntimeErrorHandler;
import com.netease.gulu.login.error.SdkInitErrorHandler;
import com.netease.gulu.push.PushCallback;
import com.netease.loginapi.URSdk;
import com.netease.push.newpush.NewPushManager;

public class BaseApplication extends Application {

    /**
     * Read only once, by URSdk.setup in onCreate, so a change to this static field takes effect
     * only if made before onCreate runs.
     */
    public static String ursProduct = "YOUR_URS_PRODUCT";

    public static String jPushAppKey = "YOUR_JPUSH_APP_KEY";

    /**
     * Every channel's bit: JPush, Getui, Xiaomi, Huawei, Meizu, Oppo and Vivo.
     */
    private static final int PUSH_CHANNELS = 1 | 2 | 4 | 8 | 16 | 32 | 64;

    private static BaseApplication instance;

    /**
     * Returns null until onCreate has run, so AppConfig.getChannel and SystemUtils.isAppInstalled
     * throw a NullPointerException if called earlier.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK setups below, so anything reached from them can already call
        // getInstance().
        instance = this;
        GalaxyHelper.init(this, GalaxyHelper.appId);
        GalaxyHelper.registerLifecycle(this);
        URSdk.setup(this, ursProduct, new SdkInitErrorHandler(), new RuntimeErrorHandler());
        NewPushManager.getInstance().init(this, jPushAppKey, PushCallback.class, PUSH_CHANNELS);
    }
}
