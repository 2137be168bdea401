/*
 * Receives JPush callbacks through the JPushMessageReceiver API and repeats MyReceiver's
 * notification handling. An arriving notification with a "url" extra is relayed as app broadcast
 * 209. An opened one is reported, then sent as broadcast 208 when the "isopen" cache flag is
 * "true" and a URL exists; otherwise it opens IndexScreenActivity. Registration, connection,
 * command, custom-message and dismiss callbacks only log. Notification button clicks are logged
 * according to the "my_extra1" to "my_extra3" tag they carry.
 */
package com.m7788.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.m7788.activity.IndexScreenActivity;

import app.util.DeviceInfo;
import app.util.StringUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    public static final String TAG = "PushMessageReceiver";

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] "+ registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] "+ isConnected);

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] "+ cmdMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] "+ customMessage);
        // handleCustomMessage has an empty body, so custom messages have no effect beyond this log
        // line.
        handleCustomMessage(context, customMessage);
    }

    // 自定义消息暂不处理
    private void handleCustomMessage(Context context, CustomMessage customMessage) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened]" + "message. "+ message);

        Logger.debug("PushMessageReceiver[MyReceiver] 用户点击打开了");
        Logger.debug("PushMessageReceiver[MyReceiver] 用户点击打开了message.msgId" + message.msgId);
        Logger.debug("PushMessageReceiver[MyReceiver] 用户点击打开了message.notificationId" + message.notificationId);
        // Reporting uses the message id, while the clear call at the end uses the separate
        // notification id.
        JPushInterface.reportNotificationOpened(context, message.msgId);
        final String extra = message.notificationExtras;
        String tmpurl = "";
        if(StringUtils.isNotBlank(extra)){
            try {
                JSONObject extraJson = new JSONObject(extra);
                // A missing "url" key throws JSONException here, which is printed and leaves
                // tmpurl empty.
                String extraUrl = extraJson.getString("url");
                tmpurl = extraUrl;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean isopen = "true".equals(DeviceInfo.getCache(context, "isopen"));
        // Example: with the app open and url "/a", broadcast 208 carries "/a". With the app closed
        // or no url, IndexScreenActivity starts with "bundleUrl" set to the URL or "".
        if(isopen && StringUtils.isNotBlank(tmpurl)){
            DeviceInfo.sendBroadcastOperation(context, 208, tmpurl);
        }else{
            Intent intent = new Intent(context, IndexScreenActivity.class);
            intent.putExtra("bundleUrl", tmpurl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Runs after either route, so the tapped notification is cleared in both cases.
        JPushInterface.clearNotificationById(context, message.notificationId);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // A broadcast goes out only when the extras JSON is non-blank and holds a non-blank "url".
        Log.e(TAG, "[onNotifyMessageArrived] " + message);

        Logger.debug("PushMessageReceiver[MyReceiver] 接收到推送下来的通知");
        int notifactionId = message.notificationId;
        String extra = message.notificationExtras;
        if(StringUtils.isNotBlank(extra)){
            try {
                JSONObject extraJson = new JSONObject(extra);
                String extraUrl = extraJson.getString("url");
                if(StringUtils.isNotBlank(extraUrl)){
                    // Here the first field is message.notificationAlertType rather than alert
                    // text, e.g. type 1, url "/p", id 5 gives "1##/p##5".
                    DeviceInfo.sendBroadcastOperation(context, 209, message.notificationAlertType+"##"+extraUrl+"##"+notifactionId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] "+ message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The button tag is read from JPush's action-extra key; a missing tag is logged and the
        // method returns before matching.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮"+ "notificationId" + intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }


}
