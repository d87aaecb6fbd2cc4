package com.netease.push.newpush;

import android.content.Context;

/**
 * 推送事件的回调接口，由使用方实现，在init时传入实现类
 */

public interface NewPushCallback {

    /**
     * 获取到pushId时回调
     *
     * @param channel 渠道
     * @param id      pushId
     * @param context
     */
    void onReceivePushId(String channel, String id, Context context);

    /**
     * 收到push消息的回调
     *
     * @param channel 渠道
     * @param message 内容
     * @param inApp   是否是透传消息
     */
    void onReceivePushMessage(String channel, String message, boolean inApp, Context context);

    /**
     * 点击通知栏消息时回调
     *
     * @param channel 渠道
     * @param message 内容
     */
    void onClickNotification(String channel, String message, Context context);
}
