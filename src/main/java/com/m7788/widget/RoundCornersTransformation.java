/*
 * Rounds selected corners of a bitmap as a Glide BitmapTransformation. transform hands the source
 * to transformBitmap, which takes a same-sized ARGB_8888 bitmap from the pool or creates one, then
 * paints with a BitmapShader of the source; drawCorners picks one shape routine by cornerType. Any
 * shape drawn is filled with the source pixels at the same position, so the rounded-off corner
 * areas the routines leave undrawn are not copied. getId folds radius, diameter and cornerType
 * into the id so differently configured instances are told apart.
 */
package com.m7788.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundCornersTransformation extends BitmapTransformation {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Corner radius in pixels; diameter is derived from it once, in the constructor, so
     * reassigning radius later leaves diameter at the old value.
     */
    public int radius = 0;
    public int diameter = 0;
    /**
     * The constructor overwrites this default; a null cornerType there makes the switch in
     * drawCorners throw NullPointerException.
     */
    public CornerType cornerType = CornerType.ALL;

    /**
     * Single-corner values round one corner; LEFT, RIGHT, TOP and BOTTOM round the two corners on
     * that side; ALL rounds all four.
     */
    public enum CornerType {
        ALL, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, LEFT, RIGHT, BOTTOM, TOP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * @param radius   the radius of corner
     * @param cornerType the type of corner
     */
    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        this.cornerType = cornerType;
        this.radius = radius;
        // Side of the square that bounds each corner arc; e.g. radius 8 gives diameter 16, an arc
        // box from 0 to 16.
        diameter = this.radius * 2;
    }

    @Override
    public android.graphics.Bitmap transform(BitmapPool pool, android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 2989, new Class[]{BitmapPool.class, android.graphics.Bitmap.class, Integer.TYPE, Integer.TYPE}, android.graphics.Bitmap.class);
        if (proxyResult.isSupported) {
            return (android.graphics.Bitmap) proxyResult.result;
        }
        // outWidth and outHeight are not used; the result has the size of toTransform.
        return transformBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3000, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // E.g. radius 8 with TOP yields the class name followed by (radius=8, diameter=16,
        // cornerType=TOP).
        return RoundCornersTransformation.class.getName() + "(radius=" + radius + ", diameter=" + diameter + ", cornerType=" + cornerType + ")";
    }

    private android.graphics.Bitmap transformBitmap(BitmapPool pool, android.graphics.Bitmap toTransform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pool, toTransform}, this, changeQuickRedirect, false, 2990, new Class[]{BitmapPool.class, android.graphics.Bitmap.class}, android.graphics.Bitmap.class);
        if (proxyResult.isSupported) {
            return (android.graphics.Bitmap) proxyResult.result;
        }
        // A null source yields null without touching the pool.
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuse a pooled bitmap when one is available
        android.graphics.Bitmap bitmap = pool.get(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size and config, so one is created instead.
        if (bitmap == null) {
            bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps source pixels to the same canvas coordinates, so each shape below copies
        // the source 1:1 where it is drawn; CLAMP only affects points outside the source.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawCorners(canvas, paint, width, height);
        return bitmap;
    }

    private void drawCorners(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2991, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each case draws rectangles covering everything except the corner squares of side radius,
        // then fills those squares with quarter-circle pie slices; arc angles start at 0 on the
        // right and grow clockwise, since canvas y points down.
        switch(cornerType) {
            case LEFT_TOP:
                drawTopLeftCorner(canvas, paint, width, height);
                break;
            case LEFT_BOTTOM:
                drawBottomLeftCorner(canvas, paint, width, height);
                break;
            case RIGHT_TOP:
                drawTopRightCorner(canvas, paint, width, height);
                break;
            case RIGHT_BOTTOM:
                drawBottomRightCorner(canvas, paint, width, height);
                break;
            case LEFT:
                drawLeftCorners(canvas, paint, width, height);
                break;
            case RIGHT:
                drawRightCorners(canvas, paint, width, height);
                break;
            case BOTTOM:
                drawBottomCorners(canvas, paint, width, height);
                break;
            case TOP:
                drawTopCorners(canvas, paint, width, height);
                break;
            case ALL:
                RectF rectF = new RectF(0, 0, width, height);
                // Rounds all four corners in one call with equal x and y radii.
                canvas.drawRoundRect(rectF, radius, radius, paint);
                break;
            default:
                rectF = new RectF(0, 0, width, height);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                break;
        }
    }

    private void drawTopLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2992, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // E.g. width 100, height 60, radius 10: (10,0,100,60) and (0,10,10,60) leave the square
        // (0,0,10,10) empty, and the arc from 180 through 270 in (0,0,20,20) fills it with a
        // quarter disc centered at (10,10).
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        canvas.drawRect(new RectF(0, radius, radius, height), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
    }

    private void drawTopRightCorner(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2994, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mirror of the top-left case: the right strip above y = radius is left for the arc, which
        // sweeps 270 to 360 in the top-right box.
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    private void drawBottomLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2993, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bottom band from x = radius is covered, leaving the bottom-left square for the arc
        // from 90 to 180.
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    private void drawBottomRightCorner(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2995, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the bottom-left layout but leaves the bottom-right square, filled by the arc
        // from 0 to 90.
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(0, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    private void drawLeftCorners(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2996, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The left strip runs only from radius to height - radius, so both left corner squares
        // stay open for the two arcs.
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        canvas.drawRect(new RectF(0, radius, radius, height - radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    private void drawRightCorners(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2997, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors drawLeftCorners on the right edge, using the 270 and 0 start angles.
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height - radius), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    private void drawTopCorners(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2998, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Covers from y = radius down; with width 100 and radius 10 the second rect fills the top
        // band (10,0,90,10) between the corner squares.
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        canvas.drawRect(new RectF(radius, 0, width - radius, radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    private void drawBottomCorners(Canvas canvas, Paint paint, float width, float height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 2999, new Class[]{Canvas.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Covers down to height - radius, then the bottom band between the two corner squares,
        // leaving those for the arcs at 90 and 0.
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }
}
