/*
 * Swaps Android's built-in default typefaces at runtime: setDefaultFont loads a font from the APK
 * assets and hands it to replaceFont, which writes it by reflection into a static Typeface field.
 */
package com.m7788.util;

import android.content.Context;
import android.graphics.Typeface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class FontsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 替换系统字体
     *
     * @param fontName 想要替换哪种字体
     * @param font     用哪种字体 替换（一般用Typeface.createFromAsset(getAssets(), String)创建字体）
     */
    public static void replaceFont(String fontName, Typeface font) {
        if (PatchProxy.proxy(new Object[]{fontName, font}, null, changeQuickRedirect, true, 2363,
                new Class[]{String.class, Typeface.class}, void.class).isSupported) {
            return;
        }

        try {
            // fontName must exactly match a declared static field of Typeface, such as MONOSPACE;
            // an unknown name is printed as NoSuchFieldException and nothing changes. Views that
            // already hold a Typeface keep it.
            Field field = Typeface.class.getDeclaredField(fontName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置默认字体
     *
     * @param fontName 想要替换哪种字体，比如 serif、sans-serif
     * @param assets   assets目录下字库的路径，比如 font/xxx.ttf 或 font/xxx.otf
     */
    public static void setDefaultFont(Context context, String fontName, String assets) {
        if (PatchProxy.proxy(new Object[]{context, fontName, assets}, null, changeQuickRedirect, true, 2362,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Throws a RuntimeException if the asset path does not name a loadable font, before any
        // field is touched.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assets);
        replaceFont(fontName, typeface);
    }
}
