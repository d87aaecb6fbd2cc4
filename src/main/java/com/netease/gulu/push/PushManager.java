package com.netease.gulu.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.netease.gulu.BaseApplication;
import com.netease.share.util.JsonUtils;
import com.xinshijue.app.R;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static final String GuluSchema = "gulu";
    private static final String GuluProtocolMessage = "message";
    private static PushManager instance;

    /**
     * Taken from BaseApplication when the singleton is created, and used for every notification
     * and PendingIntent.
     */
    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * Incremented before each notify, so the first notification gets id 1; reusing an id would
     * replace the earlier notification.
     */
    private int mNotificationId = 0;
    /**
     * Ids of shown notifications whose scheme opens the message page; emptied by
     * tryClearAllMsgNotifications.
     */
    private List<Integer> msgNotifyIds = new ArrayList<>();

    private PushManager() {
        mContext = BaseApplication.getInstance();
    }

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Tries the raw JSON string first and falls back to the Parcelable extra; returns null if
     * neither gives a bean.
     */
    public PushBean parsePushBean(Intent intent) {
        if (intent == null) {
            return null;
        }
        String data = intent.getStringExtra("template_activity_data");
        Log.i("[Push][Native]", "通知栏data:" + data);
        // JSON that is empty or fails to parse falls through to the Parcelable check instead of
        // returning.
        if (!TextUtils.isEmpty(data)) {
            PushBean pushBean = JsonUtils.fromJson(data, PushBean.class);
            if (pushBean != null) {
                Log.i("[Push][Native]", "通知栏bean: "+ pushBean.toString());
                return pushBean;
            }
        }

        PushBean bean = intent.getParcelableExtra("template_transmission_data");
        if (bean != null) {
            Log.i("[Push][Native]", "透传bean: "+ bean.toString());
            return bean;
        }
        return null;
    }

    /**
     * 显示通知栏消息Push
     */
    public void showNotification(PushBean bean) {
        Log.i("[Push][Native]", "showNotification, bean = " + bean);
        if (bean == null) {
            return;
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;

        // From Android O a notification needs a channel; creating the same "默认" channel on later
        // calls keeps the existing one instead of adding a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("默认", "默认分组", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(mContext, "默认");
        } else {
            builder = new NotificationCompat.Builder(mContext);
        }

        builder.setContentTitle(bean.title)
                .setContentText(bean.content)
                .setSmallIcon(R.mipmap.push_small)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(getPushPendingIntent(bean));

        mNotificationId++;

        // Only message-page notifications are tracked for bulk cancelling; others stay until they
        // are tapped or dismissed.
        if (isMessagePush(bean.scheme)) {
            msgNotifyIds.add(mNotificationId);
        }

        mNotificationManager.notify(mNotificationId, builder.build());
    }

    private PendingIntent getPushPendingIntent(PushBean bean){
        if(bean == null){
            return null;
        }
        Intent intent = new Intent(mContext, PushActivity.class);
        intent.putExtra("template_transmission_data", bean);
        // A different request code for each notification keeps each PendingIntent separate, since
        // FLAG_UPDATE_CURRENT would otherwise overwrite the extras of an earlier matching one. For
        // example, a clock value of 4294967300 gives 4294967300 - 2 * 2147483647 = 6.
        int requestCode = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        return PendingIntent.getActivity(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 打开的是消息页面时，移除所有消息类通知
     */
    void tryClearAllMsgNotifications(String url) {
        // The manager is only set once showNotification has run, and the id list is empty before
        // that, so nothing is cancelled earlier.
        if (isMessagePush(url) && mNotificationManager != null) {
            for (int mid : msgNotifyIds) {
                mNotificationManager.cancel(mid);
            }
            msgNotifyIds.clear();
        }
    }

    private boolean isMessagePush(String scheme) {
        boolean isMsg = false;
        if (!TextUtils.isEmpty(scheme)) {
            Uri uri = Uri.parse(scheme);
            if (TextUtils.equals(uri.getScheme(), GuluSchema) && TextUtils.equals(uri.getHost(), GuluProtocolMessage)) {
                isMsg = true;
            }
        }
        return isMsg;
    }
}
