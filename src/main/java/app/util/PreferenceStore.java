/*
 * Wraps one SharedPreferences file behind the IPreference interface: typed getters route through
 * get and getValue, which supply a default for missing keys, and writers route through putValue,
 * which picks the editor call from the value's runtime type. A process-wide instance is created
 * lazily by getInstance under a lock and kept in a volatile field, so the name given on the first
 * call decides the file all later callers share. Writes use apply, so reads through the same
 * SharedPreferences see them at once while the disk write happens in the background. Every method
 * first offers the call to a patch in changeQuickRedirect.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.m7788.util.IPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PreferenceStore implements IPreference {
    /**
     * Guards the null check and creation of instance in both getInstance overloads.
     */
    public static final Object LOCK = new Object();
    /**
     * File name used by the one-argument constructor and getInstance.
     */
    public static final String PREFERENCE_NAME = "7788_wine";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a thread that reads it after leaving LOCK sees a fully built store.
     */
    public static volatile IPreference instance;
    /**
     * Created on the first put and reused by later puts; putAll, putSortedStringList, clear and
     * the remove methods each take their own editor.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Either constructor opens the file in private mode; building a store directly gives a
     * separate object that leaves instance untouched.
     */
    public PreferenceStore(Context context, String prefName) {
        this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static IPreference getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2463, new Class[]{Context.class}, IPreference.class);
        if (result.isSupported) {
            return (IPreference) result.result;
        }
        synchronized (LOCK) {
            if (instance == null) {
                initInstance(context, PREFERENCE_NAME);
            }
        }
        return instance;
    }

    /**
     * prefName is used only when no instance exists yet; afterwards the existing store is
     * returned, whatever file it was opened on.
     */
    public static IPreference getInstance(Context context, String prefName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, prefName}, null, changeQuickRedirect, true, 2464, new Class[]{Context.class, String.class}, IPreference.class);
        if (result.isSupported) {
            return (IPreference) result.result;
        }
        synchronized (LOCK) {
            if (instance == null) {
                initInstance(context, prefName);
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class and rechecking null, so even a direct call never replaces an
     * existing instance.
     */
    public static synchronized void initInstance(Context context, String prefName) {
        if (PatchProxy.proxy(new Object[]{context, prefName}, null, changeQuickRedirect, true, 2465, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            instance = new PreferenceStore(context, prefName);
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes every key in this file, including ones not written through this class.
        this.prefs.edit().clear().apply();
    }

    @Override
    public boolean contains(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2476, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.prefs.contains(key);
    }

    @Override
    public float getFloat(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2479, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // A missing key gives -1.0f; a key stored as another type makes SharedPreferences throw
        // ClassCastException, and the same holds for the other typed getters.
        return (Float) get(key, IPreference.DataType.FLOAT);
    }

    @Override
    public String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2478, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (String) get(key, IPreference.DataType.STRING);
    }

    @Override
    public int getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2480, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A missing key gives -1, so a stored -1 looks the same as an absent key; contains tells
        // them apart.
        return (Integer) get(key, IPreference.DataType.INTEGER);
    }

    @Override
    public long getLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2481, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return (Long) get(key, IPreference.DataType.LONG);
    }

    @Override
    public void put(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2466, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        putValue(this.editor, key, value);
        // Each put is applied at once; keeping the editor only saves creating a new one per call.
        this.editor.apply();
    }

    @Override
    public void putStringList(String key, List<String> values) {
        if (PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 2468, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // StringComparator orders by String.compareTo.
        putSortedStringList(key, values, new StringComparator());
    }

    @Override
    public void putSortedStringList(String key, List<String> values, Comparator<String> comparator) {
        if (PatchProxy.proxy(new Object[]{key, values, comparator}, this, changeQuickRedirect, false, 2469, new Class[]{String.class, List.class, Comparator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The TreeSet sorts and removes duplicates by the comparator: ["b", "a", "b"] becomes
        // {"a", "b"}. With StringComparator a null element throws NullPointerException.
        Set<String> set = new TreeSet<>(comparator);
        for (String value : values) {
            set.add(value);
        }
        this.prefs.edit().putStringSet(key, set).apply();
    }

    @Override
    public <T> T get(String key, IPreference.DataType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, type}, this, changeQuickRedirect, false, 2470, new Class[]{String.class, IPreference.DataType.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The cast is unchecked, so a wrong type parameter fails only where the caller uses the
        // result.
        return (T) getValue(key, type);
    }

    @Override
    public List<String> getStringList(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2472, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> list = new ArrayList<>();
        // A missing key yields an empty set from getValue, so the list is empty rather than null;
        // its order is the stored set's iteration order.
        for (String value : (Set<String>) get(key, IPreference.DataType.STRING_SET)) {
            list.add(value);
        }
        return list;
    }

    @Override
    public Set<String> getStringSet(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2482, new Class[]{String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        return (Set) get(key, IPreference.DataType.STRING_SET);
    }

    @Override
    public boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2483, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (Boolean) get(key, IPreference.DataType.BOOLEAN);
    }

    @Override
    public Map<String, ?> getAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2471, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Returns the stored values of every key in this file, keyed by name.
        return this.prefs.getAll();
    }

    @Override
    public <T> void putAll(Map<String, T> values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 2467, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // One editor and one apply for the whole map, so all entries are written together.
        SharedPreferences.Editor batchEditor = this.prefs.edit();
        for (Map.Entry<String, T> entry : values.entrySet()) {
            // Entries whose value type putValue does not handle are skipped.
            putValue(batchEditor, entry.getKey(), entry.getValue());
        }
        batchEditor.apply();
    }

    @Override
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2473, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.prefs.edit().remove(key).apply();
    }

    @Override
    public void removeKeys(List<String> keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 2474, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor batchEditor = this.prefs.edit();
        for (String key : keys) {
            // All removals go to one editor and are applied together below.
            batchEditor.remove(key);
        }
        batchEditor.apply();
    }

    @Override
    public void removeKeysArray(String[] keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 2475, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Arrays.asList wraps the array as a list for removeKeys.
        removeKeys(Arrays.asList(keys));
    }

    private Object getValue(String key, IPreference.DataType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, type}, this, changeQuickRedirect, false, 2485, new Class[]{String.class, IPreference.DataType.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Defaults for missing keys: -1 for int, long and float, false for boolean, an empty
        // string, and a new empty set.
        switch (type) {
            case INTEGER:
                return this.prefs.getInt(key, -1);
            case FLOAT:
                return this.prefs.getFloat(key, -1.0f);
            case BOOLEAN:
                return this.prefs.getBoolean(key, false);
            case LONG:
                return this.prefs.getLong(key, -1L);
            case STRING:
                return this.prefs.getString(key, "");
            case STRING_SET:
                return this.prefs.getStringSet(key, new HashSet<String>());
            default:
                // Any other DataType gives null.
                return null;
        }
    }

    private void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{editor, key, value}, this, changeQuickRedirect, false, 2484, new Class[]{SharedPreferences.Editor.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null key writes nothing.
        if (key != null) {
            // Chosen by runtime type in this order; null values and other types, such as Double,
            // are skipped without writing.
            if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Set) {
                // The set's elements are not checked to be strings before they are stored.
                editor.putStringSet(key, (Set) value);
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            }
        }
    }

    /**
     * Non-static inner class, so each instance belongs to a store; String.compareTo compares
     * UTF-16 code units, so "B" sorts before "a".
     */
    public class StringComparator implements Comparator<String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(String o1, String o2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 2486, new Class[]{String.class, String.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return o1.compareTo(o2);
        }
    }
}
