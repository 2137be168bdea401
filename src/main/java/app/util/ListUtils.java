/*
 * Static helpers that remove duplicates from string lists, sort them or move an item to the end.
 * Every method except sortedDistinctCopy changes the list it is given and returns that same list,
 * so callers must pass a modifiable list.
 */
package app.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

public class ListUtils {
    /**
     * Keeps the first occurrence of each value, so [b, a, b, c] becomes [b, a, c].
     */
    public static List distinctKeepOrder(List<String> list) {
        LinkedHashSet hashSet = new LinkedHashSet();
        List result = new ArrayList();
        for (Object o : list) {
            if(hashSet.add(o))
                result.add(o);
        }
        list.clear();
        list.addAll(result);
        return  list;
    }
    public static List removeDuplicates(List list){
        // For each i, later positions are scanned from the end, so a removal never shifts an index
        // still to be visited: [a, b, a, a] loses positions 3 then 2, leaving [a, b].
        for(int i=0;i<list.size()-1;i++){
            for(int j=list.size()-1;j>i;j--){
                if(list.get(j).equals(list.get(i))){
                    list.remove(j);
                }
            }
        }
        return list;
    }
    public static List dedupeInPlace(List<String> arrlist) {
        List newList = new ArrayList();
        for (int i = 0; i < arrlist.size(); i++) {
            // contains is a linear search, so the loop is quadratic in list size; first
            // occurrences are kept.
            if(!newList.contains(arrlist.get(i))) {
                newList.add(arrlist.get(i));
            }
        }
        arrlist.clear();
        arrlist.addAll(newList);
        return arrlist;
    }
    public static List dedupeInPlaceByContains(List<String> arrlist) {
        List newList = new ArrayList();
        for (int i = 0; i < arrlist.size(); i++) {
            if(!newList.contains(arrlist.get(i))) {
                newList.add(arrlist.get(i));
            }
        }
        arrlist.clear();
        arrlist.addAll(newList);
        return arrlist;
    }
    public static List sortInPlaceDistinct(List<String> arrlist){
        // Natural string order with duplicates dropped, so [c, a, c] becomes [a, c].
        TreeSet treeSet = new TreeSet(arrlist);
        arrlist.clear();
        arrlist.addAll(treeSet);
        return arrlist;
    }
    public static List distinctLinkedInPlace(List<String> arrlist){
        LinkedHashSet linkedHashSet = new LinkedHashSet(arrlist);
        arrlist.clear();
        arrlist.addAll(linkedHashSet);
        return arrlist;
    }
    public static List<String> moveToEnd(List<String> list,String item){
        // remove drops only the first match, and the item is appended even if it was absent, so
        // moving a in [a, b, a] gives [b, a, a].
        list.remove(item);
        list.add(item);
        return list;
    }
    public static List<String> sortedDistinctCopy(List<String> items){
        final TreeSet<String> treeSet = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeSet.addAll(items);
        return new ArrayList<String>(treeSet);
    }
}
