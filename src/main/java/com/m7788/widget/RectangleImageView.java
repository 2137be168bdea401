/*
 * Draws the view's bitmap drawable as a copy with rounded corners, stretched over the whole view,
 * and uses normal ImageView drawing for any other drawable. An optional placeholder bitmap, loaded
 * by setDefaultImgShow(true), is drawn centered first, under the image. onDraw and roundBitmap
 * share the paint field: roundBitmap leaves a SRC_IN transfer mode on it, which onDraw clears with
 * reset before its final draw.
 */
package com.m7788.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RectangleImageView extends AppCompatImageView {
    /**
     * Static redirect handed to the PatchProxy.proxy checks; when a check reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setDefaultImgShow(true) decodes it; onDraw draws it only when set.
     */
    public android.graphics.Bitmap defaultImg;
    public Paint paint = new Paint();

    public RectangleImageView(Context context) {
        this(context, null);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Clips the bitmap to a rounded rectangle with the given corner radius.
    private android.graphics.Bitmap roundBitmap(android.graphics.Bitmap bitmap, int pixels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(pixels)}, this, changeQuickRedirect, false, 2985, new Class[]{android.graphics.Bitmap.class, Integer.TYPE}, android.graphics.Bitmap.class);
        if (proxyResult.isSupported) {
            return (android.graphics.Bitmap) proxyResult.result;
        }
        android.graphics.Bitmap output = android.graphics.Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's opaque alpha matters: it marks the mask that SRC_IN later keeps
        // source pixels inside.
        paint.setColor(color);
        float radius = bitmap.getWidth() / 2;
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // From here the paint keeps only bitmap pixels where the mask is opaque; the mode stays on
        // the shared paint after return.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2984, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (defaultImg != null) {
            // Integer halves center the placeholder; e.g. a 50-pixel-wide bitmap in a 200-pixel
            // view starts at x = 100 - 25 = 75.
            canvas.drawBitmap(defaultImg, (getMeasuredWidth() / 2) - (defaultImg.getWidth() / 2),
                    (getMeasuredHeight() / 2) - (defaultImg.getHeight() / 2), paint);
        }

        final Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            final android.graphics.Bitmap bitmap = roundBitmap(((BitmapDrawable) drawable).getBitmap(), 5);
            final Rect rectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The destination is the full view, so the bitmap is stretched without keeping its
            // aspect ratio; a 100x50 bitmap in a 200x200 view scales 2x across and 4x down.
            final Rect rectDest = new Rect(0, 0, getWidth(), getHeight());
            // Clears the SRC_IN mode left by roundBitmap, which would otherwise clip this draw
            // against what the view canvas already holds.
            paint.reset();
            canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    public void setDefaultImgShow(boolean defaultImg) {
        if (PatchProxy.proxy(new Object[]{new Byte(defaultImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2983, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing false keeps any placeholder already loaded.
        if (defaultImg) {
            this.defaultImg = BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.default_img);
            invalidate();
        }
    }
}
