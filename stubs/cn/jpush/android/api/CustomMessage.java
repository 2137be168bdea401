/*
 * Stand-in for JPush's CustomMessage (a push cloud, not served): a custom message handed to
 * JPushMessageReceiver.onMessage; the app only logs it.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + "}";
    }
}
