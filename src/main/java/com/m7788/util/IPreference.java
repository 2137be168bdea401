package com.m7788.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.PreferenceStore;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IPreference {

    /**
     * Shared factory instance; as an interface field it is implicitly static and final.
     */
    public PreferenceFactory FACTORY = new PreferenceFactory();

    /**
     * 设置对象
     *
     * @param key
     * @param value
     * @return void
     */
    public <T> void put(String key, T value);

    /**
     * 获取对象
     *
     * @param key
     * @param values 为了识别返回值类型
     * @return T
     */
    public <T> T get(String key, DataType values);

    /**
     * 获取所有数据
     *
     * @return Map<String, ?>
     */
    public Map<String, ?> getAll();

    /**
     * 保存整个Map
     *
     * @param data
     */
    public <T> void putAll(Map<String, T> data);

    /**
     * 移除key对应的数据
     *
     * @param key
     */
    public void remove(String key);

    /**
     * 移除key数组
     *
     * @param keys
     */
    public void removeKeys(List<String> keys);

    /**
     * 移除key数组
     *
     * @param keys
     */
    public void removeKeysArray(String[] keys);

    /**
     * 清除保存的所有数据
     */
    public void clear();

    /**
     * 判断是否包含key
     *
     * @param key
     * @return boolean
     */
    public boolean contains(String key);

    /**
     * 获取Int类型数据
     *
     * @param key
     * @return int
     */
    public int getInt(String key);

    /**
     * 获取String类型数据
     *
     * @param key
     * @return String
     */
    public String getString(String key);

    /**
     * 获取float类型数据
     *
     * @param key
     * @return float
     */
    public float getFloat(String key);

    /**
     * 获取boolean类型数据
     *
     * @param key
     * @return boolean
     */
    public boolean getBoolean(String key);

    /**
     * 获取long类型数据
     *
     * @param key
     * @return long
     */
    public long getLong(String key);

    /**
     * 获取StringSet类型的数据
     *
     * @param key
     */
    public Set<String> getStringSet(String key);

    /**
     * 把list转换成json格式的String进行存储
     *
     * @param value
     */
    public void putStringList(String key, List<String> value);

    /**
     * 获取json格式的String并解析成List<String>
     *
     * @param key
     */
    public List<String> getStringList(String key);

    /**
     * @param key        排序Key
     * @param value      原集合在，返回的是排序集合结果
     * @param comparator 比较
     */
    public void putSortedStringList(String key, List<String> value, Comparator<String> comparator);

    /**
     * Passed to get so the implementation knows which typed read to perform.
     */
    public enum DataType {
        INTEGER,
        LONG,
        BOOLEAN,
        FLOAT,
        STRING,
        STRING_SET;

        /**
         * The enum carries its own patch redirect field like the other classes.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    class PreferenceFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Creates a new helper on every call, unlike getDefault and getNamed, which go through
         * PreferenceStore.getInstance.
         */
        public IPreference newInstance(Context ctx, String path) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, path}, this, changeQuickRedirect, false, 2366,
                    new Class[]{Context.class, String.class}, IPreference.class);
            if (result.isSupported) {
                return (IPreference) result.result;
            }

            return new PreferenceStore(ctx, path);
        }

        public IPreference getDefault(Context ctx) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 2367,
                    new Class[]{Context.class}, IPreference.class);
            if (result.isSupported) {
                return (IPreference) result.result;
            }

            // Same path for both the unpatched and the patched-null case: every branch hands back
            // whatever PreferenceStore.getInstance gives.
            return PreferenceStore.getInstance(ctx);
        }

        public IPreference getNamed(Context ctx, String path) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, path}, this, changeQuickRedirect, false, 2368,
                    new Class[]{Context.class, String.class}, IPreference.class);
            if (result.isSupported) {
                return (IPreference) result.result;
            }

            // Named variant; which file path maps to which store is decided inside PreferenceStore.
            return PreferenceStore.getInstance(ctx, path);
        }
    }
}
