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
import cn.jpush.android.api.NotificationMessage;
import com.m7788.activity.IndexScreenActivity;

/** J29: JPush notifications arriving and opened, as JPush broadcasts them (MyReceiver) and calls back (PushMessageReceiver). */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 5);
        intent.putExtra(JPushInterface.EXTRA_ALERT, "新品到了");
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    private static NotificationMessage message(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = "m2";
        message.notificationId = 7;
        message.notificationAlertType = 1;
        message.notificationExtras = extras;
        return message;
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
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"url\":\"goods.html?id=3\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"title\":\"no url\"}");
        assertEquals("[209 新品到了##goods.html?id=3##5]", appBroadcasts().toString());

        notifications.notify(5, new Notification());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"url\":\"goods.html?id=3\"}");
        assertIndexStartedWith("goods.html?id=3");
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("m1", JPushInterface.openedMessageIds.get(JPushInterface.openedMessageIds.size() - 1));

        DeviceInfo.saveCache(app, "isopen", "true");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"url\":\"goods.html?id=4\"}");
        assertEquals("208 goods.html?id=4", appBroadcasts().get(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushCallbacksReachTheMainScreenOrStartIt() {
        PushMessageReceiver receiver = new PushMessageReceiver();
        receiver.onNotifyMessageArrived(app, message("{\"url\":\"news.html\"}"));
        receiver.onNotifyMessageArrived(app, message("not json"));
        assertEquals("[209 1##news.html##7]", appBroadcasts().toString());

        notifications.notify(7, new Notification());
        DeviceInfo.saveCache(app, "isopen", "true");
        receiver.onNotifyMessageOpened(app, message(null));
        assertIndexStartedWith("");
        assertEquals(0, shadowOf(notifications).size());

        receiver.onNotifyMessageOpened(app, message("{\"url\":\"news.html\"}"));
        assertEquals("208 news.html", appBroadcasts().get(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
