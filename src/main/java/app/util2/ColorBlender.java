/*
 * Blends two ARGB colours given as Integer objects by a fraction and returns the packed result.
 * Each colour channel is decoded with a 2.2 power, mixed linearly, then re-encoded with the
 * inverse power. Alpha is mixed directly without any power curve.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 颜色变化类，主要是两种颜色逐渐变化
 */
public class ColorBlender {

    public static Object blendArgb(float fraction, Object startObject, Object endObject) {
        // The call is first offered to PatchProxy. When it reports isSupported, its result is
        // returned as is and the blend below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Float(fraction), startObject, endObject}, null, changeQuickRedirect, true, 707,
                new Class[]{Float.TYPE, Object.class, Object.class}, Object.class);
        if (result.isSupported ){
            return result.result;
        }
        // convert from sRGB to linear
        int startInt = (Integer) startObject;
        // Alpha is only scaled to 0..1 and is not gamma-decoded; for example, 0x80 gives about
        // 0.502.
        float startA = ((startInt >> 24) & 0xff) / 255f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255f, 2.2);
        float startB = (float) Math.pow((startInt & 0xff) / 255f, 2.2);

        // Both colours are cast to Integer and unboxed, so a null or non-Integer argument throws
        // here or at the matching start cast.
        int endInt = (Integer) endObject;
        float endA = ((endInt >> 24) & 0xff) / 255f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255f, 2.2);
        float endB = (float) Math.pow((endInt & 0xff) / 255f, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        // fraction is not clamped: 0 yields the start colour and 1 yields the end colour, while
        // values outside 0..1 extrapolate past either end.
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255f;
        r = (float) Math.pow(r, 1.0 / 2.2) * 255f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255f;

        // Rounded channels are shifted and ORed into place. For example, alpha 255, red 255 and
        // green and blue 0 give 0xFFFF0000.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
