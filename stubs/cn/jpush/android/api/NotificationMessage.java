/*
 * Stand-in for JPush's NotificationMessage (a push cloud, not served): the notification a
 * JPushMessageReceiver callback is handed, with the fields the app reads.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationExtras;
    public int notificationAlertType;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId
                + ", notificationExtras=" + notificationExtras + ", notificationAlertType=" + notificationAlertType + "}";
    }
}
