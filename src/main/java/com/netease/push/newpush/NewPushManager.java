/*
 * Central push dispatcher. init builds the list of channels chosen by a bit mask, creates the
 * business callback once, and removes old dated entries from the "sp_push" preferences. startPush
 * then starts each channel in the order it was added. Channel code reports back through
 * onPushIdReceived, onPushMessageReceived and onPushClicked, which log the event and forward it to
 * the callback with the stored context. The push-id getters ask each SDK directly and return an
 * empty string when the call throws.
 */
package com.netease.push.newpush;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.netease.push.newpush.channel.GetuiChannel;
import com.netease.push.newpush.channel.HuaweiChannel;
import com.netease.push.newpush.channel.JPushChannel;
import com.netease.push.newpush.channel.MeizuChannel;
import com.netease.push.newpush.channel.OppoChannel;
import com.netease.push.newpush.channel.PushChannel;
import com.netease.push.newpush.channel.VivoChannel;
import com.netease.push.newpush.channel.XiaomiChannel;
import com.netease.push.newpush.util.ChannelSupport;
import com.netease.push.newpush.util.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 推送核心类，负责各推送渠道的初始化、启动以及回调分发
 */

public class NewPushManager {

    /**
     * The context passed to every callback; set by init and replaceable by startPushWithContext,
     * so the callback gets whichever was set last.
     */
    private Context context;
    private SharedPreferences prefs;

    // 已启用的推送渠道
    private List<PushChannel> channels;
    private int state = -1;
    private NewPushCallback callback; // 业务层回调

    private static volatile NewPushManager instance;

    // 统一日志tag
    public static final String TAG = "b";

    private NewPushManager(){}

    /**
     * Double-checked locking on the volatile field, so threads racing on the first call still
     * share one instance.
     */
    public static NewPushManager getInstance(){

        if (instance == null) {
            synchronized (NewPushManager.class) {
                if (instance == null) {
                    instance = new NewPushManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String jPushAppKey, Class<? extends NewPushCallback> cbClass, int channelFlag) {
        Logger.info(TAG, "初始化");
        this.context = context;

        // 回调未设置时，通过传入的类创建实例
        if (callback == null) {
            try {
                callback = cbClass.newInstance();
            } catch (Throwable e) {
                Logger.error(TAG, "callback newInstance error");
                e.printStackTrace();
                return;
            }
        }

        // 按渠道标志位添加渠道
        channels = new ArrayList<>();

        if (hasFlag(channelFlag, 2)) {
            channels.add(new GetuiChannel(context));
        }

        if (hasFlag(channelFlag, 4)) {
            channels.add(new XiaomiChannel(context));
        }

        if (hasFlag(channelFlag, 1)) {
            channels.add(new JPushChannel(context, jPushAppKey));
        }

        // Flags 8 and up also need ChannelSupport to accept the device, so a set bit alone does
        // not add these channels.
        if (hasFlag(channelFlag, 8) && ChannelSupport.isHuaweiSupported(context)) {
            channels.add(new HuaweiChannel(context));
        }

        if (hasFlag(channelFlag, 16) && ChannelSupport.isMeizuSupported(context)) {
            channels.add(new MeizuChannel(context));
        }

        if (hasFlag(channelFlag, 32) && ChannelSupport.isOppoSupported(context)) {
            channels.add(new OppoChannel(context));
        }


        if (hasFlag(channelFlag, 64) && ChannelSupport.isVivoSupported(context)) {
            channels.add(new VivoChannel(context));
        }

        // This call also assigns prefs, so prefs stays null until an init gets past callback
        // creation.
        deleteExpiredMessages(context);
    }

    public int getState() {
        return state;
    }

    public void startPushWithContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        startPush();
    }

    public void startPush() {
        Logger.info(TAG, "startPush");
        // Before init, or when no flag matched, there is nothing to start.
        if (channels == null || channels.size() == 0) {
            return;
        }
        for (PushChannel channel : channels) {
            channel.start();
        }
    }

    /**
     * 删除30天前保存的推送消息记录
     *
     * @param context
     */
    private void deleteExpiredMessages(Context context) {
        // Each key in this file is read as a yyyy-MM-dd day; a key that does not parse is logged
        // and kept.
        prefs = context.getSharedPreferences("sp_push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, ?> dateMap = prefs.getAll();
        if (dateMap != null) {
            for (Map.Entry<String, ?> m : dateMap.entrySet()) {
                String dayKey = m.getKey();
                Logger.info(TAG, "deleteOverTime key = " + dayKey);
                try {
                    // The key is parsed in the device's default time zone, so a day counts from
                    // its local midnight. The entry is removed once more than 30 days (2592000000
                    // ms) have passed; the 30L keeps this product in long range, since it exceeds
                    // the int maximum of 2147483647.
                    Date dateOne = new SimpleDateFormat("yyyy-MM-dd").parse(dayKey);
                    // 当保存的消息时间超过30天，则删除
                    if (System.currentTimeMillis() - dateOne.getTime() > 30L * 24 * 60 * 60 * 1000) {
                        Logger.info(TAG, "deleteOverTime key = " + (System.currentTimeMillis() - dateOne.getTime()));
                        editor.remove(dayKey);
                    }

                } catch (ParseException e) {
                    Logger.error(TAG, "deleteExpireMsg exception");
                    e.printStackTrace();
                }
            }
        }
        // Removals are queued on one editor and written once, asynchronously, after the loop.
        editor.apply();
    }

    /**
     * 获取个推给用户的pushId
     */
    public String getGetuiClientId() {
        try {
            return com.igexin.sdk.PushManager.getInstance().getClientid(context);
        } catch (Throwable e) {
            Logger.error(TAG, "getGTIdBySDK error");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取极光给用户的pushId
     */
    public String getJPushRegistrationId() {
        try {
            return JPushInterface.getRegistrationID(context);
        } catch (Throwable e) {
            Logger.error(TAG, "getJPushIdBySDK error");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取小米给用户的pushId
     */
    public String getXiaomiRegId() {
        try {
            return MiPushClient.getRegId(context);
        } catch (Throwable e) {
            Logger.error(TAG, "getXMIdBySDK error");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取魅族PushId
     */
    public String getMeizuPushId() {
        try {
            return com.meizu.cloud.pushsdk.PushManager.getPushId(context);
        } catch (Throwable e) {
            Logger.error(TAG, "getMZIdBySDK error");
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 处理接收到的PushId
     *
     * @param channel        推送渠道
     * @param registrationId 对应的registrationId
     */
    public void onPushIdReceived(String channel, String registrationId) {
        Logger.info(TAG, "收到PushId, channel=" + channel + ", id=" + registrationId);

        // Events that arrive before init has created the callback are logged and dropped.
        if (callback != null) {
            callback.onReceivePushId(channel, registrationId, this.context);
        }
    }

    /**
     * 收到透传消息或通知栏消息
     *
     * @param channel 推送渠道
     * @param message
     * @param isTrans 是否是 透传消息
     */
    public void onPushMessageReceived(String channel, String message, boolean isTrans) {
        String log;
        if (isTrans) {
            log = "收到透传Push";
        } else {
            log = "收到通知栏Push";
        }
        Logger.info(TAG, log + ", channel=" + channel + ", message=" + message);

        if (callback != null) {
            callback.onReceivePushMessage(channel, message, isTrans, this.context);
        }
    }

    /**
     * 点击了通知栏消息
     */
    public void onPushClicked(String channel, String message) {
        Logger.info(TAG, "点击通知栏Push, channel=" + channel + ", message=" + message);

        if (callback != null) {
            callback.onClickNotification(channel, message, this.context);
        }
    }


    public Context getContext() {
        return context;
    }

    /**
     * For example, hasFlag(6, 4) is true because 6 & 4 = 4, while hasFlag(6, 1) is false.
     */
    private boolean hasFlag(int flag, int mask) {
        return (flag & mask) != 0;
    }
}
