/*
 * Forwards an incoming launch to MainActivity and then closes itself without showing anything. A
 * launch with a data URI is forwarded as a schema launch. Any other launch is treated as a
 * notification tap: PushManager.parsePushBean reads the PushBean from the extras, and its scheme
 * string becomes the URI. preformOpenAction builds the MainActivity intent, then asks PushManager
 * to clear message notifications if that URI opens the message page.
 */
package com.netease.gulu.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.gulu.MainActivity;

/**
 * 从Schema或通知栏跳转到主页的中转页，处理完立即关闭
 */
public class PushActivity extends Activity {

    /**
     * Extra keys and tag values for the intent sent to MainActivity; SCHEMA and PUSH tell it which
     * kind of launch it came from.
     */
    public static String SCHEMA = "schema";
    public static String SCHEMA_URI = "urlSchema";
    public static String MESSAGE_NAME = "messageName";
    public static String MESSAGE_URI = "uri";
    public static String PUSH_ID = "pushId";
    public static String PUSH = "push";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getData() != null) {
            // 来自触发Schema启动
            preformOpenAction(this, getIntent().getData(), SCHEMA, null);
        } else {
            // 来自通知类
            PushBean bean = PushManager.getInstance().parsePushBean(getIntent());
            // A bean with no scheme has nothing to open, so the tap just closes this page.
            if (bean != null && !TextUtils.isEmpty(bean.scheme)) {
                preformOpenAction(this, Uri.parse(bean.scheme), PUSH, bean.messageId);
            }
        }

        // Runs on every path, including when nothing was opened, so this page never stays on the
        // back stack.
        finish();
    }

    public void preformOpenAction(Context context, Uri uri, String messageName, String pushId) {
        Log.i("PushActivity", "preformOpenAction uri:" + uri + ";msgName:" + messageName);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MESSAGE_NAME, messageName);
        intent.putExtra(MESSAGE_URI, uri.toString());
        // Schema launches pass null, so this extra is only present for notification taps.
        if (pushId != null) {
            intent.putExtra(PUSH_ID, pushId);
        }
        intent.putExtra("route", "startFromScheme");
        intent.setAction(Intent.ACTION_RUN);
        context.startActivity(intent);
        // Runs after the launch and cancels notifications only when the URI has the gulu scheme
        // and the message host.
        PushManager.getInstance().tryClearAllMsgNotifications(uri.toString());
    }

}
