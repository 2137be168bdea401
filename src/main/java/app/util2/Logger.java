/*
 * Writes log text to Android's Log at four levels, tagging each message with the file and line of
 * the code that called the logger and cutting long text into fixed-size pieces. Each output method
 * checks enabled, calls split on the content and sends every piece with the tag from
 * getCallerInfo; logJson first runs the text through formatJson, which reindents JSON with tabs
 * via appendIndent. Every method first consults PatchProxy.proxy and returns early when it reports
 * isSupported.
 */
package app.util2;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Logger {
    /**
     * When false, error, warn, info, debug and logJson write nothing, while formatJson and split
     * still work.
     */
    public static boolean enabled;
    /**
     * Largest number of characters split puts in one piece, and so in one Log call.
     */
    public static final int MAX_SEGMENT_LENGTH = 3072;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCallerInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1155, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder infoSb = new StringBuilder();
        int index = 0;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return "";
        }
        int length = stackTrace.length;
        // Walks frames from the top of the stack and stops at the first one that is not native and
        // belongs to neither Thread nor Logger, which is the code that called into Logger; the
        // result looks like (Foo.java:42), and an empty string comes back when no frame qualifies.
        while (true) {
            if (index >= length) {
                break;
            }
            StackTraceElement stackTraceElement = stackTrace[index];
            if (!stackTraceElement.isNativeMethod() && !stackTraceElement.getClassName().equals(Thread.class.getName()) && !stackTraceElement.getClassName().equals(Logger.class.getName())) {
                infoSb.append("(").append(stackTraceElement.getFileName()).append(":").append(stackTraceElement.getLineNumber()).append(")");
                break;
            }
            index++;
        }
        return infoSb.toString();
    }

    public static synchronized void error(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1156, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            for (String sub : split(content)) {
                // getCallerInfo runs once per piece, so every piece of long content carries the
                // caller tag.
                Log.e(getCallerInfo(), sub);
            }
        }
    }

    public static String formatJson(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1162, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (content == null || "".equals(content)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int indent = 0;
            char last = 0;
            char current = 0;
            boolean inQuotation = false;
            // Tracks the previous character so a quote preceded by a backslash does not toggle
            // inQuotation, and brackets and commas inside quotes are copied unchanged. Example:
            // {"a":1,"b":[2]} becomes the lines {, then tab "a":1, then tab "b":[, then two tabs
            // 2, then tab ], then }.
            for (int i = 0; i < content.length(); i++) {
                last = current;
                current = content.charAt(i);
                if (current == '\"') {
                    if (last != '\\') {
                        inQuotation = !inQuotation;
                    }
                    sb.append(current);
                } else if (current != ',') {
                    if (current == '[' || current == '{') {
                        sb.append(current);
                        if (!inQuotation) {
                            sb.append('\n');
                            indent++;
                            appendIndent(sb, indent);
                        }
                    } else if (current == ']' || current == '}') {
                        if (!inQuotation) {
                            sb.append('\n');
                            indent--;
                            appendIndent(sb, indent);
                        }
                        sb.append(current);
                    } else {
                        sb.append(current);
                    }
                } else {
                    sb.append(current);
                    if (last != '\\' && !inQuotation) {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                }
            }
            return sb.toString();
        }
    }

    /**
     * Appends one tab per indent level; zero or negative indent appends nothing, so unbalanced
     * closing brackets do not throw here.
     */
    public static void appendIndent(StringBuilder sb, int indent) {
        if (PatchProxy.proxy(new Object[]{sb, new Integer(indent)}, null, changeQuickRedirect, true, 1163, new Class[]{StringBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public static void warn(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1158, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            for (String sub : split(content)) {
                Log.w(getCallerInfo(), sub);
            }
        }
    }

    public static void info(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            for (String sub : split(content)) {
                Log.i(getCallerInfo(), sub);
            }
        }
    }

    public static void debug(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 1157, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            for (String sub : split(content)) {
                Log.d(getCallerInfo(), sub);
            }
        }
    }

    public static void logJson(String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 1160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            // Caller tag is captured before the try so the catch can still log an exception from
            // formatting or splitting under it.
            String callerInfo = getCallerInfo();
            try {
                for (String sub : split(formatJson(jsonStr))) {
                    Log.e(getCallerInfo(), sub);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(callerInfo, e.toString());
            }
        }
    }

    public static String[] split(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 1161, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        int length = s.length();
        // One piece per full MAX_SEGMENT_LENGTH block plus one more: 7000 chars gives 7000/3072+1
        // = 3 pieces, [0,3072), [3072,6144) and [6144,7000); an exact multiple such as 6144 ends
        // with an empty piece, and empty input yields one empty piece.
        String[] segments = new String[((length / MAX_SEGMENT_LENGTH) + 1)];
        int begin = 0;
        int end = 0;
        for (int i = 0; i < segments.length; i++) {
            end += MAX_SEGMENT_LENGTH;
            // The last block is cut at length so substring never runs past the end of the string.
            if (end < length) {
                segments[i] = s.substring(begin, end);
                begin = end;
            } else {
                segments[i] = s.substring(begin, length);
                begin = length;
            }
        }
        return segments;
    }
}
