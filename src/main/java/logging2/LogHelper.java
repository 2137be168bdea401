/*
 * Static logging front end that sends each message to two outputs: Android Logcat, only while
 * DebugFlags.debugEnabled is set, and LogSink, on every call whatever that flag is. Each level
 * method first replaces a null tag with an empty string and a null message with the text "null",
 * so neither output ever receives null. LogSink gets a one-letter level code matching the method
 * (D, E, I, V, W), and its threshold is set through setLogLevel.
 */
package logging2;

import android.util.Log;

import ib.LogSink;

import ya.DebugFlags;

public class LogHelper {
    public static void debug(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        if (DebugFlags.debugEnabled) {
            Log.d(tag, message);
        }
        LogSink.write("D", tag, message);
    }

    public static void error(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        if (DebugFlags.debugEnabled) {
            Log.e(tag, message);
        }
        LogSink.write("E", tag, message);
    }

    public static void info(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        if (DebugFlags.debugEnabled) {
            Log.i(tag, message);
        }
        LogSink.write("I", tag, message);
    }

    public static void verbose(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        if (DebugFlags.debugEnabled) {
            Log.v(tag, message);
        }
        LogSink.write("V", tag, message);
    }

    public static void warning(String tag, String message) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        if (DebugFlags.debugEnabled) {
            Log.w(tag, message);
        }
        LogSink.write("W", tag, message);
    }

    /**
     * Logcat receives both the message and the throwable, but LogSink receives only the throwable
     * under level E, so the message text never reaches the sink.
     */
    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        tag = tag == null ? "" : tag;
        message = message == null ? "null" : message;
        if (DebugFlags.debugEnabled) {
            Log.e(tag, message, throwable);
        }
        LogSink.writeThrowable("E", tag, throwable);
    }

    public static void setLogLevel(int logLevel) {
        LogSink.setLogLevel(logLevel);
    }
}
