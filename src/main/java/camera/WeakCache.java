package camera;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects too big for an Intent (lists of bitmaps) from one screen to the next. The cache holds them weakly:
 * an entry lasts as long as the screen that put it keeps it.
 */
public class WeakCache {
    private static final WeakCache instance = new WeakCache();
    private final Map<String, WeakReference<Object>> entries = new HashMap<>();

    public static WeakCache getInstance() {
        return instance;
    }

    public synchronized void put(String key, Object value) {
        entries.put(key, new WeakReference<>(value));
    }

    /** The object put under key, or null when none was put or it is gone. */
    public synchronized Object get(String key) {
        WeakReference<Object> reference = entries.get(key);
        return reference == null ? null : reference.get();
    }
}
