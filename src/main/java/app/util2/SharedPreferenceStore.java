/*
 * Implements IPreference over one SharedPreferences file and keeps a shared static instance that
 * getInstance creates lazily through initialize. Writes send typed values through the private
 * putValue, which chooses the editor method from the value's runtime type, and commit with
 * apply(). Reads go through getValue to readValue, which supplies a fixed default for missing
 * keys. String lists are stored as a string set built with a comparator and read back as a list.
 * Every method except the constructors first consults PatchProxy.proxy and returns its result when
 * that result is marked supported.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.m7788.commonutilslib.util.impl.IPreference;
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

public class SharedPreferenceStore implements IPreference {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * File name used by the one-argument constructor and by getInstance(Context).
     */
    public static final String PREFERENCE_FILE_NAME = "preference_file";
    /**
     * Shared instance; volatile so a thread reading it after getInstance sees a fully built
     * object. It is set once by initialize and never reset here.
     */
    public static volatile IPreference instance;
    /**
     * Monitor for both getInstance overloads; initialize also locks the class itself because it is
     * static synchronized.
     */
    public static final Object lock = new Object();
    /**
     * Created lazily by the public putValue and reused for every later single-value write; putAll,
     * putStringList and the removals each make a fresh editor instead.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    /**
     * MODE_PRIVATE keeps the file readable only by this app, the same mode the named constructor
     * uses.
     */
    public SharedPreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The first call fixes the file to PREFERENCE_FILE_NAME; if getInstance(context, name) ran
     * first, this returns that instance, backed by the other file.
     */
    public static IPreference getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1278, new Class[]{Context.class}, IPreference.class);
        if (result.isSupported) {
            return (IPreference) result.result;
        }
        synchronized (lock) {
            if (instance == null) {
                initialize(context, PREFERENCE_FILE_NAME);
            }
        }
        return instance;
    }

    /**
     * If an instance already exists for another file, name is ignored and that instance is
     * returned.
     */
    public static IPreference getInstance(Context context, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1279, new Class[]{Context.class, String.class}, IPreference.class);
        if (result.isSupported) {
            return (IPreference) result.result;
        }
        synchronized (lock) {
            if (instance == null) {
                initialize(context, name);
            }
        }
        return instance;
    }

    /**
     * Creates the instance only when none exists, so a second call with a different name has no
     * effect and the first file stays in use.
     */
    public static synchronized void initialize(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 1280, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            instance = new SharedPreferenceStore(context, name);
        }
    }

    /**
     * Writes one key and applies it asynchronously; a null key, or a value of an unhandled type
     * such as Double or null, writes nothing, yet apply() still runs on the shared editor.
     */
    @Override
    public void putValue(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1281, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        putValue(this.editor, key, value);
        this.editor.apply();
    }

    /**
     * All entries go into one fresh editor and are committed by a single apply(), so a map of
     * three entries is one write rather than three; entries the private putValue cannot map are
     * skipped.
     */
    @Override
    public <T> void putAll(Map<String, T> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 1282, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor batchEditor = this.preferences.edit();
        for (Map.Entry<String, T> entry : map.entrySet()) {
            putValue(batchEditor, entry.getKey(), entry.getValue());
        }
        batchEditor.apply();
    }

    /**
     * Orders the stored set with StringComparator, the natural String order.
     */
    @Override
    public void putStringList(String key, List<String> list) {
        if (PatchProxy.proxy(new Object[]{key, list}, this, changeQuickRedirect, false, 1283, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        putStringList(key, list, new StringComparator());
    }

    /**
     * Copies the list into a TreeSet, so entries the comparator treats as equal collapse: [b, a,
     * b] is stored as the set {a, b}. A null element makes String.compareTo throw
     * NullPointerException during the copy.
     */
    @Override
    public void putStringList(String key, List<String> list, Comparator<String> comparator) {
        if (PatchProxy.proxy(new Object[]{key, list, comparator}, this, changeQuickRedirect, false, 1284, new Class[]{String.class, List.class, Comparator.class}, Void.TYPE).isSupported) {
            return;
        }
        Set<String> sortedValues = new TreeSet<>(comparator);
        for (String value : list) {
            sortedValues.add(value);
        }
        this.preferences.edit().putStringSet(key, sortedValues).apply();
    }

    /**
     * The cast to T is unchecked; T must match dataType, e.g. reading an INTEGER into a String
     * variable fails with ClassCastException at the call site.
     */
    @Override
    public <T> T getValue(String key, IPreference.DataType dataType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, dataType}, this, changeQuickRedirect, false, 1285, new Class[]{String.class, IPreference.DataType.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return (T) readValue(key, dataType);
    }

    @Override
    public Map<String, ?> getAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1286, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return this.preferences.getAll();
    }

    /**
     * Copies the stored set into a new list; a missing key yields an empty list because readValue
     * defaults STRING_SET to an empty HashSet.
     */
    @Override
    public List<String> getStringList(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1287, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> list = new ArrayList<>();
        for (String value : (Set<String>) getValue(key, IPreference.DataType.STRING_SET)) {
            list.add(value);
        }
        return list;
    }

    @Override
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1288, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.preferences.edit().remove(key).apply();
    }

    /**
     * Removes every listed key through one editor and one apply(); keys that are not stored are
     * ignored.
     */
    @Override
    public void removeAll(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1289, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor batchEditor = this.preferences.edit();
        for (String key : list) {
            batchEditor.remove(key);
        }
        batchEditor.apply();
    }

    /**
     * Arrays.asList wraps the array so removal goes through the same single batched edit as
     * removeAll.
     */
    @Override
    public void removeArray(String[] keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 1290, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        removeAll(Arrays.asList(keys));
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.preferences.edit().clear().apply();
    }

    /**
     * Tells a stored value from a missing one, which the typed getters cannot, since they return
     * defaults for absent keys.
     */
    @Override
    public boolean contains(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1291, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.preferences.contains(key);
    }

    /**
     * Missing keys give -1; a key holding another type makes SharedPreferences.getInt throw
     * ClassCastException.
     */
    @Override
    public int getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1295, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ((Integer) getValue(key, IPreference.DataType.INTEGER)).intValue();
    }

    @Override
    public float getFloat(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1294, new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return ((Float) getValue(key, IPreference.DataType.FLOAT)).floatValue();
    }

    /**
     * Missing keys give false, indistinguishable from a stored false without contains().
     */
    @Override
    public boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1298, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ((Boolean) getValue(key, IPreference.DataType.BOOLEAN)).booleanValue();
    }

    @Override
    public long getLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1296, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return ((Long) getValue(key, IPreference.DataType.LONG)).longValue();
    }

    /**
     * Missing keys give an empty string rather than null.
     */
    @Override
    public String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1293, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (String) getValue(key, IPreference.DataType.STRING);
    }

    @Override
    public Set<String> getStringSet(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1297, new Class[]{String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        return (Set) getValue(key, IPreference.DataType.STRING_SET);
    }

    /**
     * Tests the runtime type in the order Integer, Long, Boolean, Float, Set, String and uses the
     * first match; the Set cast is unchecked. A Double such as 1.5 matches no branch and is
     * dropped, so callers wanting a float must pass 1.5f.
     */
    private void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{editor, key, value}, this, changeQuickRedirect, false, 1299, new Class[]{SharedPreferences.Editor.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (key != null) {
            if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set) value);
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            }
        }
    }

    /**
     * Maps each DataType to the matching getter with a fixed default for a missing key: -1 for
     * INTEGER and LONG, -1.0f for FLOAT, false for BOOLEAN, an empty string for STRING and a new
     * empty HashSet for STRING_SET. A stored -1 therefore reads the same as an absent key.
     */
    private Object readValue(String key, IPreference.DataType dataType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, dataType}, this, changeQuickRedirect, false, 1300, new Class[]{String.class, IPreference.DataType.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        switch (dataType) {
            case INTEGER:
                return Integer.valueOf(this.preferences.getInt(key, -1));
            case FLOAT:
                return Float.valueOf(this.preferences.getFloat(key, -1.0f));
            case BOOLEAN:
                return Boolean.valueOf(this.preferences.getBoolean(key, false));
            case LONG:
                return Long.valueOf(this.preferences.getLong(key, -1));
            case STRING:
                return this.preferences.getString(key, "");
            case STRING_SET:
                return this.preferences.getStringSet(key, new HashSet<String>());
            default:
                return null;
        }
    }

    /**
     * Orders strings by String.compareTo, i.e. by UTF-16 code unit, so "B" sorts before "a". As an
     * inner class it needs an enclosing instance, which putStringList supplies implicitly.
     */
    public class StringComparator implements Comparator<String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(String o1, String o2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 1301, new Class[]{String.class, String.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return o1.compareTo(o2);
        }
    }
}
