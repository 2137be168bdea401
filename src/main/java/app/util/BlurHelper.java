/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur and returns that same
 * bitmap, switching to the software FastBlur when RenderScript throws a runtime exception.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import imageload.FastBlur;

public class BlurHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @TargetApi(17)
    public static Bitmap blur(Context context, Bitmap blurTemplate, int radius) throws RSRuntimeException {
        // When a patch set in changeQuickRedirect supports the call, its result is returned and no
        // blurring is done.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, blurTemplate, new Integer(radius)}, null, changeQuickRedirect, true, 2491, new Class[]{Context.class, Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            RenderScript rs = RenderScript.create(context);
            // Usage 1 is USAGE_SCRIPT; the output allocation shares the input's type, so it has
            // the bitmap's size and pixel format.
            Allocation input = Allocation.createFromBitmap(rs, blurTemplate, Allocation.MipmapControl.MIPMAP_NONE, 1);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            // RenderScript accepts only 0 < radius <= 25; a radius of 30 throws
            // RSIllegalArgumentException, a subclass of RSRuntimeException, so it ends in the
            // fallback.
            script.setRadius((float) radius);
            script.forEach(output);
            output.copyTo(blurTemplate);
            rs.destroy();
            return blurTemplate;
        } catch (RSRuntimeException e) {
            // Fall back to the software blur when RenderScript is unavailable
            return FastBlur.blur(blurTemplate, radius, true);
        }
    }
}
