/*
 * Removes duplicate elements from a list in place and returns the same list object, using five
 * strategies that differ in result order and cost: a HashSet-guided copy that keeps
 * first-occurrence order, a backward-deleting double loop, a TreeSet that sorts, a HashSet that
 * drops order, and a contains scan. Each method first asks PatchProxy.proxy and returns its result
 * instead when isSupported is set. Every method clears or removes from the argument, so the list
 * must be modifiable.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * List元素去重
 */
public class ListUtils {

    /**
     * 借助HashSet去重，保持原有顺序
     * */
    public static List removeDuplicatesOrdered(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1150, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        Set<String> set = new HashSet<>();
        List<String> newList = new ArrayList<>();
        for (String cd : list) {
            // set.add returns false for a value already seen, so only first occurrences reach
            // newList before the argument is cleared and refilled.
            if (set.add(cd)) {
                newList.add(cd);
            }
        }
        list.clear();
        list.addAll(newList);
        return list;
    }


    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 双重循环从后往前删除重复元素，保留首次出现的元素
     * */
    public static List removeDuplicates(List list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1151, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            // Scanning j downward means a removal only shifts elements already checked; for
            // example [a,b,a,c,b] becomes [a,b,c,b] at i=0, then [a,b,c] at i=1.
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 借助TreeSet去重，结果按自然顺序排序
     * */
    public static List removeDuplicatesSorted(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1153, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Natural ordering sorts the strings and drops equal ones, so a null element makes the
        // TreeSet constructor throw NullPointerException.
        TreeSet<String> set = new TreeSet<String >(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 借助HashSet去重，结果顺序不定
     * @param list
     * @return
     */
    public static List removeDuplicatesUnordered(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1152, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        HashSet<String> set = new HashSet<String>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 逐个判断是否已存在，保持原有顺序
     * */
    public static List removeDuplicatesLinear(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1154, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> templist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            // contains scans templist on every step, so cost grows quadratically with the number
            // of distinct elements while first-occurrence order is kept.
            if (! templist.contains(list.get(i))){
                templist.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(templist);
        return list;
    }


}
