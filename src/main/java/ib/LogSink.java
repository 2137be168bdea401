package ib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Where LogHelper's lines go whatever the debug flag: the recent lines at or above the sink's
 * level ("V".."E" as android.util.Log's levels), kept in memory.
 */
public class LogSink {
    private static final int MAX_LINES = 200;
    private static final List<String> lines = new ArrayList<>();
    private static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized void write(String level, String tag, String message) {
        if (priority(level) < logLevel) {
            return;
        }
        if (lines.size() == MAX_LINES) {
            lines.remove(0);
        }
        lines.add(level + "/" + tag + ": " + message);
    }

    public static void writeThrowable(String level, String tag, Throwable throwable) {
        write(level, tag, Log.getStackTraceString(throwable));
    }

    public static synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }

    private static int priority(String level) {
        int index = "VDIWE".indexOf(level);
        return index < 0 ? Log.ASSERT : Log.VERBOSE + index;
    }
}
