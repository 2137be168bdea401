/*
 * Wraps the system clipboard service for plain text. Two methods use the older text-only clipboard
 * API, and the others use the ClipData API to store one plain-text item or to read the item count
 * or the first item's text. Each method looks up the service again from the given Context, and
 * nothing is kept between calls.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardUtils {
    /***   把文本复制到剪切板（旧版API）    *****/
    @SuppressWarnings("deprecation")
    public static void copyTextLegacy(Context context, String text) {
        // The same clipboard service is cast here to the older text-only manager type, while the
        // methods below cast it to the ClipData-based manager.
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    /***   读取剪切板的文本（旧版API），读取结果不会被使用    *****/
    @SuppressWarnings("deprecation")
    public static void readTextLegacy(Context context) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.getText();
    }

    /***   把文本复制到剪切板，且在API>Ｈｏｎｅｙｃｏｍｂ才生效！    ****/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);   // 提供一个与【text】相同的文本副本
        clipboard.setPrimaryClip(clip);   //把经过处理的数据存放到剪切板
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getClipItemCount(Context context) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // A missing primary clip is reported as zero items rather than as an error.
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null) {
            return 0;
        }

        //获取剪贴板中ClipData.Item对象的个数
        return clip.getItemCount();
    }

    /***    剪切板条目数大于count时，读取第一条的文本    ***/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getClipTextIfCountAbove(Context context, int count) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = clipboard.getPrimaryClip();

        // The comparison is strict: with count 1, a clip of two or more items returns the first
        // item's text, while a single item or no clip at all returns null.
        if (clip != null && clip.getItemCount() > count) {
            // coerceToText turns the first item into text even when it is not plain text, and
            // String.valueOf converts that CharSequence into a String.
            return String.valueOf(clip.getItemAt(0).coerceToText(context));
        }
        return null;
    }

    /***    读取剪切板第一条的文本    ***/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getClipText(Context context) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = clipboard.getPrimaryClip();

        // This behaves like getClipTextIfCountAbove called with a count of 0.
        if (clip != null && clip.getItemCount() > 0) {
            return String.valueOf(clip.getItemAt(0).coerceToText(context));
        }
        return null;
    }
}
