/*
 * Receives callbacks from the Baidu push SDK. A successful bind registers this device with the app
 * server for the logged-in user. Pass-through messages are parsed from JSON into a PushMessage and
 * shown through PushNotifier. An arrived notification posts a PlaceholderEvent on the event bus,
 * and a clicked one opens MainActivity. Message and click handling depend on UserManager's login
 * state, while the tag and unbind callbacks only log.
 */
package com.syrator.planet.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.eldabex.base.http.client.GsonHolder;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.eldabex.base.system.StringUtils;
import com.google.gson.JsonSyntaxException;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.PlaceholderEvent;
import com.syrator.planet.model.PushMessage;
import com.syrator.planet.net.http.api.AppApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.MainActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushReceiver extends PushMessageReceiver {

    /**
     * @param context   上下文
     * @param errorCode 错误码,绑定结果
     * @param appId     应用id
     * @param userId    用户id
     * @param channelId 频道id
     * @param requestId 请求序列号
     */
    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId,
                       String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Logger.debug(responseString);

        // Only errorCode 0 is treated as success. Other codes are logged above and go no further.
        if (errorCode == 0) {
            Logger.debug("绑定成功");
            // Registration needs both ids and a logged-in user, because the request carries
            // UserManager's uid. A bind that completes before login does not register the device.
            if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(channelId) && UserManager.getInstance().isLoggedIn()) {
                // The push address is userId and channelId joined by a comma, for example "u1,c9",
                // sent with PushChannel.baidu. enqueue is given no callback.
                HttpClient.getInstance().create(AppApi.class).registerDevice(UserManager.getInstance().getUid(), userId + "," + channelId, PushChannel.baidu).enqueue(null);
            }
        }

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        Logger.tag(TAG).debug(messageString);
        // Empty payloads are ignored, and messages arriving while logged out are dropped rather
        // than kept.
        if (!TextUtils.isEmpty(message)) {
            if (!UserManager.getInstance().isLoggedIn()) {
                Logger.tag(TAG).debug("received push messge but user not login, so do nothing.");
                return;
            }
            PushMessage pushMessage = null;
            // A malformed payload is caught and leaves pushMessage null, which showNotification
            // ignores, so no notification appears.
            try {
                pushMessage = GsonHolder.getGson().fromJson(message, PushMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            PushNotifier.showNotification(context, pushMessage);
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);

        // 你可以参考 onNotificationClicked中的提示从自定义内容获取具体值
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Posted for every arrived notification, whatever its custom content held.
        EventBusManager.getInstance().post(new PlaceholderEvent());
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked" + " title=\"" + title + "\"" + " description=\"" + description + "\"" + " customContent=" + customContentString;
        Log.d(TAG, notifyString);

        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only a logged-in user is taken to MainActivity. Otherwise the click starts nothing from
        // here.
        if (UserManager.getInstance().isLoggedIn()) {
            Intent aIntent = new Intent();
            aIntent.setClass(context.getApplicationContext(), MainActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity. CLEAR_TOP closes any activities above an existing
            // MainActivity.
            aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.getApplicationContext().startActivity(aIntent);
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        // This and the following tag and unbind callbacks only log their results.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String stringBuffer = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, stringBuffer);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode
                + " tags=" + tags;
        Log.d(TAG, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);
        if (errorCode == 0) {
            Log.d(TAG, "解绑成功");
        }
    }
}
