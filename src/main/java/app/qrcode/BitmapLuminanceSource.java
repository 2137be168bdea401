/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource. It keeps one byte per pixel, row after row;
 * getMatrix returns that array whole and getRow copies one row out of it.
 */
package app.qrcode;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.luminances = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // The byte cast keeps the lowest 8 bits of each packed ARGB int, which is the blue
            // channel: 0xFF336699 stores 0x99.
            this.luminances[i] = (byte) pixels[i];
        }
    }

    @Override
    public byte[] getMatrix() {
        return this.luminances;
    }

    @Override
    public byte[] getRow(int row, byte[] buffer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(row), buffer}, this, changeQuickRedirect, false, 3123, new Class[]{Integer.TYPE, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Copies width bytes starting at row * width, so with width 100, row 3 takes indices 300
        // to 399. buffer must be non-null and at least width long.
        System.arraycopy(this.luminances, row * getWidth(), buffer, 0, getWidth());
        return buffer;
    }
}
