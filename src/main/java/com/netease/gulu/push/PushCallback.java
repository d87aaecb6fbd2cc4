/*
 * Receives events from the push SDK and turns them into app actions. A new push id gets a public
 * channel name and is sent to MainActivity as a "push_method_id" event. An in-app message is
 * parsed into a PushBean, shown as a local notification and reported. A tapped notification is
 * handed to PushActivity, which reads the extras written here through PushManager.parsePushBean.
 */
package com.netease.gulu.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.netease.gulu.MainActivity;
import com.netease.gulu.galaxy.GalaxyHelper;
import com.netease.push.newpush.NewPushCallback;
import com.netease.share.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送SDK的回调实现
 */
public class PushCallback implements NewPushCallback {
    @Override
    public void onReceivePushId(String channel, String id, Context context) {
        Log.i("[Push][Native]", "onReceivePushId, channel=" + channel + ", id=" + id);
        // The id only reaches the page layer when the context stored by NewPushManager is a
        // MainActivity; with any other context the event is logged and dropped.
        if(context instanceof MainActivity){
            MainActivity mainActivity = (MainActivity) context;
            Map<String, Object> map = new HashMap<>();
            // 将内部渠道名转换为对外的渠道名
            switch (channel){
                // Channel names not listed here reach the default case and are sent unchanged.
                case "CHANNEL_JPUSH":
                    channel = "jpush";
                    break;
                case "CHANNEL_HW":
                    channel = "huawei";
                    break;
                case "CHANNEL_XM":
                    channel = "xiaomi";
                    break;
                case "CHANNEL_GT":
                    channel = "getui";
                    break;
                case "CHANNEL_OPPO":
                    channel = "oppo";
                    break;
                case "CHANNEL_MZ":
                    channel = "meizu";
                    break;
                default:
                    break;
            }
            map.put("push_channel", channel);
            map.put("push_id",id);
            mainActivity.sendEvent("push_method_id", map);
        }
    }

    @Override
    public void onReceivePushMessage(String channel, String message, boolean insideApp, Context context) {
        Log.i("[Push][Native]", "onReceivePushMessage, channel=" + channel + ", message=" + message);
        // Messages with insideApp false are only logged here.
        if (insideApp) {
            // 透传消息
            PushBean bean = JsonUtils.fromJson(message, PushBean.class);
            // showNotification returns early on a null bean, so a message that fails to parse
            // shows nothing and is not reported.
            PushManager.getInstance().showNotification(bean);
            if(bean != null) {
                GalaxyHelper.reportPushA(channel, bean.messageId, bean.scheme);
            }
        }
    }

    /**
     * @param channel 推送渠道
     * @param message 这个参数一般是PushBean类的json字符串
     */
    @Override
    public void onClickNotification(String channel, String message, Context context) {
        Log.i("[Push][Native]", "onClickNotification, channel=" + channel + ", message=" + message);
        Intent intent = new Intent(context, PushActivity.class);

        // This branch keeps the raw JSON string under "template_activity_data", which
        // parsePushBean tries first. The other branch parses here and passes the PushBean as a
        // Parcelable under "template_transmission_data". If parsing fails, that extra is null and
        // PushActivity opens nothing.
        if ("CHANNEL_XM".equalsIgnoreCase(channel)) {
            // 小米渠道：原始消息交给PushActivity解析
            final Bundle bundle = new Bundle();
            bundle.putString("template_activity_data", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
        } else {
            intent.putExtra("template_transmission_data",JsonUtils.fromJson(message, PushBean.class));
        }
        context.startActivity(intent);
    }
}
