// Stand-in for the Galaxy analytics SDK's config: what the app gives the SDK (app key, channel,
// client features, token), read by the stand-in i as it starts and records events.
package com.netease.galaxy;

import android.content.Context;

import java.util.Map;

public interface k {
    long a();

    String a(Context context, String key);

    void a(Context context, Map<String, Object> clientFeatures);

    String c();

    void a(Context context);

    boolean b();

    String d();
}
