package ya;

/** The debug switch LogHelper reads: when set, its lines also go to Logcat. */
public class DebugFlags {
    public static boolean debugEnabled = false;
}
