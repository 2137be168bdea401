/*
 * Stand-in for JPush's CmdMessage (a push cloud, not served): a command result handed to
 * JPushMessageReceiver.onCommandResult; the app only logs it.
 */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", msg=" + msg + "}";
    }
}
