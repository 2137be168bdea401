package app.util;

/**
 * The app's one-time start-up hook, run by StringUtils.isBlank, QueryConfigDao and LogoutUtil.
 * Nothing in the app names work for it beyond running once per process.
 */
public class AppInitializer {
    private static boolean initialized;

    public static synchronized void init() {
        initialized = true;
    }

    public static void initialize() {
        init();
    }
}
