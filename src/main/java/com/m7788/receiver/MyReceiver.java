/*
 * Handles JPush broadcast intents by action. Registration, custom-message and rich-push callbacks
 * are only logged. An arriving notification whose extras carry a "url" is relayed as app broadcast
 * 209. An opened notification is reported to JPush, then either sent as broadcast 208 or opened
 * through IndexScreenActivity, depending on the "isopen" cache flag, and finally cleared.
 * dumpBundle renders a bundle's extras as text for logging.
 */
package com.m7788.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.m7788.activity.IndexScreenActivity;

import app.util.DeviceInfo;
import app.util.StringUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	public static final String TAG = "JPush";

	public NotificationManager notificationManager;

	public Context appContext;
	public String messageContent;
	public String pendingUrl = "";
	public String registrationId;

	@Override
	public void onReceive(Context context, Intent intent) {
		appContext = context;
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Logger.debug("JPush[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.debug("JPush[MyReceiver] 接收到自定义" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger.debug("JPush[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Logger.debug("JPush[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			final String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if(StringUtils.isNotBlank(extra)){
				try {
					JSONObject extraJson = new JSONObject(extra);
					// getString throws JSONException when "url" is absent; the catch prints it,
					// and no broadcast is sent.
					String extraUrl = extraJson.getString("url");
					if(StringUtils.isNotBlank(extraUrl)){
						// The payload joins alert text, URL and notification id with "##", e.g.
						// alert "Hi", url "/p", id 12 gives "Hi##/p##12".
						DeviceInfo.sendBroadcastOperation(context, 209, bundle.getString(JPushInterface.EXTRA_ALERT)+"##"+extraUrl+"##"+notifactionId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger.debug("JPush[MyReceiver] 用户点击打开了");
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// tmpurl stays empty when the extras are blank or have no "url", which forces the
			// activity branch below.
			String tmpurl = "";
			if(StringUtils.isNotBlank(extra)){
				try {
					JSONObject extraJson = new JSONObject(extra);
					String extraUrl = extraJson.getString("url");
					tmpurl = extraUrl;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			boolean isapplicationinit = "true".equals(DeviceInfo.getCache(context, "isopen"));
			// Only the exact cached string "true" counts as open. With the app open and a URL
			// present, the URL goes out as broadcast 208; otherwise IndexScreenActivity starts
			// with the URL, possibly empty, under "bundleUrl".
			if(isapplicationinit && StringUtils.isNotBlank(tmpurl)){
				DeviceInfo.sendBroadcastOperation(context, 208, tmpurl);
			}else{
				Intent i = new Intent(context, IndexScreenActivity.class);
				i.putExtra("bundleUrl", tmpurl);
				// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
				// activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
			JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger.debug("JPush[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if(!JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// 连接状态变化不处理
			Logger.debug("JPush[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 列出所有的 intent extra 数据
	public static String dumpBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id is read as an int and the connection-change flag as a boolean; every
		// other key is read with getString.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
