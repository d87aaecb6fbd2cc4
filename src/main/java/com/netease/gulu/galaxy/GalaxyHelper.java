/*
 * Wraps static calls on i. init runs a fixed call sequence once per app id, passing a
 * configuration object built here. registerLifecycle forwards Activity start and stop. reportPush
 * and reportPushA put ids and URI fields into a map and pass it under the names PUSH and PUSH_A.
 * The configuration reads user id, token and channel from AppConfig whenever its methods are
 * called, so those values are not fixed at init time.
 */
package com.netease.gulu.galaxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.galaxy.i;
import com.netease.galaxy.k;
import com.netease.gulu.AppConfig;
import com.netease.gulu.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class GalaxyHelper {


    public static String appId = "YOUR_GALAXY_APP_ID";

    /**
     * reportPushA passes this to init when i.c() is true.
     */
    public static String secondaryAppId = "YOUR_GALAXY_SECONDARY_APP_ID";

    private static String TAG = "GuluGalaxy";


    /**
     * 初始化 Galaxy，已用同一 appid 初始化时直接返回
     */
    public static void init(Application application, String appId) {
        // The log prints the static appId field, which may differ from the parameter.
        Log.i(TAG, "Galaxy init with appid " + GalaxyHelper.appId + " galaxyAppid:" + (i.d()));
        // Returns early when the parameter equals i.d(), so a repeated init with the same id skips
        // the sequence; a null appId always proceeds.
        if (appId != null && appId.equals(i.d())) {
            return;
        }
        // The calls run in this order and end with the current user id from AppConfig. buildConfig
        // captures the parameter appId, not the static field.
        i.b();
        i.a(false);
        i.a(500L);
        i.a(application, buildConfig(appId));
        i.a(AppConfig.getInstance().getUserId());
    }

    /**
     * 构造配置(包括token啥的)
     *
     * @return k
     */
    private static k buildConfig(String appId) {
        return new k() {
            @Override
            public long a() {
                return -1;
            }

            @Override
            public String a(Context context, String key) {
                // Answers APPKEY with the captured appId and Channel with the value from
                // AppConfig; any other key gets null.
                if ("APPKEY".equals(key)) {
                    return appId;
                }
                if ("Channel".equals(key)) {
                    return AppConfig.getInstance().getChannel();
                }
                return null;
            }

            @Override
            public void a(Context context, Map<String, Object> clientFeatures) {
                Log.i(TAG, "Galaxy init getUserInfo " + AppConfig.getInstance().getUserId());
                // The entry is written under key "i" through putValue, so a null map is skipped.
                putValue(clientFeatures, "i", i.b(AppConfig.getInstance().getUserId()));
            }

            @Override
            public String c() {
                // The token is read on each call, not cached.
                return AppConfig.getInstance().getUserToken();
            }

            @Override
            public void a(Context context) {
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public String d() {
                return null;
            }
        };
    }

    public static void putValue(Map<String, Object> map, String key, Object value) {
        // A null map or an empty key is ignored silently; a null value is still stored.
        if (map == null || TextUtils.isEmpty(key)) {
            return;
        }
        map.put(key, value);
    }


    /**
     * 把 app 的 Activity 生命周期传给 galaxy
     */
    public static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Every start and every stop of any Activity makes a call, so switching between
                // two Activities produces both.
                i.g();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                i.h();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    private static void putUriInfo(Map<String, Object> param, String scheme) {
        // The scheme is stored before parsing, so the raw string survives a parse failure.
        param.put("scheme", scheme);
        try {
            Uri uri = Uri.parse(scheme);
            param.put("type", uri.getHost());
            param.put("content_id", uri.getPathSegments().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPushA(String plat, String id, String scheme) {
        boolean needShutdown = false;
        // When i.c() is true, the secondary id is initialised and i.e() is called. needShutdown
        // then makes the method call i.f() after the event, so that branch is bracketed.
        if (i.c()) {
            GalaxyHelper.init(BaseApplication.getInstance(), GalaxyHelper.secondaryAppId);
            i.e();
            needShutdown = true;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("plat", plat);
        // state is always 1 for PUSH_A.
        param.put("state", 1);
        param.put("id", id);
        GalaxyHelper.putUriInfo(param, scheme);
        i.a("PUSH_A", param);
        if (needShutdown) {
            i.f();
        }
    }

    public static void reportPush(String id, String scheme) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", id);
        GalaxyHelper.putUriInfo(param, scheme);
        // Unlike reportPushA, no plat or state is added and no init and shutdown bracket is run.
        i.a("PUSH", param);

    }

}
