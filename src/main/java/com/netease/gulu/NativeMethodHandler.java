/*
 * Routes string-typed requests from a Flutter BasicMessageChannel to native Android work: login
 * actions, device and network queries, storage permission, sharing, push channel checks and
 * notifications. dispatch picks a branch by type. The login branches hand the Reply to an action
 * object that answers on its own, while most other branches store a value in realResult. After the
 * switch, every call is also passed to the optional MessageDelegate, and only then is a non-null
 * realResult sent back through the Reply.
 */
package com.netease.gulu;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.galaxy.i;
import com.netease.gulu.login.action.OauthLoginAction;
import com.netease.gulu.login.action.SmsCodeAction;
import com.netease.gulu.login.action.SmsVerifyAction;
import com.netease.gulu.login.action.TokenCheckAction;
import com.netease.gulu.media.MediaUtils;
import com.netease.gulu.push.PushBean;
import com.netease.gulu.push.PushManager;
import com.netease.gulu.util.SystemUtils;
import com.netease.push.newpush.NewPushManager;
import com.netease.push.newpush.util.ChannelSupport;
import com.netease.share.base.ShareArgs;
import com.netease.share.base.ShareDispatcher;
import com.netease.share.base.ShareType;
import com.netease.share.util.JsonUtils;
import com.xinshijue.app.R;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;
import java.util.Map;

public class NativeMethodHandler implements MainActivity.MessageDispatcher {
    private Activity activity;
    /**
     * Optional second receiver. When non-null it gets every non-empty type with the same Reply,
     * including types already handled here.
     */
    MessageDelegate delegate;

    public NativeMethodHandler(Activity activity,MessageDelegate delegate) {
        this.activity = activity;
        this.delegate=delegate;
    }

    @Override
    public void dispatch(String type, Map<String, Object> argument, BasicMessageChannel.Reply<Object> result) {
        // An empty type or a null Activity returns without replying, and the delegate is not
        // called either.
        if (TextUtils.isEmpty(type) || activity == null) {
            return;
        }
        // Stays null for branches that answer through an action object or only perform a side
        // effect, so this method sends no reply for them.
        Object realResult = null;
        switch (type) {
            case "login_mobile_acquire_code":
                new SmsCodeAction(result, argument).execute();
                break;
            case "login_mobile_verify_code":
                new SmsVerifyAction(result, argument).execute();
                break;
            case "login_third":
                new OauthLoginAction(result, argument, activity).execute();
                break;
            case "login_check_token":
                new TokenCheckAction(result, argument).execute();
                break;
            case "check_app_installed":
                // package_name is cast to String, so a missing key yields null.
                realResult = SystemUtils.isAppInstalled((String) argument.get("package_name"));
                break;
            case "system_ip":
                realResult = SystemUtils.getIpAddress();
                break;
            case "system_net":
                realResult = SystemUtils.getNetworkType(activity);
                break;
            case "system_wifi":
                realResult = SystemUtils.getWifiInfo(activity);
                break;
            case "system_deviceId":
                realResult = i.a(activity);
                break;
            case "account_data":
                // Stores account_main in AppConfig and leaves realResult null, so no reply comes
                // from here.
                AppConfig.getInstance().setAccountMain((String) argument.get("account_main"));
                break;
            case "check_storage_permission":
                realResult = MediaUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case "request_storage_permission":
                MediaUtils.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", (Integer) argument.get("requestCode"));
                break;
            case "video_download_data":
                // The reply is a two-entry map such as {hasPermission: false, videoDownloadPath:
                // the DCIM absolute path}, so the path is returned even when the permission is
                // missing.
                Map<String, Object> data = new HashMap<>();
                boolean hasPermission = MediaUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                data.put("hasPermission", hasPermission);
                data.put("videoDownloadPath", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                realResult = data;
                break;
            case "system_share":
                // The cast unboxes an Integer, so platform must be present in the arguments.
                int platform = (int) argument.get("platform");
                String title = (String) argument.get("title");
                String desc = (String) argument.get("desc");
                String url = (String) argument.get("url");
                String imageUrl = (String) argument.get("imageUrl");
                // This initial value covers any platform outside 0–4; for example, platform 7
                // matches no case and shares to WEIXIN.
                ShareType shareType = ShareType.WEIXIN;
                switch (platform) {
                    case 0:
                        shareType = ShareType.WEIXIN;
                        break;
                    case 1:
                        shareType = ShareType.WEIXIN_TIMELINE;
                        break;
                    case 2:
                        shareType = ShareType.QQ;
                        break;
                    case 3:
                        shareType = ShareType.QZONE;
                        break;
                    case 4:
                        shareType = ShareType.SINA;
                        break;
                }
                // The app icon is decoded from resources as the share thumbnail. The callback
                // passed to share is null and realResult stays null, so Flutter gets no reply from
                // this branch.
                ShareArgs args = new ShareArgs.ShareArgsBuilder(title, desc, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon))
                        .url(url).imageUrl(imageUrl).build();
                ShareDispatcher.of(activity, shareType).share(args, null);
                break;

            case "push_support_xiao_mi":
                // The support checks use the application instance rather than the Activity.
                realResult = ChannelSupport.isXiaomiSupported(BaseApplication.getInstance());
                break;
            case "push_support_hua_wei":
                realResult = ChannelSupport.isHuaweiSupported(BaseApplication.getInstance());
                break;
            case "push_support_mei_zu":
                realResult = ChannelSupport.isMeizuSupported(BaseApplication.getInstance());
                break;
            case "push_support_oppo":
                realResult = ChannelSupport.isOppoSupported(BaseApplication.getInstance());
                break;
            case "push_id_ge_tui":
                String getuiId = NewPushManager.getInstance().getGetuiClientId();
                // A null or empty id is normalised to "", so realResult is non-null and a reply is
                // always sent for the id queries.
                realResult = TextUtils.isEmpty(getuiId) ? "" : getuiId;
                break;
            case "push_id_jpush":
                String jPushId = NewPushManager.getInstance().getJPushRegistrationId();
                realResult = TextUtils.isEmpty(jPushId) ? "" : jPushId;
                break;
            case "push_id_xiao_mi":
                String miPushId = NewPushManager.getInstance().getXiaomiRegId();
                realResult = TextUtils.isEmpty(miPushId) ? "" : miPushId;
                break;
            case "push_id_mei_zu":
                String mzPushId = NewPushManager.getInstance().getMeizuPushId();
                realResult = TextUtils.isEmpty(mzPushId) ? "" : mzPushId;
                break;
            case "push_show_notification":
                String pushMessage = (String) argument.get("push_message");
                // push_message is JSON text parsed into a PushBean before the notification is
                // shown.
                PushBean bean = JsonUtils.fromJson(pushMessage, PushBean.class);
                PushManager.getInstance().showNotification(bean);
                break;
            case "system_available_rom_size":
                realResult = SystemUtils.getAvailableRomSize();
                break;
        }
        // The delegate runs before the reply below, for every type, including unknown ones that
        // matched no case.
        if(delegate!=null){
            delegate.dispatch(type,argument,result);
        }
        // Boolean false and "" are still sent; only null suppresses the reply.
        if (realResult != null) {
            result.reply(realResult);
        }


    }
}
