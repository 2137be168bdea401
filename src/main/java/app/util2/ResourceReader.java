/*
 * Reads text from the app's assets or raw resources, either as one String with '\n' after every
 * line or as a List of lines without terminators. The four static methods follow the same steps: a
 * PatchProxy check, a null guard, a BufferedReader over the opened stream, and a null result when
 * opening or reading throws IOException. The constructor throws AssertionError, so no instance can
 * be made.
 */
package app.util2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourceReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ResourceReader(){
        throw new AssertionError();
    }

    //读取asset任意目录下的文件
    public static String readAssetAsString(Context context, String path) {
        // When a patch is installed for this method, PatchProxy supplies the result and the body
        // below is skipped; the other three readers do the same.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 1365, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null context or empty path gives null, while an existing empty asset gives "", so
        // callers can tell the two apart.
        if(context == null || StringUtils2.isEmpty(path))
            return null;

        StringBuilder builder = new StringBuilder("");
        try {
            // The reader uses the platform default charset, and the stream is closed after
            // reading.
            InputStreamReader is=new InputStreamReader(context.getResources().getAssets().open(path));
            BufferedReader reader=new BufferedReader(is);
            String line;
            // readLine drops line terminators, so each line gets its '\n' back.
            while ((line = reader.readLine()) != null) {
                // Content "a\r\nb" comes back as "a\nb\n": line endings become '\n' and the last
                // line always gets one too.
                builder.append(line).append('\n');
            }
            reader.close();
            return builder.toString();
        }catch(IOException e){
            e.printStackTrace();
        }
        // Reached only after an IOException from open or readLine, for example a path that is not
        // in the assets.
        return null;
    }

    public static List<String> readAssetLines(Context context, String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 1367, new Class[]{Context.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // Same guards as readAssetAsString; an existing empty file gives an empty list rather than
        // null.
        if (context == null || StringUtils2.isEmpty(path))
            return null;
        List<String> lines = new ArrayList<>();
        try{
            InputStreamReader is = new InputStreamReader(context.getResources().getAssets().open(path));
            BufferedReader reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                // No terminators are kept, so "a\nb\n" gives ["a", "b"] with no trailing empty
                // entry.
                lines.add(line);
            }
            reader.close();
            return lines;
        }catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }

    public static String readRawResourceAsString(Context context, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, resId}, null, changeQuickRedirect, true, 1366, new Class[]{Context.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only context is checked; an unknown resId makes openRawResource throw
        // Resources.NotFoundException, a RuntimeException that the IOException catch does not
        // take.
        if(context == null)
            return null;
        StringBuilder builder = new StringBuilder("");
        try {
            InputStreamReader is=new InputStreamReader(context.getResources().openRawResource(resId));
            BufferedReader reader=new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                // Same joining as readAssetAsString: every line, including the last, ends with
                // '\n'.
                builder.append(line).append('\n');
            }
            reader.close();
            return builder.toString();
        }catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }

    public static List<String> readRawResourceLines(Context context, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, resId}, null, changeQuickRedirect, true, 1368, new Class[]{Context.class, int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        if(context == null)
            return null;

        List<String> lines = new ArrayList<>();
        try {
            InputStreamReader is = new InputStreamReader(context.getResources().openRawResource(resId));
            BufferedReader reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            // An empty raw resource gives an empty list; null means the context was null or
            // reading failed.
            return lines;
        }catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }
}
