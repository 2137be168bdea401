/*
 * Produces watermarked copies of Android bitmaps by stamping a second bitmap or a line of text at
 * a corner, at the centre or at a dp offset, and supplies the measuring helpers this needs. The
 * bitmap placement methods compute pixel coordinates and hand off to overlayBitmap. Most text
 * methods build a Paint, measure the string and hand off to drawTextWithPaint. Both paths draw
 * into a new bitmap and return it, leaving the source bitmap as it was. Margins and font sizes
 * arrive in dp and go through dpToPx, while the two bottom-right text variants size their font
 * from the bitmap width against the screen width or from the computeTextScale tables. Every method
 * except computeTextScale first asks the Robust PatchProxy for a patched result and returns that
 * result when one is supported.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Utilidades de dibujo para marcas de agua (bitmaps y texto).
 */
public class WatermarkUtils {

    /**
     * Shared hook read by every PatchProxy.proxy call in this class; each call also passes its own
     * numeric id and parameter types, so a patch can tell the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Superpone un bitmap sobre otro en coordenadas de píxeles.
     */
    public static Bitmap overlayBitmap(Bitmap canvasBitmap, Bitmap overlayBitmap, int left, int top){
        // Base of all bitmap placement helpers: left and top are already pixels here, and the
        // composite goes into a fresh bitmap of the base bitmap's size.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvasBitmap,overlayBitmap,left,top}, null, changeQuickRedirect, true, 1560, new Class[]{Bitmap.class,Bitmap.class,Integer.TYPE,Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if (canvasBitmap == null) {
            // A null base yields null, but the corner and centre helpers read the base's width or
            // height before calling here, so this return is reached only from direct calls and
            // from overlayBitmapWithDpOffset.
            return null;
        } else {
            // The output is ARGB_8888 whatever the base bitmap's config, so transparency in the
            // overlay is kept.
            Bitmap resultBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            // Drawing the base first and the overlay second makes the overlay cover the base where
            // they meet; overlay pixels outside the canvas are clipped away.
            canvas.drawBitmap(canvasBitmap, 0.0f, 0.0f, null);
            canvas.drawBitmap(overlayBitmap, left, top, null);
            canvas.save();
            canvas.restore();
            return resultBitmap;
        }
    }

    /**
     * Superpone un bitmap aplicando un offset en dp (desde la izquierda/arriba).
     */
    public static Bitmap overlayBitmapWithDpOffset(Context context, Bitmap canvasBitmap, Bitmap overlayBitmap, int left, int top) {
        // Both offsets are converted from dp to pixels before delegating, e.g. left 10 at density
        // 3.0 becomes 30 px from the left edge.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, overlayBitmap, new Integer(left), new Integer(top)}, null, changeQuickRedirect, true, 1559, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        return proxyResult.isSupported ? (Bitmap) proxyResult.result : overlayBitmap(canvasBitmap, overlayBitmap, dpToPx(context, left), dpToPx(context, top));
    }

    /**
     * Superpone un bitmap en la esquina inferior derecha con margen en dp.
     */
    public static Bitmap overlayBitmapBottomRight(Context context, Bitmap canvasBitmap, Bitmap overlayBitmap, int left, int top) {
        // The overlay ends dp(left) px from the right edge and dp(top) px from the bottom, so both
        // parameters act as right and bottom margins. Example: base 1080x1920, overlay 200x100 and
        // 10 dp margins at density 3.0 give x = 1080 - 200 - 30 = 850 and y = 1920 - 100 - 30 =
        // 1790.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, overlayBitmap, Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1561, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        return proxyResult.isSupported ? (Bitmap) proxyResult.result : overlayBitmap(canvasBitmap, overlayBitmap, (canvasBitmap.getWidth() - overlayBitmap.getWidth()) - dpToPx(context, left), (canvasBitmap.getHeight() - overlayBitmap.getHeight()) - dpToPx(context, top));
    }

    /**
     * Superpone un bitmap en la esquina superior derecha con margen en dp.
     */
    public static Bitmap overlayBitmapTopRight(Context context, Bitmap canvasBitmap, Bitmap overlayBitmap, int left, int top) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, overlayBitmap, Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1562, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        // x follows the bottom-right rule, baseWidth - overlayWidth - dp(left), while y is dp(top)
        // down from the top edge; an overlay wider than the base gets a negative x and loses its
        // left part to clipping.
        return proxyResult.isSupported ? (Bitmap) proxyResult.result : overlayBitmap(canvasBitmap, overlayBitmap, (canvasBitmap.getWidth() - overlayBitmap.getWidth()) - dpToPx(context, left), dpToPx(context, top));
    }

    /**
     * Dibuja texto en la esquina superior izquierda.
     */
    public static Bitmap drawTextTopLeft(Context context, Bitmap canvasBitmap, String text, int fontSize, int color, int left, int top) {
        // Measures the string with the given color and a font size converted from dp, then lets
        // drawTextWithPaint draw it on a copy of the bitmap.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, text, Integer.valueOf(fontSize), Integer.valueOf(color), Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1565, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect boundsRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), boundsRect);
        // drawText takes a baseline, so adding the measured text height to dp(top) lowers the
        // glyphs until their top sits about dp(top) below the upper edge; y = dp(top) alone would
        // leave most of the text above that line.
        return drawTextWithPaint(context, canvasBitmap, text, textPaint, boundsRect, dpToPx(context, left), boundsRect.height() + dpToPx(context, top));
    }

    /**
     * Dibuja texto en la esquina superior derecha.
     */
    public static Bitmap drawTextTopRight(Context context, Bitmap canvasBitmap, String text, int fontSize, int color, int left, int top) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, text, Integer.valueOf(fontSize), Integer.valueOf(color), Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1570, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect boundsRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), boundsRect);
        // Subtracting the measured width makes the text end dp(left) px before the right edge,
        // e.g. a 300 px string on a 1080 px bitmap with left 10 dp at density 3.0 starts at x =
        // 1080 - 300 - 30 = 750.
        return drawTextWithPaint(context, canvasBitmap, text, textPaint, boundsRect, (canvasBitmap.getWidth() - boundsRect.width()) - dpToPx(context, left), boundsRect.height() + dpToPx(context, top));
    }

    /**
     * Superpone un bitmap en la esquina inferior izquierda con margen en dp.
     */
    public static Bitmap overlayBitmapBottomLeft(Context context, Bitmap canvasBitmap, Bitmap overlayBitmap, int left, int top) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, overlayBitmap, Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1563, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        // The overlay's left edge sits dp(left) from the base's left side and its bottom edge
        // dp(top) above the base's bottom, so y = baseHeight - overlayHeight - dp(top).
        return proxyResult.isSupported ? (Bitmap) proxyResult.result : overlayBitmap(canvasBitmap, overlayBitmap, dpToPx(context, left), (canvasBitmap.getHeight() - overlayBitmap.getHeight()) - dpToPx(context, top));
    }

    /**
     * Superpone un bitmap centrado horizontal y verticalmente.
     */
    public static Bitmap overlayBitmapCentered(Bitmap canvasBitmap, Bitmap overlayBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvasBitmap, overlayBitmap}, null, changeQuickRedirect, true, 1564, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        // Offsets are half the size difference with integer division, e.g. a base 1081 wide and an
        // overlay 200 wide give (1081 - 200) / 2 = 440; an overlay larger than the base gets
        // negative offsets and is cut on both sides.
        return proxyResult.isSupported ? (Bitmap) proxyResult.result : overlayBitmap(canvasBitmap, overlayBitmap, (canvasBitmap.getWidth() - overlayBitmap.getWidth()) / 2, (canvasBitmap.getHeight() - overlayBitmap.getHeight()) / 2);
    }

    /**
     * Dibuja texto en la esquina inferior derecha, truncando si es necesario.
     */
    public static Bitmap drawTextBottomRightTruncated(Context context, Bitmap canvasBitmap, String text, int color, int left, int top) {
        // The font size comes from no parameter: it is 6 dp scaled by bitmap width over screen
        // width, drawn in a bundled Roboto face with a black shadow, and the baseline sits dp(top)
        // above the bottom edge.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, text, Integer.valueOf(color), Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1566, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bitmapWidth = canvasBitmap.getWidth();
        int bitmapHeight = canvasBitmap.getHeight();
        // The screen width is the reference size, so the same image gets larger text on a device
        // with a narrower screen.
        int screenWidth = getScreenWidth(context);
        textPaint.setAntiAlias(true);
        int scaleFactor = Math.max(bitmapWidth, bitmapHeight) / Math.min(bitmapWidth, bitmapHeight);
        // dpToPx returns an int, so the product and the division are integer arithmetic before the
        // float assignment: at density 3.0 a 3000 px bitmap on a 1080 px screen gives 18 * 3000 /
        // 1080 = 50, with the fraction dropped.
        float scaledTextSize = dpToPx(context, 6.0f) * bitmapWidth / screenWidth;
        textPaint.setColor(color);
        textPaint.setSubpixelText(true);
        // The typeface is built from the app's assets on every call, so that asset path has to be
        // present in the package.
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        textPaint.setTextSize(scaledTextSize);
        // A black copy of the glyphs, blurred by 1 px and shifted 1.5 px right and down, is
        // painted under the text.
        textPaint.setShadowLayer(1.0f, 1.5f, 1.5f, Color.BLACK);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // x is chosen so the text ends dp(left) px from the right edge; a negative result means
        // the string is wider than the room left of that margin.
        int canvasWidth = bitmapWidth - textBounds.width();
        int posX = (canvasWidth - dpToPx(context, left));
        // posY is a baseline, so descenders hang below the line dp(top) above the bottom edge.
        int posY = bitmapHeight - dpToPx(context, top);
        // The shortened string keeps everything except its final 11 characters, so text of 11
        // characters or fewer becomes empty; x is then recomputed once from the new width and is
        // not checked again.
        if (posX < 0) {
            // Si el texto no cabe se recortan hasta sus últimos 11 caracteres
            text = text.substring(0, Math.max(0, text.length() - 11));
            Rect truncatedBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), truncatedBounds);
            // From here bitmapWidth holds the room left of the shortened text, not the bitmap
            // width.
            bitmapWidth = bitmapWidth - truncatedBounds.width();
            posX = bitmapWidth - dpToPx(context, left);
        }
        // textBounds still describes the full string, but drawTextWithPaint does not place text by
        // it, so posX and posY alone decide where the text lands.
        return drawTextWithPaint(context, canvasBitmap, text, textPaint, textBounds, posX, posY);
    }

    /**
     * Dibuja texto en la esquina inferior derecha aplicando una escala sobre el tamaño.
     */
    public static Bitmap drawTextBottomRightScaled(Context context, Bitmap canvasBitmap, String data, int color, int left, int top) {
        // Differs from the truncated variant only in how the font size is found: the bitmap's
        // long-to-short side ratio picks a computeTextScale table, and the screen width read below
        // has no effect on the size.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, data, Integer.valueOf(color), Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1567, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bitmapWidth = canvasBitmap.getWidth();
        int bitmapHeight = canvasBitmap.getHeight();
        int screenWidth = getScreenWidth(context);
        textPaint.setAntiAlias(true);
        // The ratio of the long to the short side selects a branch of computeTextScale.
        // Width is passed as the second argument and height as the third.
        float scaleFactor = (float) Math.max(bitmapWidth, bitmapHeight) / Math.min(bitmapWidth, bitmapHeight);
        // Example: a 1080x1920 bitmap gives a ratio of about 1.78, which selects the 1.75 to 3.5
        // table; since 1080 is not greater than 1920, 1080 is looked up there and falls in [1000,
        // 1200), returning 13.
        float textScale = computeTextScale(scaleFactor, bitmapWidth, bitmapHeight);
        // The int from computeTextScale is treated as dp, so the 13 from the example becomes 39 px
        // at density 3.0.
        float scaledTextSize = dpToPx(context, textScale);
        textPaint.setColor(color);
        textPaint.setSubpixelText(true);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        textPaint.setTextSize(scaledTextSize);
        textPaint.setShadowLayer(1.0f, 1.5f, 1.5f, Color.BLACK);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(data, 0, data.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // As in the truncated variant, x makes the text end dp(left) px from the right edge, and a
        // negative value means it does not fit.
        int canvasWidth = bitmapWidth - textBounds.width();
        int posX = (canvasWidth - dpToPx(context, left));
        int posY = bitmapHeight - dpToPx(context, top);
        // Same shortening as drawTextBottomRightTruncated: the last 11 characters are dropped and
        // x is recomputed once from the shorter width.
        if (posX < 0) {
            // Si el texto no cabe se recortan hasta sus últimos 11 caracteres
            data = data.substring(0, Math.max(0, data.length() - 11));
            Rect truncatedBounds = new Rect();
            textPaint.getTextBounds(data, 0, data.length(), truncatedBounds);
            bitmapWidth = bitmapWidth - truncatedBounds.width();
            posX = bitmapWidth - dpToPx(context, left);
        }
        return drawTextWithPaint(context, canvasBitmap, data, textPaint, textBounds, posX, posY);
    }

    /**
     * Dibuja texto centrado en el bitmap.
     */
    public static Bitmap drawTextCentered(Context context, Bitmap canvasBitmap, String text, int fontSize, int color) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, text, Integer.valueOf(fontSize), Integer.valueOf(color)}, null, changeQuickRedirect, true, 1573, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect boundsRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), boundsRect);
        // x halves the free width, and the baseline (height + textHeight) / 2 puts the middle of
        // the measured box near the bitmap's middle, e.g. a 1920 px tall bitmap and 60 px tall
        // text give a baseline at 990.
        return drawTextWithPaint(context, canvasBitmap, text, textPaint, boundsRect, (canvasBitmap.getWidth() - boundsRect.width()) / 2, (canvasBitmap.getHeight() + boundsRect.height()) / 2);
    }

    /**
     * Obtiene el ancho de pantalla en píxeles.
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display's metrics through the window service; the pixel width is the
        // reference used to scale text in drawTextBottomRightTruncated and drawWrappedText.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1568, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Devuelve el ancho y alto de una imagen desde disco sin cargarla completa.
     */
    public static int[] getImageSize(File file) {
        // Returns a two-element array with the width at index 0 and the height at index 1.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1569, new Class[]{File.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile parses only the header, returns null and reports
        // the size in outWidth and outHeight without allocating pixels; a file that cannot be
        // decoded leaves -1 there.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * Dibuja texto con ajuste en múltiples líneas.
     */
    public Bitmap drawWrappedText(Context context, Bitmap bitmap, String text, int left, int top) {
        // The only instance method, so the proxy gets this and false instead of null and true; it
        // copies the bitmap and, for non-empty text, draws that text wrapped over several lines
        // near the bottom-right corner.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(left), new Integer(top)}, this, changeQuickRedirect, false, 1571, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int width = bitmap.getWidth();
        Bitmap resultBitmap = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // The copy is made before the text check, so null or empty text still returns a new bitmap
        // with the original pixels.
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);

        if (!TextUtils.isEmpty(text)) {
            int screenWidth = getScreenWidth(context);
            // Integer arithmetic as in drawTextBottomRightTruncated: 10 dp at density 3.0 is 30
            // px, and a 2160 px bitmap on a 1080 px screen gives 30 * 2160 / 1080 = 60 px.
            float textSize = dpToPx(context, 10.0F) * width / screenWidth;
            TextPaint textPaint = new TextPaint();
            Rect textBounds = new Rect();
            textPaint.setTextSize(textSize);
            // The shadow is a 0.5 px blur shifted 1 px down, in yellow under red text; setting the
            // color after measuring is harmless because color does not affect the bounds.
            textPaint.setShadowLayer(0.5F, 0.0F, 1.0F, Color.YELLOW);
            textPaint.setAntiAlias(true);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            textPaint.setColor(Color.RED);
            // The measured width is capped at the wrap width (bitmap width minus one text size),
            // so short text ends dp(left) from the right edge while long text starts near the
            // left. Example: width 1080 and text size 30 give a cap of 1050, so a 600 px string
            // starts at 1080 - 600 - dp(left), and a longer one at 30 - dp(left).
            float posX = bitmap.getWidth() - Math.min(textBounds.width(), width - textSize) - dpToPx(context, left);
            float posY = bitmap.getHeight() - dpToPx(context, top);
            // Lines wrap at width minus textSize px, left-aligned, with spacing multiplier 1.0
            // plus 0.5 px per line and font padding included, so the layout's height grows with
            // the number of wrapped lines.
            StaticLayout layout = new StaticLayout(text, 0, text.length(), textPaint, (int) (width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5F, true);
            // The layout draws downward from its own origin, so it is raised by its own height to
            // end at (posX, posY).
            canvas.translate(posX, posY - layout.getHeight());
            layout.draw(canvas);
        }

        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * Dibuja texto en la esquina inferior izquierda.
     */
    public static Bitmap drawTextBottomLeft(Context context, Bitmap canvasBitmap, String text, int fontSize, int color, int left, int top) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, text, Integer.valueOf(fontSize), Integer.valueOf(color), Integer.valueOf(left), Integer.valueOf(top)}, null, changeQuickRedirect, true, 1572, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect boundsRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), boundsRect);
        // The baseline is dp(top) above the bottom edge, so descenders in letters like g or p
        // reach below it.
        return drawTextWithPaint(context, canvasBitmap, text, textPaint, boundsRect, dpToPx(context, left), (canvasBitmap.getHeight() - dpToPx(context, top)));
    }

    /**
     * Dibuja texto usando un Paint ya configurado.
     */
    public static Bitmap drawTextWithPaint(Context context, Bitmap canvasBitmap, String text, Paint textPaint, Rect bounds, int x, int y) {
        // Last step of the text helpers: draws onto a mutable copy with the source's config, with
        // x as the left start and y as the baseline; context and bounds only pass through to the
        // patch proxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, canvasBitmap, text, textPaint, bounds, Integer.valueOf(x), Integer.valueOf(y)}, null, changeQuickRedirect, true, 1574, new Class[]{Context.class, Bitmap.class, String.class, Paint.class, Rect.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap.Config config = canvasBitmap.getConfig();
        canvasBitmap.getWidth();
        // Dither and bitmap filtering are set on the caller's Paint object itself, so they remain
        // set after this returns.
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        // getConfig can return null for formats with no public Config value; the copy then falls
        // back to ARGB_8888.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        // The true flag makes the copy mutable, which a Canvas needs, and keeps the caller's
        // bitmap unchanged.
        Bitmap resultBitmap = canvasBitmap.copy(config, true);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawText(text, x, y, textPaint);
        return resultBitmap;
    }

    /**
     * Escala un bitmap según proporciones en ancho/alto.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double scaleX, double scaleY) {
        // scaleX and scaleY act as target width and height in pixels, not as factors: the matrix
        // scales by target divided by current size. Example: a 2000x1000 bitmap with 500 and 250
        // scales by 0.25 on both axes and yields 500x250.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap, new Double(scaleX), new Double(scaleY)}, null, changeQuickRedirect, true, 1575, new Class[]{Bitmap.class, Double.TYPE, Double.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        // A zero target on either axis or a null bitmap returns the input object itself, unscaled.
        if (scaleX != 0.0 && scaleY != 0.0 && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) (scaleX / width), (float) (scaleY / height));
            // The whole source rectangle is used, and filter true smooths the resized pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    /**
     * Convierte dp a px según la densidad de pantalla.
     */
    public static int dpToPx(Context context, float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 1576, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // density is the scale from dp to px, 1.0 on a 160 dpi baseline screen.
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, stored as 26; negative dp truncates toward zero, so -10 dp at
        // density 1.5 gives -14.
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Calcula una escala de texto según tamaño y relación de aspecto.
     */
    public static int computeTextScale(float scaleFactor, int longSide, int shortSide) {
        // Returns a font size in dp from nested threshold tables. scaleFactor picks one of four
        // tables: [1.0, 1.75], (1.75, 3.5], (3.5, 6.0], and everything else, which for positive
        // sizes means above 6.0. The first table looks only at longSide; the others look up the
        // smaller of the two sides, using longSide when they are equal.
        if (!(scaleFactor >= 1.0F) || !(scaleFactor <= 1.75)) {
            double ratio = scaleFactor;
            // Ratios up to 3.5 skip this block and continue at the longSide > shortSide test after
            // it.
            if (!(ratio > 1.75) || !(ratio <= 3.5)) {
                if (ratio > 3.5 && scaleFactor <= 6.0F) {
                    // When longSide is not the larger, it is matched against half-open ranges
                    // [low, high); otherwise shortSide is matched against ranges (low, high].
                    if (longSide <= shortSide) {
                        if (longSide < 200) {
                            return 3;
                        }
                        if (longSide < 300 && longSide >= 200) {
                            return 5;
                        }
                        if (longSide < 400 && longSide >= 300) {
                            return 7;
                        }
                        if (longSide < 500 && longSide >= 400) {
                            return 9;
                        }
                        if (longSide < 600 && longSide >= 500) {
                            return 12;
                        }
                        if (longSide < 700 && longSide >= 600) {
                            return 14;
                        }
                        if (longSide < 800 && longSide >= 700) {
                            return 16;
                        }
                        if (longSide < 900 && longSide >= 800) {
                            return 18;
                        }
                        if (longSide < 1000 && longSide >= 900) {
                            return 20;
                        }
                        if (longSide < 1200 && longSide >= 1000) {
                            return 22;
                        }
                        if (longSide < 1300 && longSide >= 1200) {
                            return 24;
                        }
                        if (longSide < 1400 && longSide >= 1300) {
                            return 26;
                        }
                        if (longSide < 1500 && longSide >= 1400) {
                            return 28;
                        }
                        if (longSide < 1600 && longSide >= 1500) {
                            return 29;
                        }
                        if (longSide < 1800 && longSide >= 1600) {
                            return 30;
                        }
                        if (longSide < 2000 && longSide >= 1800) {
                            return 32;
                        }
                        if (longSide < 2400 && longSide >= 2000) {
                            return 34;
                        }
                        if (longSide < 2600 && longSide >= 2400) {
                            return 36;
                        }
                        if (longSide < 2800 && longSide >= 2600) {
                            return 38;
                        }
                        if (longSide < 3000 && longSide >= 2800) {
                            return 40;
                        }
                        if (longSide < 3400 && longSide >= 3000) {
                            return 42;
                        }
                        if (longSide < 3800 && longSide >= 3400) {
                            return 44;
                        }
                        if (longSide < 4000 && longSide >= 3800) {
                            return 46;
                        }
                        if (longSide < 4200 && longSide >= 4000) {
                            return 48;
                        }
                        if (longSide < 4600 && longSide >= 4400) {
                            return 50;
                        }
                        if (longSide < 4800 && longSide >= 4600) {
                            return 52;
                        }
                        if (longSide < 5400 && longSide >= 5000) {
                            return 56;
                        }
                        if (longSide < 5800 && longSide >= 5400) {
                            return 60;
                        }
                        // Anything not matched above, including 5800 and larger, returns 64.
                        return 64;
                    }
                    if (shortSide <= 200) {
                        return 2;
                    }
                    if (shortSide <= 300 && shortSide > 200) {
                        return 3;
                    }
                    if (shortSide <= 400 && shortSide > 300) {
                        return 5;
                    }
                    if (shortSide <= 500 && shortSide > 400) {
                        return 6;
                    }
                    if (shortSide <= 600 && shortSide > 500) {
                        return 7;
                    }
                    if (shortSide <= 700 && shortSide > 600) {
                        return 9;
                    }
                    if (shortSide <= 800 && shortSide > 700) {
                        return 10;
                    }
                    if (shortSide <= 900 && shortSide > 800) {
                        return 12;
                    }
                    if (shortSide <= 1000 && shortSide > 900) {
                        return 14;
                    }
                    if (shortSide <= 1200 && shortSide > 1000) {
                        return 16;
                    }
                    if (shortSide <= 1300 && shortSide > 1200) {
                        return 18;
                    }
                    if (shortSide <= 1400 && shortSide > 1300) {
                        return 20;
                    }
                    if (shortSide <= 1500 && shortSide > 1400) {
                        return 22;
                    }
                    if (shortSide <= 1600 && shortSide > 1500) {
                        return 26;
                    }
                    if (shortSide <= 1800 && shortSide > 1600) {
                        return 30;
                    }
                    if (shortSide <= 2000 && shortSide > 1800) {
                        return 32;
                    }
                    if (shortSide <= 2400 && shortSide > 2000) {
                        return 34;
                    }
                    if (shortSide <= 2600 && shortSide > 2400) {
                        return 35;
                    }
                    if (shortSide <= 2800 && shortSide > 2600) {
                        return 36;
                    }
                    // shortSide in (2800, 3000] fails this test and drops to the shared return 37
                    // after both ratio tables; all other values continue through the ranges
                    // inside.
                    if (shortSide > 3000 || shortSide <= 2800) {
                        if (shortSide <= 3400 && shortSide > 3000) {
                            return 38;
                        }
                        if (shortSide <= 3800 && shortSide > 3400) {
                            return 40;
                        }
                        if (shortSide <= 4000 && shortSide > 3800) {
                            return 42;
                        }
                        if (shortSide <= 4200 && shortSide > 4000) {
                            return 44;
                        }
                        if (shortSide <= 4600 && shortSide > 4400) {
                            return 46;
                        }
                        if (shortSide <= 4800 && shortSide > 4600) {
                            return 50;
                        }
                        if (shortSide <= 5400 && shortSide > 5000) {
                            return 54;
                        }
                        if (shortSide <= 6000 && shortSide > 5400) {
                            return 58;
                        }
                        // Unmatched values, including those above 6000, return 60.
                        return 60;
                    }
                } else {
                    // Fallback for ratios outside [1.0, 6.0]; a zero side makes the caller's ratio
                    // infinite or NaN, and that also lands here.
                    if (longSide <= shortSide) {
                        if (longSide < 200) {
                            return 3;
                        }
                        if (longSide < 300 && longSide >= 200) {
                            return 4;
                        }
                        if (longSide < 400 && longSide >= 300) {
                            return 5;
                        }
                        if (longSide < 500 && longSide >= 400) {
                            return 7;
                        }
                        if (longSide < 600 && longSide >= 500) {
                            return 9;
                        }
                        if (longSide < 700 && longSide >= 600) {
                            return 12;
                        }
                        if (longSide < 800 && longSide >= 700) {
                            return 14;
                        }
                        if (longSide < 900 && longSide >= 800) {
                            return 16;
                        }
                        if (longSide < 1000 && longSide >= 900) {
                            return 18;
                        }
                        if (longSide < 1200 && longSide >= 1000) {
                            return 20;
                        }
                        if (longSide < 1300 && longSide >= 1200) {
                            return 22;
                        }
                        if (longSide < 1400 && longSide >= 1300) {
                            return 25;
                        }
                        if (longSide < 1500 && longSide >= 1400) {
                            return 28;
                        }
                        if (longSide < 1600 && longSide >= 1500) {
                            return 30;
                        }
                        if (longSide < 1800 && longSide >= 1600) {
                            return 32;
                        }
                        if (longSide < 2000 && longSide >= 1800) {
                            return 33;
                        }
                        if (longSide < 2200 && longSide >= 2000) {
                            return 34;
                        }
                        if (longSide < 2400 && longSide >= 2200) {
                            return 35;
                        }
                        if (longSide < 2600 && longSide >= 2400) {
                            return 36;
                        }
                        if (longSide < 2800 && longSide >= 2600) {
                            return 40;
                        }
                        if (longSide < 3000 && longSide >= 2800) {
                            return 44;
                        }
                        if (longSide < 3400 && longSide >= 3000) {
                            return 46;
                        }
                        if (longSide < 3800 && longSide >= 3400) {
                            return 48;
                        }
                        if (longSide < 4000 && longSide >= 3800) {
                            return 50;
                        }
                        if (longSide < 4200 && longSide >= 4000) {
                            return 52;
                        }
                        if (longSide < 4600 && longSide >= 4400) {
                            return 54;
                        }
                        if (longSide < 4800 && longSide >= 4600) {
                            return 56;
                        }
                        if (longSide < 5400 && longSide >= 5000) {
                            return 60;
                        }
                        // longSide in [5400, 5800) gets 66, and every other unmatched value,
                        // including 5800 and above, gets 70.
                        return longSide < 5800 && longSide >= 5400 ? 66 : 70;
                    }
                    if (shortSide <= 200) {
                        return 3;
                    }
                    if (shortSide <= 300 && shortSide > 200) {
                        return 4;
                    }
                    if (shortSide <= 400 && shortSide > 300) {
                        return 5;
                    }
                    if (shortSide <= 500 && shortSide > 400) {
                        return 7;
                    }
                    if (shortSide <= 600 && shortSide > 500) {
                        return 9;
                    }
                    if (shortSide <= 700 && shortSide > 600) {
                        return 10;
                    }
                    if (shortSide <= 800 && shortSide > 700) {
                        return 12;
                    }
                    if (shortSide <= 900 && shortSide > 800) {
                        return 14;
                    }
                    if (shortSide <= 1000 && shortSide > 900) {
                        return 16;
                    }
                    if (shortSide <= 1200 && shortSide > 1000) {
                        return 18;
                    }
                    if (shortSide <= 1300 && shortSide > 1200) {
                        return 20;
                    }
                    if (shortSide <= 1400 && shortSide > 1300) {
                        return 22;
                    }
                    if (shortSide <= 1500 && shortSide > 1400) {
                        return 24;
                    }
                    if (shortSide <= 1600 && shortSide > 1500) {
                        return 26;
                    }
                    if (shortSide <= 1800 && shortSide > 1600) {
                        return 30;
                    }
                    if (shortSide <= 2000 && shortSide > 1800) {
                        return 32;
                    }
                    if (shortSide <= 2400 && shortSide > 2000) {
                        return 34;
                    }
                    if (shortSide <= 2600 && shortSide > 2400) {
                        return 35;
                    }
                    if (shortSide <= 2800 && shortSide > 2600) {
                        return 36;
                    }
                    // As in the 3.5 to 6.0 table, shortSide in (2800, 3000] falls through to
                    // return 37.
                    if (shortSide > 3000 || shortSide <= 2800) {
                        if (shortSide <= 3400 && shortSide > 3000) {
                            return 38;
                        }
                        if (shortSide <= 3800 && shortSide > 3400) {
                            return 40;
                        }
                        if (shortSide <= 4000 && shortSide > 3800) {
                            return 42;
                        }
                        if (shortSide <= 4200 && shortSide > 4000) {
                            return 44;
                        }
                        if (shortSide <= 4600 && shortSide > 4400) {
                            return 46;
                        }
                        if (shortSide <= 4800 && shortSide > 4600) {
                            return 50;
                        }
                        if (shortSide <= 5400 && shortSide > 5000) {
                            return 54;
                        }
                        if (shortSide <= 6000 && shortSide > 5400) {
                            return 58;
                        }
                        return 60;
                    }
                }
                // Shared result for both tables above 3.5 when longSide is larger and shortSide is
                // in (2800, 3000], e.g. longSide 12000 and shortSide 2900 give a ratio of about
                // 4.1 and return 37.
                return 37;
            }
            // Ratio in (1.75, 3.5]: a larger longSide sends shortSide through ranges (low, high],
            // otherwise longSide goes through [low, high) from the line after this block.
            if (longSide > shortSide) {
                if (shortSide <= 300) {
                    return 3;
                }
                if (shortSide <= 400 && shortSide > 300) {
                    return 4;
                }
                if (shortSide <= 500 && shortSide > 400) {
                    return 5;
                }
                if (shortSide <= 600 && shortSide > 500) {
                    return 6;
                }
                if (shortSide <= 700 && shortSide > 600) {
                    return 7;
                }
                if (shortSide <= 800 && shortSide > 700) {
                    return 8;
                }
                if (shortSide <= 900 && shortSide > 800) {
                    return 9;
                }
                if (shortSide <= 1000 && shortSide > 900) {
                    return 10;
                }
                if (shortSide <= 1200 && shortSide > 1000) {
                    return 12;
                }
                if (shortSide <= 1300 && shortSide > 1200) {
                    return 14;
                }
                if (shortSide <= 1400 && shortSide > 1300) {
                    return 16;
                }
                if (shortSide <= 1500 && shortSide > 1400) {
                    return 18;
                }
                if (shortSide <= 1600 && shortSide > 1500) {
                    return 20;
                }
                if (shortSide <= 1800 && shortSide > 1600) {
                    return 22;
                }
                if (shortSide <= 2000 && shortSide > 1800) {
                    return 24;
                }
                if (shortSide <= 2400 && shortSide > 2000) {
                    return 25;
                }
                if (shortSide <= 2600 && shortSide > 2400) {
                    return 26;
                }
                if (shortSide <= 2800 && shortSide > 2600) {
                    return 28;
                }
                if (shortSide <= 3000 && shortSide > 2800) {
                    return 30;
                }
                if (shortSide <= 3400 && shortSide > 3000) {
                    return 31;
                }
                if (shortSide <= 3800 && shortSide > 3400) {
                    return 32;
                }
                if (shortSide <= 4000 && shortSide > 3800) {
                    return 34;
                }
                if (shortSide <= 4200 && shortSide > 4000) {
                    return 36;
                }
                if (shortSide <= 4600 && shortSide > 4400) {
                    return 38;
                }
                if (shortSide <= 4800 && shortSide > 4600) {
                    return 40;
                }
                if (shortSide <= 5400 && shortSide > 5000) {
                    return 44;
                }
                if (shortSide <= 5800 && shortSide > 5400) {
                    return 46;
                }
                // Unmatched shortSide values, including those above 5800, return 50.
                return 50;
            }
            if (longSide < 300) {
                return 2;
            }
            if (longSide < 400 && longSide >= 300) {
                return 3;
            }
            if (longSide < 500 && longSide >= 400) {
                return 4;
            }
            if (longSide < 600 && longSide >= 500) {
                return 5;
            }
            if (longSide < 700 && longSide >= 600) {
                return 7;
            }
            if (longSide < 800 && longSide >= 700) {
                return 9;
            }
            if (longSide < 900 && longSide >= 800) {
                return 10;
            }
            if (longSide < 1000 && longSide >= 900) {
                return 12;
            }
            if (longSide < 1200 && longSide >= 1000) {
                return 13;
            }
            if (longSide < 1300 && longSide >= 1200) {
                return 14;
            }
            if (longSide < 1400 && longSide >= 1300) {
                return 16;
            }
            if (longSide < 1500 && longSide >= 1400) {
                return 17;
            }
            if (longSide < 1600 && longSide >= 1500) {
                return 18;
            }
            if (longSide < 1800 && longSide >= 1600) {
                return 20;
            }
            if (longSide < 2000 && longSide >= 1800) {
                return 22;
            }
            if (longSide < 2400 && longSide >= 2000) {
                return 24;
            }
            if (longSide < 2600 && longSide >= 2400) {
                return 26;
            }
            if (longSide < 2800 && longSide >= 2600) {
                return 28;
            }
            // longSide in [2800, 3000) fails this test and returns 29 below.
            if (longSide >= 3000 || longSide < 2800) {
                if (longSide < 3400 && longSide >= 3000) {
                    return 30;
                }
                if (longSide < 3800 && longSide >= 3400) {
                    return 32;
                }
                if (longSide < 4000 && longSide >= 3800) {
                    return 34;
                }
                if (longSide < 4200 && longSide >= 4000) {
                    return 36;
                }
                if (longSide < 4600 && longSide >= 4400) {
                    return 38;
                }
                if (longSide < 4800 && longSide >= 4600) {
                    return 40;
                }
                if (longSide < 5400 && longSide >= 5000) {
                    return 42;
                }
                if (longSide < 5800 && longSide >= 5400) {
                    return 44;
                }
                // Unmatched longSide values, including 5800 and above, return 46.
                return 46;
            }
            return 29;
        }
        // Ratio in [1.0, 1.75], near-square images: only longSide is consulted here, whatever
        // shortSide is.
        if (longSide < 200) {
            return 2;
        }
        if (longSide < 300 && longSide >= 200) {
            return 3;
        }
        if (longSide < 400 && longSide >= 300) {
            return 4;
        }
        if (longSide < 500 && longSide >= 400) {
            return 5;
        }
        if (longSide < 600 && longSide >= 500) {
            return 6;
        }
        if (longSide < 700 && longSide >= 600) {
            return 7;
        }
        // The four clauses together exclude [700, 1200), so longSide in that range returns 8 at
        // the end; e.g. a 1000x1000 bitmap gives 8, while 1300 enters the block and returns 10.
        if ((longSide >= 800 || longSide < 700) && (longSide >= 900 || longSide < 800) && (longSide >= 1000 || longSide < 900) && (longSide >= 1200 || longSide < 1000)) {
            if (longSide < 1400 && longSide >= 1200) {
                return 10;
            }
            if (longSide < 1600 && longSide >= 1400) {
                return 12;
            }
            if (longSide < 1800 && longSide >= 1600) {
                return 14;
            }
            if (longSide < 2000 && longSide >= 1800) {
                return 16;
            }
            if (longSide < 2400 && longSide >= 2000) {
                return 18;
            }
            if (longSide < 2600 && longSide >= 2400) {
                return 20;
            }
            if (longSide < 2800 && longSide >= 2600) {
                return 21;
            }
            if (longSide < 3000 && longSide >= 2800) {
                return 22;
            }
            if (longSide < 3200 && longSide >= 3000) {
                return 23;
            }
            if (longSide < 3400 && longSide >= 3200) {
                return 24;
            }
            if (longSide < 3600 && longSide >= 3400) {
                return 25;
            }
            if (longSide < 3800 && longSide >= 3600) {
                return 26;
            }
            if (longSide < 4400 && longSide >= 3800) {
                return 28;
            }
            if (longSide < 4600 && longSide >= 4400) {
                return 30;
            }
            if (longSide < 4800 && longSide >= 4600) {
                return 32;
            }
            if (longSide < 5400 && longSide >= 5000) {
                return 34;
            }
            if (longSide < 5800 && longSide >= 5400) {
                return 36;
            }
            // Unmatched longSide values, including 5800 and above, return 40.
            return 40;
        }
        return 8;
    }

}
