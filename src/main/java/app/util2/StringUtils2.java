package app.util2;

import android.text.TextUtils;

/** Empty checks for char sequences (ResourceReader, ReflectUtils, the waterfall adapter). */
public class StringUtils2 {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
