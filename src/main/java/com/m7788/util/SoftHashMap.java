/*
 * Maps keys to values that the garbage collector may reclaim under memory pressure, by wrapping
 * each value in a KeyedSoftReference registered with a shared ReferenceQueue. Every overridden
 * read and write first drains that queue in clearQueue, removing the keys whose values have been
 * collected. A collected value therefore disappears from the map on the next call rather than at
 * the moment of collection. The overrides with a return value first consult PatchProxy.
 */
package com.m7788.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 值以软引用保存的HashMap
 *
 */
public class SoftHashMap<K, V> extends HashMap<K, V> {
    /**
     * Entries are stored only in temp. The inherited HashMap storage stays empty, so any methods
     * not overridden here see an empty map; isEmpty, clear, keySet and entrySet read temp.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 引用队列
    public ReferenceQueue<V> queue = new ReferenceQueue<V>();
    // HashMap 用要管理的SoftReference对象的保存
    public HashMap<K, KeyedSoftReference<K, V>> temp = new HashMap<K, KeyedSoftReference<K, V>>();


    //程序一开始总要调用此方法,但此为私有方法,所以调用这个方法的是其它方法
    private void clearQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2536, new Class[0], void.class).isSupported) {
            return;
        }
        // The queue only holds references created by put, so each polled item can be cast to
        // KeyedSoftReference to recover its key.
        SoftReference<V> temp_ = null;
        while ((temp_ = (SoftReference<V>) queue.poll()) != null) {
            temp.remove(((KeyedSoftReference<K, V>) temp_).key);
        }
    }

    @Override
    public boolean containsKey(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2533,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Can still return true for a key whose value was cleared but not yet queued, in which
        // case get returns null.
        this.clearQueue();// 首先要清空垃圾引用队列
        return temp.containsKey(o);
    }

    @Override
    public V get(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2531,
                new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (V) result.result;
        }
        this.clearQueue();// 首先要清空垃圾引用队列
        // A null result means either no entry or a value that has already been collected; callers
        // cannot tell these apart.
        SoftReference<V> temp_ = (SoftReference<V>) temp.get(o);
        return temp_ == null ? null : temp_.get();
    }

    @Override
    public V put(K k, V v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{k, v}, this, changeQuickRedirect, false, 2532,
                new Class[]{Object.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (V) result.result;
        }
        this.clearQueue();// 首先要清空垃圾引用队列
        // Registering with queue is what lets clearQueue find and purge this key after the value
        // is collected.
        KeyedSoftReference<K, V> ref = new KeyedSoftReference<K, V>(k, v, queue);
        SoftReference<V> temp_ = (SoftReference<V>) temp.put(k, ref);// temp_为SoftReference
        // Returns the previous value only if it is still reachable; a collected previous value
        // reads as null.
        return temp_ == null ? null : temp_.get();
    }

    @Override
    public V remove(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2534,
                new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (V) result.result;
        }
        this.clearQueue();// 首先要清空垃圾引用队列
        KeyedSoftReference<K, V> temp_ = temp.remove(o);
        // As with get, null covers both an absent key and a collected value.
        return temp_ == null ? null : temp_.get();
    }

    @Override
    public int size() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2535, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts entries still in temp after purging, which can include values cleared but not yet
        // queued.
        this.clearQueue();
        return temp.size();
    }

    @Override
    public boolean isEmpty() {
        // Going through size means the queue is purged and PatchProxy consulted here as well.
        return size() == 0;
    }

    @Override
    public void clear() {
        this.clearQueue();
        // The queue is drained first so references to dropped entries are not left in it.
        temp.clear();
    }

    @Override
    public Set<K> keySet() {
        this.clearQueue();
        // The returned set is a live view of temp, so removing a key from it removes the entry
        // from this map.
        return temp.keySet();
    }

    // 返回当前仍存活的条目的快照，对其修改不影响本Map
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        this.clearQueue();
        // Values already cleared but not yet queued are skipped, so this can hold fewer entries
        // than size reports.
        HashMap<K, V> live = new HashMap<K, V>();
        for (Map.Entry<K, KeyedSoftReference<K, V>> e : temp.entrySet()) {
            V v = e.getValue().get();
            if (v != null) {
                live.put(e.getKey(), v);
            }
        }
        return live.entrySet();
    }

    // 带键的软引用，被回收后可据键从temp中移除
    public class KeyedSoftReference<K, V> extends SoftReference<V> {
        /**
         * Read by clearQueue to know which entry to remove once the referent is collected.
         */
        public K key;

        public KeyedSoftReference(K k, V data, ReferenceQueue<V> r) {
            super(data, r);
            key = k;
        }
    }

}
