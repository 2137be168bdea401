/*
 * Wraps android.util.Log behind the static enabled switch, which starts false, so nothing is
 * logged until it is set. Each logging method splits the message into chunks of at most
 * MAX_SEGMENT_LENGTH characters. It logs each chunk with a tag from getCallerLocation, holding the
 * caller's source file and line. errorWithTrace first reformats the message as indented JSON with
 * formatJson.
 */
package app.util;

import android.util.Log;

public class Logger {
    // maximum number of characters passed to a single Log call
    public static final int MAX_SEGMENT_LENGTH = 3072;
    public static boolean enabled = false;
    public static String getCallerLocation() {
        StringBuilder Name = new StringBuilder();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack == null) {
            return "";
        }
        for (StackTraceElement ste : stack) {
            if (ste.isNativeMethod()) {
                continue;
            } else if (ste.getClassName().equals(java.lang.Thread.class.getName())) {
                continue;
            } else if (ste.getClassName().equals(Logger.class.getName())) {
                continue;
            } else {
                return Name.append("(").append(ste.getFileName()).append(":")
                        .append(ste.getLineNumber()).append(")").toString();
            }
        }
        return "";
    }

    /**
     * Only this method is synchronized, so concurrent error calls cannot interleave their segments
     * with each other.
     */
    public synchronized static void error(String msg) {
        if (enabled) {
            for (String msgSegment : splitIntoSegments(msg)) {
                Log.e(getCallerLocation(), msgSegment);
            }
        }
    }

    public static void errorWithTrace(String msg) {
        if (enabled) {
            // Computed before formatting so the catch branch still has a tag.
            String caller = getCallerLocation();
            try {
                String formattedJson = formatJson(msg);
                for (String msgSegment : splitIntoSegments(formattedJson)) {
                    Log.e(getCallerLocation(), msgSegment);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(caller, e.toString());
            }
        }
    }

    public static void info(String msg) {
        if (enabled) {
            for (String msgSegment : splitIntoSegments(msg)) {
                Log.i(getCallerLocation(), msgSegment);
            }
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            for (String msgSegment : splitIntoSegments(msg)) {
                Log.w(getCallerLocation(), msgSegment);
            }
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            for (String msgSegment : splitIntoSegments(msg)) {
                Log.d(getCallerLocation(), msgSegment);
            }
        }
    }

    public static String[] splitIntoSegments(String msg) {
        int start = 0;
        // The array holds length / 3072 + 1 slots: a 7000-character message gives segments of
        // 3072, 3072 and 856 characters, and an empty message gives one empty segment.
        String[] segments = new String[(int) (msg.length() / MAX_SEGMENT_LENGTH) + 1];
        for (int i = 0; i < segments.length; i++) {
            int end = start + MAX_SEGMENT_LENGTH;
            if (end < msg.length()) {
                segments[i] = msg.substring(start, end);
                start = end;
            } else {
                // Once the remainder is taken, start is pinned to the end, so any later slot gets
                // an empty string.
                segments[i] = msg.substring(start, msg.length());
                start = msg.length();
            }
        }
        return segments;
    }

    /**
     * 返回json的格式化文本
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuilder sb = new StringBuilder();
        // last holds the previous character, so a quote preceded by a backslash does not toggle
        // the in-string state.
        char last = '\0';
        char current = '\0';
        int indent = 0;
        boolean isInQuotationMarks = false;
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '"':
                    if (last != '\\'){
                        // Brackets and commas inside string values are copied as they are, so
                        // {"a":"x,y"} keeps x,y on one line.
                        isInQuotationMarks = !isInQuotationMarks;
                    }
                    sb.append(current);
                    break;
                // Outside strings, an opening bracket starts a new line one tab deeper and a
                // closing bracket steps back one tab first, so {"a":1} becomes three lines: {, a
                // tab and "a":1, then }.
                case '{':
                case '[':
                    sb.append(current);
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent++;
                        appendIndent(sb, indent);
                    }
                    break;
                case '}':
                case ']':
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent--;
                        appendIndent(sb, indent);
                    }
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\' && !isInQuotationMarks) {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    // Whitespace already in the input is copied unchanged, so input that is
                    // already formatted gains extra line breaks.
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    /**
     * An indent of zero or less appends nothing, which covers unbalanced closing brackets.
     */
    public static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }
}
