package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串公用方法
 *
 */
public class StringUtils {

    public static String nullToEmpty(String string){
        return string == null? "" : string;
    }

    /**
     * Elements are appended with toString(), so a null element throws. The index is compared
     * against size() to leave out the trailing separator, for example [a,b,c] with "," gives
     * "a,b,c".
     */
    public static String join(Collection<? extends Object> collection, String separator) {
        if(collection == null || collection.size() == 0){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int i=0;
        for(Object val:collection){
            stringBuilder.append(val.toString());
            if(i != (collection.size()-1)){
                stringBuilder.append(separator);
            }
            i++;
        }
        return stringBuilder.toString();
    }


    /**
     * 提取传入字符串中最后一个孤立的一位数字
     */
    public static String extractLastDigit(String s) {
        // The lookarounds require the digit to have no digit neighbour. For "a12b3c4", "12" is
        // skipped and "4" is returned; with no match the result is "". A null s throws.
        String reg = "(?<![0-9])([0-9])(?![0-9])";
        Pattern pat = Pattern.compile(reg);
        Matcher mat = pat.matcher(s);
        String repickStr = "";
        while (mat.find()) {
            repickStr = mat.group();
        }
        return repickStr;
    }


    /**
     * 将json字符串转换成List<T>
     *
     * @param source json字符串
     * @param clazz  要求List<T>中T的Class
     * @param <T>    List<T>
     * @return 若source为空, 返回null
     */
    public <T> List<T> jsonToList(String source, Class<T> clazz) {
        if (isBlank(source)) {
            return null;
        }
        List<T> result = null;
        try {
            Gson gson = new Gson();
            // A source that is not a JSON array throws here, and the caught exception makes the
            // method return null.
            JsonArray jsonArray = new JsonParser().parse(source).getAsJsonArray();
            result = new ArrayList<T>();
            for (JsonElement jsonElement : jsonArray) {
                T t = gson.fromJson(jsonElement, clazz);
                result.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将json字符串转换成Map
     *
     * @param source json字符串
     * @return Map, 若解析异常, 则返回null
     */
    public static Map<String, String> jsonToMap(String source) {
        if (isBlank(source)) {
            return null;
        }
        Map<String, String> result = null;
        try {
            Gson gson = new Gson();
            // Gson's raw Map parsing keeps numbers as Double and nested objects as maps, despite
            // the declared String values, so reading a value as String can throw
            // ClassCastException.
            result = gson.fromJson(source, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str  the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        // Every blank check, and therefore isNotBlank, runs AppInitializer.init() first.
        AppInitializer.init();
        return (str == null || str.trim().length() == 0);
    }

    /**
     * <p>Checks if a String is not empty (""), not null and not whitespace only.</p>
     * <p>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @param str  the String to check, may be null
     * @return <code>true</code> if the String is
     * not empty and not null and not whitespace
     */
    public static boolean isNotBlank(String str) {
        return !StringUtils.isBlank(str);
    }

    public static String capitalize(String str) {
        if (str == null) {
            return null;
        }
        // A whitespace-only string is returned unchanged. Otherwise only the first char is
        // upper-cased, so " ab" stays " ab".
        if ((str.trim().length() == 0)) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

}
