package com.m7788.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.DeviceInfo;
import cn.jpush.android.api.JPushInterface;
import com.m7788.activity.IndexScreenActivity;

/** JPush notifications arriving and opened, as JPush broadcasts them to MyReceiver and to PushMessageReceiver's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void push(Intent intent, String extra) {
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 5);
        intent.putExtra(JPushInterface.EXTRA_ALERT, "新品到了");
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The push SDK's callback broadcast of one event, sent to the app's package (PushMessageReceiver). */
    private Intent callback(String event) {
        return new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EVENT, event).putExtra(JPushInterface.EXTRA_ALERT_TYPE, 1);
    }

    /** The app broadcasts sent so far, as "operation desc". */
    private List<String> appBroadcasts() {
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (DeviceInfo.WINE_ACTION.equals(intent.getAction())) {
                sent.add(intent.getIntExtra("operation", -1) + " " + intent.getStringExtra("desc"));
            }
        }
        return sent;
    }

    private void assertIndexStartedWith(String bundleUrl) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(bundleUrl, started.getStringExtra("bundleUrl"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void jpushBroadcastsReachTheMainScreenOrStartIt() {
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED), "{\"url\":\"goods.html?id=3\"}");
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED), "{\"title\":\"no url\"}");
        assertEquals("[209 新品到了##goods.html?id=3##5]", appBroadcasts().toString());

        notifications.notify(5, new Notification());
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED), "{\"url\":\"goods.html?id=3\"}");
        assertIndexStartedWith("goods.html?id=3");
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("m1", JPushInterface.openedMessageIds.get(JPushInterface.openedMessageIds.size() - 1));

        DeviceInfo.saveCache(app, "isopen", "true");
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED), "{\"url\":\"goods.html?id=4\"}");
        assertEquals("208 goods.html?id=4", appBroadcasts().get(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushCallbacksReachTheMainScreenOrStartIt() {
        push(callback(JPushInterface.ACTION_NOTIFICATION_RECEIVED), "{\"url\":\"news.html\"}");
        push(callback(JPushInterface.ACTION_NOTIFICATION_RECEIVED), "not json");
        assertEquals("[209 1##news.html##5]", appBroadcasts().toString());

        notifications.notify(5, new Notification());
        DeviceInfo.saveCache(app, "isopen", "true");
        push(callback(JPushInterface.ACTION_NOTIFICATION_OPENED), null);
        assertIndexStartedWith("");
        assertEquals(0, shadowOf(notifications).size());

        push(callback(JPushInterface.ACTION_NOTIFICATION_OPENED), "{\"url\":\"news.html\"}");
        assertEquals("208 news.html", appBroadcasts().get(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
