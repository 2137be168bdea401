/*
 * Declares a key-value preference store with typed getters, removal by key, array or list, string
 * list and set support, and generic puts. Callers reach implementations through the shared FACTORY
 * constant. Its create builds a new SharedPreferenceStore for a name, while getDefault and
 * getByName go through SharedPreferenceStore.getInstance.
 */
package com.m7788.commonutilslib.util.impl;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.SharedPreferenceStore;

public interface IPreference {

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    void clear();

    void remove(String key);

    void removeArray(String[] keys);

    void removeAll(List<String> keys);

    boolean getBoolean(String key);

    List<String> getStringList(String key);

    <T> T getValue(String key, DataType type);

    boolean contains(String key);

    void putStringList(String key, List<String> list);

    Set<String> getStringSet(String key);

    String getString(String key);

    Map<String, ?> getAll();

    <T> void putValue(String key, T value);

    <T> void putAll(Map<String, T> map);

    /**
     * Six kinds that line up with the typed getters, from INTEGER for getInt through STRING_SET
     * for getStringSet.
     */
    enum DataType {
        INTEGER,
        LONG,
        BOOLEAN,
        FLOAT,
        STRING,
        STRING_SET;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Interface fields are implicitly public static final, so every caller shares this one
     * Factory.
     */
    Factory FACTORY = new Factory();

    class Factory {
        /**
         * Always constructs a new store for the given name, unless a patch supplies the result.
         */
        public static ChangeQuickRedirect changeQuickRedirect;public IPreference create(Context context, String name) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 1606, new Class[]{Context.class, String.class}, IPreference.class);
            if (proxy.isSupported) return (IPreference) proxy.result;
            return new SharedPreferenceStore(context, name);
        }

        public IPreference getDefault(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1607, new Class[]{Context.class}, IPreference.class);
            if (proxy.isSupported) return (IPreference) proxy.result;
            // Only the context is passed here, which leaves the choice of store name to
            // SharedPreferenceStore.
            return SharedPreferenceStore.getInstance(context);
        }

        public IPreference getByName(Context context, String name) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 1608, new Class[]{Context.class, String.class}, IPreference.class);
            if (proxy.isSupported) return (IPreference) proxy.result;
            return SharedPreferenceStore.getInstance(context, name);
        }
    }

    /**
     * This overload also takes a Comparator<String>, and how it is applied is left to each
     * implementation.
     */
    void putStringList(String key, List<String> list, Comparator<String> comparator);
}
