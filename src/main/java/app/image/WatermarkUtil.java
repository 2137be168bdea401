/*
 * Draws watermarks onto Android bitmaps: a second bitmap or a string of text placed at pixel or dp
 * offsets, along with helpers that scale a bitmap, read an image file's size and convert dp to
 * pixels. The placement methods turn dp margins into pixels with dpToPx and work out a top-left
 * corner or a text baseline from the two sizes. They then hand off to overlayBitmap,
 * drawPaintedText or drawTwoPaintText, which draw on a new or copied bitmap rather than on the
 * input. Text sizes come from three sources: a dp value the caller gives, 6dp or 10dp scaled by
 * the ratio of image width to screen width, or the computeFontSize and computeFontScale tables
 * keyed on aspect ratio and image size. Every method except those two tables first passes its
 * arguments to PatchProxy.proxy with the shared static changeQuickRedirect field. It returns the
 * proxy's result whenever that result reports isSupported.
 */
package app.image;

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
 * Holds no state besides changeQuickRedirect. Every member is static except drawWrappedText, so an
 * instance is needed only to call that one method.
 */
public class WatermarkUtil {
    /**
     * Passed as the redirect argument to PatchProxy.proxy by every proxied method. It is public,
     * static and not final, so it starts as null and can be assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Draws overlay over bitmap into a fresh bitmap the size of bitmap, and neither input is
     * changed. Parts of the overlay that fall past an edge are clipped by the canvas. Example: a
     * 1000x800 base with a 200x100 overlay at (850, 750) keeps only the overlay's left 150 columns
     * and top 50 rows.
     */
    public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overlay, int x, int y) {
        // Arguments are boxed into an Object array, with a matching Class array giving the exact
        // parameter types. The true flag goes with the null receiver here, while the instance
        // method drawWrappedText passes this and false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, overlay, new Integer(x), new Integer(y)}, null, changeQuickRedirect, true, 2692, new Class[]{Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        // When the proxy reports the call as supported, its result is returned as is and nothing
        // below runs. Every proxied method below follows this same pattern.
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // A null base short-circuits to null. Wrappers that read bitmap's size before calling here
        // never reach this check.
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 is used whatever the base's own config is, so the result always has an alpha
        // channel, even for an opaque source.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The base is drawn first at the origin so that the overlay, drawn next, lands on top of
        // it. Swapping the two calls would hide the overlay under the base.
        canvas.drawBitmap(bitmap, 0, 0, null);
        // x and y are pixel offsets of the overlay's top left corner; negative offsets move part
        // of it off the image.
        canvas.drawBitmap(overlay, x, y, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Works like overlayBitmap, but both offsets are in dp and go through dpToPx. At density 2.0,
     * leftDp 8 and topDp 12 place the overlay at (16, 24).
     */
    public static Bitmap overlayBitmapDp(Context context, Bitmap bitmap, Bitmap overlay, int leftDp, int topDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, overlay, new Integer(leftDp), new Integer(topDp)}, null, changeQuickRedirect, true, 2691, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        return overlayBitmap(bitmap, overlay, dpToPx(context, leftDp), dpToPx(context, topDp));
    }

    /**
     * Sets the overlay's bottom-right corner in from the base's bottom-right corner by the two dp
     * margins. The widths and heights of bitmap and overlay are read before overlayBitmap's null
     * check, so both must be non-null here.
     */
    public static Bitmap overlayBottomRightDp(Context context, Bitmap bitmap, Bitmap overlay, int rightMarginDp, int bottomMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, overlay, new Integer(rightMarginDp), new Integer(bottomMarginDp)}, null, changeQuickRedirect, true, 2693, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Example at density 3.0: a 1080x1920 base, a 200x100 overlay and 10dp margins (30px) give
        // x = 1080 - 200 - 30 = 850 and y = 1920 - 100 - 30 = 1790. If the overlay is wider than
        // the base minus the margin, x goes negative and the overlay's left side is clipped.
        return overlayBitmap(bitmap, overlay, (bitmap.getWidth() - overlay.getWidth()) - dpToPx(context, rightMarginDp), (bitmap.getHeight() - overlay.getHeight()) - dpToPx(context, bottomMarginDp));
    }

    /**
     * Aligns the overlay to the right with a dp margin and puts its top edge topDp below the
     * base's top. Both bitmaps must be non-null, because their widths are read first.
     */
    public static Bitmap overlayRightDp(Context context, Bitmap bitmap, Bitmap overlay, int rightMarginDp, int topDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, overlay, new Integer(rightMarginDp), new Integer(topDp)}, null, changeQuickRedirect, true, 2694, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Example: a 720px-wide base, a 120px-wide overlay and rightMarginDp 4 at density 2.0
        // (8px) give x = 720 - 120 - 8 = 592.
        return overlayBitmap(bitmap, overlay, (bitmap.getWidth() - overlay.getWidth()) - dpToPx(context, rightMarginDp), dpToPx(context, topDp));
    }

    /**
     * Draws text in the default typeface at a dp size and color. Its left edge sits leftDp in from
     * the left, and its baseline sits one measured text height below topDp. text must be non-null,
     * because its length is read.
     */
    public static Bitmap drawTextAtDp(Context context, Bitmap bitmap, String text, int textSizeDp, int color, int leftDp, int topDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(textSizeDp), new Integer(color), new Integer(leftDp), new Integer(topDp)}, null, changeQuickRedirect, true, 2697, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // setTextSize takes pixels, so the dp size goes through dpToPx first. At density 3.0, 14dp
        // becomes 42px.
        paint.setTextSize(dpToPx(context, textSizeDp));
        Rect rect = new Rect();
        // getTextBounds fills rect with the tight ink bounds of the whole string, measured from
        // the baseline. The ink height is what turns the top offset into a baseline below.
        paint.getTextBounds(text, 0, text.length(), rect);
        // Adding rect.height() to the top offset turns a top edge into a baseline. At density 3.0,
        // topDp 10 is 30px, and bounds 40px tall put the baseline at 70.
        return drawPaintedText(context, bitmap, text, paint, rect, dpToPx(context, leftDp), dpToPx(context, topDp) + rect.height());
    }

    /**
     * Draws text in the asset Roboto font with a black drop shadow. It is aligned right against a
     * dp margin, with its baseline a dp margin above the bottom edge. The text size is 6dp scaled
     * by the ratio of image width to screen width, so an image as wide as the screen gets plain
     * 6dp text.
     */
    public static Bitmap drawShadowedTextBottomRight(Context context, Bitmap bitmap, String text, int color, int rightMarginDp, int bottomMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(color), new Integer(rightMarginDp), new Integer(bottomMarginDp)}, null, changeQuickRedirect, true, 2698, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The screen width in pixels from the default display. It is the divisor in the size
        // formula below, so the same image gets a different text size on different displays.
        int screenWidth = getScreenWidth(context);
        paint.setAntiAlias(true);
        int aspectRatio = Math.max(width, height) / Math.min(width, height);
        // 6dp in pixels, rounded by dpToPx. This is 18 at density 3.0.
        int baseTextSize = dpToPx(context, 6.0f);
        paint.setColor(color);
        paint.setSubpixelText(true);
        // A new Typeface is created from the asset on every call and is not cached between calls.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        // All the arithmetic is on ints: width * baseTextSize is divided by screenWidth and
        // truncated. Example: a 3000px-wide image at density 3.0 on a 1080px screen gives 3000 *
        // 18 / 1080 = 50px, and a 540px-wide image gives 9px.
        paint.setTextSize((width * baseTextSize) / screenWidth);
        // The shadow has radius 1 and is offset 1.5px right and 1.5px down in black. It is drawn
        // together with the glyphs, because the same paint is later handed to drawPaintedText.
        paint.setShadowLayer(1.0f, 1.5f, 1.5f, Color.BLACK);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        rect.width();
        rect.height();
        // x puts the right edge of the text's ink rightMarginDp in from the image's right edge.
        // Example: 1080 - 400 - 30 = 650 for text 400px wide and a 10dp margin at density 3.0.
        int x = (bitmap.getWidth() - rect.width()) - dpToPx(context, rightMarginDp);
        // y is a baseline, so descenders hang below it into the bottom margin.
        int y = bitmap.getHeight() - dpToPx(context, bottomMarginDp);
        // Text too wide for the image: drop up to its last 11 characters.
        if (x < 0) {
            // Only one cut is made. If the shortened text is still too wide, x stays negative and
            // the start of the text is clipped off the left edge. A string of 11 characters or
            // fewer becomes empty.
            text = text.substring(0, Math.max(0, text.length() - 11));
            Rect shortRect = new Rect();
            paint.getTextBounds(text, 0, text.length(), shortRect);
            // x is recomputed from the shortened string's bounds with the same paint, so the
            // remaining text is aligned right again. Example: an 800px image, a 30px margin and
            // 500px of remaining text give x = 270.
            x = (bitmap.getWidth() - shortRect.width()) - dpToPx(context, rightMarginDp);
        }
        // The returned bitmap is a marked copy, and the caller's bitmap is not drawn on.
        return drawPaintedText(context, bitmap, text, paint, rect, x, y);
    }

    /**
     * Draws no text. It places overlay with its left edge leftDp from the left and its bottom edge
     * bottomMarginDp above the base's bottom. bitmap and overlay must be non-null, because their
     * heights are read first.
     */
    public static Bitmap drawTextBottomLeftDp(Context context, Bitmap bitmap, Bitmap overlay, int leftDp, int bottomMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, overlay, new Integer(leftDp), new Integer(bottomMarginDp)}, null, changeQuickRedirect, true, 2695, new Class[]{Context.class, Bitmap.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Example: an 800px-high base, a 64px-high overlay and bottomMarginDp 8 at density 2.0
        // (16px) give y = 800 - 64 - 16 = 720.
        return overlayBitmap(bitmap, overlay, dpToPx(context, leftDp), (bitmap.getHeight() - overlay.getHeight()) - dpToPx(context, bottomMarginDp));
    }

    /**
     * Centres overlay on bitmap, and both must be non-null because their sizes are read first. Odd
     * gaps round toward zero, so a gap of 101 gives x = 50. An overlay larger than the base gives
     * a negative offset, and the clipping is split between both sides.
     */
    public static Bitmap overlayCentered(Bitmap bitmap, Bitmap overlay) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, overlay}, null, changeQuickRedirect, true, 2696, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        return overlayBitmap(bitmap, overlay, (bitmap.getWidth() - overlay.getWidth()) / 2, (bitmap.getHeight() - overlay.getHeight()) / 2);
    }

    /**
     * Draws text in two sizes: the first 6 characters at the size from computeFontSize and the
     * rest at the size from computeFontScale. Both parts use the asset Roboto font with a black
     * shadow. The run is aligned right against a dp margin, with its baseline a dp margin above
     * the bottom. text needs at least 6 characters, because both the measuring and the drawing use
     * the fixed range 0 to 6.
     */
    public static Bitmap drawTwoPartText(Context context, Bitmap bitmap, String text, int color, int rightMarginDp, int bottomMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(color), new Integer(rightMarginDp), new Integer(bottomMarginDp)}, null, changeQuickRedirect, true, 2700, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint leadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This bold typeface does not last, because the setTypeface call further down gives
        // leadPaint the asset font as well. The lead then differs from the tail only in size.
        leadPaint.setTypeface(Typeface.DEFAULT_BOLD);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        getScreenWidth(context);
        paint.setAntiAlias(true);
        leadPaint.setAntiAlias(true);
        // Float division keeps the fraction that the tables compare against 1.75, 3.5 and 6.0. For
        // 1080x1920 the ratio is 1.777..., which falls in the band above 1.75.
        float aspectRatio = (float) Math.max(width, height) / Math.min(width, height);
        // Example for a 1080x1920 image: computeFontScale returns 13 and computeFontSize on the
        // next line returns 20. At density 3.0 these become 39px for the tail and 60px for the
        // lead.
        int tailTextSize = dpToPx(context, computeFontScale(aspectRatio, width, height));
        int leadTextSize = dpToPx(context, computeFontSize(aspectRatio, width, height));
        paint.setColor(color);
        leadPaint.setColor(color);
        paint.setSubpixelText(true);
        leadPaint.setSubpixelText(true);
        // One Typeface is loaded and shared by both paints, so the asset is read once per call
        // rather than twice.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint.setTypeface(typeface);
        leadPaint.setTypeface(typeface);
        paint.setTextSize(tailTextSize);
        leadPaint.setTextSize(leadTextSize);
        paint.setShadowLayer(1.0f, 1.5f, 1.5f, Color.BLACK);
        leadPaint.setShadowLayer(1.0f, 1.5f, 1.5f, Color.BLACK);
        Rect rect = new Rect();
        Rect leadRect = new Rect();
        // The first 6 characters are measured with the second paint, the rest with the first.
        paint.getTextBounds(text, 6, text.length(), rect);
        // The lead range 0 to 6 and the tail range 6 to the end together cover the whole string
        // exactly once.
        leadPaint.getTextBounds(text, 0, 6, leadRect);
        // x subtracts both measured widths, so the combined run ends rightMarginDp from the right
        // edge. Example at density 3.0: 1080 - 500 - 180 - 30 = 370 for a 500px tail, a 180px lead
        // and a 10dp margin.
        int x = (((bitmap.getWidth() - rect.width()) - leadRect.width()) - dpToPx(context, rightMarginDp));
        int y = bitmap.getHeight() - dpToPx(context, bottomMarginDp);
        if (x < 0) {
            // Math.max(6, ...) keeps at least the 6 lead characters, so the fixed 0-to-6 range in
            // drawTwoPaintText stays valid. A 15-character string is cut to its first 6.
            text = text.substring(0, Math.max(6, text.length() - 11));
            Rect shortRect = new Rect();
            // This new x measures the whole shortened string with the tail paint alone, instead of
            // measuring the lead and tail apart as above.
            paint.getTextBounds(text, 0, text.length(), shortRect);
            x = (bitmap.getWidth() - shortRect.width()) - dpToPx(context, rightMarginDp);
        }
        // leadRect holds the width of the first 6 characters, which drawTwoPaintText uses to place
        // the rest of the string after them.
        return drawTwoPaintText(context, bitmap, text, paint, leadPaint, leadRect, x, y);
    }

    /**
     * Uses the same placement and the same 11-character cut as drawShadowedTextBottomRight. The
     * text size, however, comes from computeFontScale in dp rather than from the screen-width
     * ratio.
     */
    public static Bitmap drawTextBottomRight(Context context, Bitmap bitmap, String text, int color, int rightMarginDp, int bottomMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(color), new Integer(rightMarginDp), new Integer(bottomMarginDp)}, null, changeQuickRedirect, true, 2699, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        getScreenWidth(context);
        paint.setAntiAlias(true);
        // Example: a 1080x1080 image has ratio 1.0, and computeFontScale returns 8dp for widths
        // from 700 to 1199. At density 3.0 the text is then 24px.
        int textSize = dpToPx(context, computeFontScale((float) Math.max(width, height) / Math.min(width, height), width, height));
        paint.setColor(color);
        paint.setSubpixelText(true);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        paint.setTextSize(textSize);
        paint.setShadowLayer(1.0f, 1.5f, 1.5f, Color.BLACK);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        rect.width();
        rect.height();
        int x = (bitmap.getWidth() - rect.width()) - dpToPx(context, rightMarginDp);
        int y = bitmap.getHeight() - dpToPx(context, bottomMarginDp);
        if (x < 0) {
            // As in the shadowed variant, a string of 11 characters or fewer that does not fit
            // becomes empty.
            text = text.substring(0, Math.max(0, text.length() - 11));
            Rect shortRect = new Rect();
            paint.getTextBounds(text, 0, text.length(), shortRect);
            x = (bitmap.getWidth() - shortRect.width()) - dpToPx(context, rightMarginDp);
        }
        return drawPaintedText(context, bitmap, text, paint, rect, x, y);
    }

    /**
     * Aligns text right with a dp right margin and puts its baseline one measured text height
     * below topDp. It uses a dp text size, the default typeface and no shadow.
     */
    public static Bitmap drawTextRightDp(Context context, Bitmap bitmap, String text, int textSizeDp, int color, int rightMarginDp, int topDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(textSizeDp), new Integer(color), new Integer(rightMarginDp), new Integer(topDp)}, null, changeQuickRedirect, true, 2705, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Example: a 720px image, bounds 200px wide and rightMarginDp 8 at density 2.0 (16px) give
        // x = 720 - 200 - 16 = 504.
        return drawPaintedText(context, bitmap, text, paint, rect, (bitmap.getWidth() - rect.width()) - dpToPx(context, rightMarginDp), dpToPx(context, topDp) + rect.height());
    }

    /**
     * Draws on a mutable copy of bitmap. The first 6 characters go at (x, y) with leadPaint, then
     * the rest go with paint, starting leadRect.width() further right on the same baseline. Dither
     * and bitmap filtering are turned on in paint, which is the caller's object, so these settings
     * stay on after the call.
     */
    public static Bitmap drawTwoPaintText(Context context, Bitmap bitmap, String text, Paint paint, Paint leadPaint, Rect leadRect, int x, int y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, paint, leadPaint, leadRect, new Integer(x), new Integer(y)}, null, changeQuickRedirect, true, 2701, new Class[]{Context.class, Bitmap.class, String.class, Paint.class, Paint.class, Rect.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Bitmap.getConfig returns null for formats that have no public config. ARGB_8888 is the
        // fallback, so that copy always gets a format.
        Bitmap.Config config = bitmap.getConfig();
        bitmap.getWidth();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // copy(config, true) makes a mutable bitmap, which a Canvas needs. The caller's bitmap is
        // left as it was.
        Bitmap copy = bitmap.copy(config, true);
        Canvas canvas = new Canvas(copy);
        new Paint();
        // Characters 0 to 5 are drawn with leadPaint and the rest with paint; text must be at least 6
        // characters long.
        canvas.drawText(text, 0, 6, x, y, leadPaint);
        // The tail starts at the lead's ink width from getTextBounds, not at its advance width.
        // Example: x = 370 with a lead 180px wide starts the tail at 550.
        canvas.drawText(text, 6, text.length(), x + leadRect.width(), y, paint);
        return copy;
    }

    /**
     * Centres text on the image with a dp text size, the default typeface and no shadow.
     */
    public static Bitmap drawTextCentered(Context context, Bitmap bitmap, String text, int textSizeDp, int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(textSizeDp), new Integer(color)}, null, changeQuickRedirect, true, 2708, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // x centres the ink width, and y puts the baseline half a text height below the middle, so
        // the ink bounds straddle the centre. Example: a 1000x800 image and bounds of 300x40 give
        // x = 350 and y = 420, with the glyphs spanning about 380 to 420.
        return drawPaintedText(context, bitmap, text, paint, rect, (bitmap.getWidth() - rect.width()) / 2, (bitmap.getHeight() + rect.height()) / 2);
    }

    /**
     * Draws for six of the text methods here. It copies bitmap to a mutable bitmap and draws the
     * whole string at (x, y) with paint, where y is a baseline. Like drawTwoPaintText, it turns on
     * dither and filtering in the caller's paint.
     */
    public static Bitmap drawPaintedText(Context context, Bitmap bitmap, String text, Paint paint, Rect rect, int x, int y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, paint, rect, new Integer(x), new Integer(y)}, null, changeQuickRedirect, true, 2702, new Class[]{Context.class, Bitmap.class, String.class, Paint.class, Rect.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Uses the same null-config fallback as drawTwoPaintText.
        Bitmap.Config config = bitmap.getConfig();
        bitmap.getWidth();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Bitmap copy = bitmap.copy(config, true);
        // The text is drawn at (x, y) as a baseline on a mutable copy; the input bitmap is left
        // unchanged.
        new Canvas(copy).drawText(text, 0, text.length(), x, y, paint);
        return copy;
    }

    /**
     * Returns the pixel width of the default display, taken from its DisplayMetrics.
     * drawShadowedTextBottomRight and drawWrappedText divide by it to scale text to the image.
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2703, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getMetrics fills the DisplayMetrics it is given in place, so a fresh instance is created
        // on each call.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Reads an image file's pixel size without decoding its pixels and returns it as an array.
     */
    public static int[] getImageSize(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2704, new Class[]{File.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Index 0 holds the width and index 1 holds the height.
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        // A sample size of 1 means the size reported is the full, unscaled size.
        options.inSampleSize = 1;
        // The return value is not kept, because a bounds-only decode yields no bitmap. If the file
        // cannot be decoded, outWidth and outHeight are set to -1.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * An instance method that draws red text with a thin yellow shadow onto a new ARGB_8888 copy
     * of bitmap. The text wraps in a StaticLayout as wide as the image less one text size. The
     * block ends bottomMarginDp above the bottom. Text short enough for one line is aligned right
     * to rightMarginDp, while longer text starts one text size minus the margin from the left.
     * Empty or null text returns a plain copy.
     */
    public Bitmap drawWrappedText(Context context, Bitmap bitmap, String text, int rightMarginDp, int bottomMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(rightMarginDp), new Integer(bottomMarginDp)}, this, changeQuickRedirect, false, 2706, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int width = bitmap.getWidth();
        // The result is the same size as bitmap. bitmap is drawn first, so the text lands on top
        // of it.
        Bitmap result = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // TextUtils.isEmpty is true for both null and "", so no text drawing is done in either
        // case.
        if (!TextUtils.isEmpty(text)) {
            int screenWidth = getScreenWidth(context);
            // dpToPx returns an int, so 10dp in pixels times width is divided by screenWidth in
            // integer arithmetic before becoming a float. Example: at density 3.0, a 3000px image
            // on a 1080px screen gives 30 * 3000 / 1080 = 83.
            float textSize = dpToPx(context, 10.0f) * width / screenWidth;
            TextPaint textPaint = new TextPaint();
            Rect rect = new Rect();
            textPaint.setTextSize(textSize);
            // The shadow has radius 0.5 and is offset 1px downward in yellow.
            textPaint.setShadowLayer(0.5f, 0, 1.0f, Color.YELLOW);
            textPaint.setAntiAlias(true);
            textPaint.getTextBounds(text, 0, text.length(), rect);
            // The colour is set after the bounds are measured, which does not change the bounds.
            textPaint.setColor(Color.RED);
            // min caps the measured width at the layout width. For one line this gives a
            // right-aligned start, and for wrapped text it pins x at textSize minus the margin.
            // Example: with width 3000, textSize 83 and a 30px margin, a 600px line starts at
            // 2370, while a 5000px string starts at 53.
            float x = bitmap.getWidth() - Math.min(rect.width(), width - textSize) - dpToPx(context, rightMarginDp);
            float y = bitmap.getHeight() - dpToPx(context, bottomMarginDp);
            // StaticLayout wraps at (int)(width - textSize) pixels, the same width used as the cap
            // for x above. Line spacing uses a multiplier of 1.0 plus 0.5px per line, and font
            // padding is included.
            StaticLayout staticLayout = new StaticLayout(text, 0, text.length(), textPaint, (int) (width - textSize), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f, true);
            // The layout draws downward from the translated origin, so it is raised by its own
            // height to end at the computed point.
            canvas.translate(x, y - staticLayout.getHeight());
            // Drawing happens in the shifted coordinate system, and the shift stays on this
            // canvas, which draws only into result.
            staticLayout.draw(canvas);
        }
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Places text with its left edge leftDp from the left edge and its baseline bottomMarginDp
     * above the bottom. It uses a dp text size, the default typeface and no shadow.
     */
    public static Bitmap drawTextBottomRightDp(Context context, Bitmap bitmap, String text, int textSizeDp, int color, int leftDp, int bottomMarginDp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bitmap, text, new Integer(textSizeDp), new Integer(color), new Integer(leftDp), new Integer(bottomMarginDp)}, null, changeQuickRedirect, true, 2707, new Class[]{Context.class, Bitmap.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The baseline sits at the height minus the margin, so descenders drop into the margin.
        // Example: 800 - 16 = 784 for 8dp at density 2.0.
        return drawPaintedText(context, bitmap, text, paint, rect, dpToPx(context, leftDp), bitmap.getHeight() - dpToPx(context, bottomMarginDp));
    }

    /**
     * Resizes bitmap to targetWidth by targetHeight pixels with a scaling matrix. The two axes are
     * scaled independently, so the aspect ratio changes whenever the targets do not keep it.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double targetWidth, double targetHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Double(targetWidth), new Double(targetHeight)}, null, changeQuickRedirect, true, 2709, new Class[]{Bitmap.class, Double.TYPE, Double.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // targetWidth and targetHeight are in pixels; if either is 0 or the bitmap is
        // null, the input is returned unchanged.
        if (!(targetWidth == 0.0 || targetHeight == 0.0 || bitmap == null)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each factor is the target size over the current size. Scaling 2000x1000 to 500x250
            // uses 0.25 on both axes, while 500x500 would use 0.25 across and 0.5 down.
            matrix.postScale((float) (targetWidth / width), (float) (targetHeight / height));
            // A new bitmap is built from the whole source through the matrix. Filtering is on, so
            // scaled pixels are blended rather than picked from the nearest source pixel.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    /**
     * Converts dp to pixels using the display density of the context's resources.
     */
    public static int dpToPx(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 2710, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel for values that are not
        // negative. At density 2.75, 6dp is 16.5 + 0.5 = 17. For negative dp the cast truncates
        // toward zero, so -1dp at density 2.0 gives -1.5, which becomes -1.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    // Text size in dp for the leading bold part, looked up from the aspect ratio f and the image size.
    public static int computeFontSize(float f, int i, int i2) {
        // Four aspect-ratio bands choose the table: 1 to 1.75, above 1.75 to 3.5, above 3.5 to 6,
        // and anything else. Callers pass max over min, so the last band means ratios above 6. In
        // this first band only the width i is used, whatever the orientation.
        if (f >= 1.0f && f <= 1.75f) {
            if (i < 200) {
                return 4;
            }
            if (i < 300 && i >= 200) {
                return 6;
            }
            if (i < 400 && i >= 300) {
                return 7;
            }
            // This test is false only for widths from 400 to 499. Those widths skip the ladder and
            // get 8 from the return after it, so i = 450 gives 8.
            if (i >= 500 || i < 400) {
                if (i < 600 && i >= 500) {
                    return 10;
                }
                if (i < 700 && i >= 600) {
                    return 12;
                }
                // Neighbouring ranges that share a value are joined with ||, so every width from
                // 700 to 1199 gives 14.
                if (i < 800 && i >= 700 || i < 900 && i >= 800 || i < 1000 && i >= 900 || i < 1200 && i >= 1000) {
                    return 14;
                }
                if (i < 1400 && i >= 1200 || i < 1600 && i >= 1400) {
                    return 16;
                }
                if (i < 1800 && i >= 1600) {
                    return 18;
                }
                if (i < 2000 && i >= 1800) {
                    return 20;
                }
                if (i < 2400 && i >= 2000) {
                    return 24;
                }
                if (i < 2600 && i >= 2400) {
                    return 26;
                }
                if (i < 2800 && i >= 2600) {
                    return 29;
                }
                if (i < 3000 && i >= 2800 || i < 3200 && i >= 3000) {
                    return 30;
                }
                if (i < 3400 && i >= 3200) {
                    return 32;
                }
                if (i < 3600 && i >= 3400) {
                    return 35;
                }
                if (i < 3800 && i >= 3600) {
                    return 38;
                }
                if (i < 4400 && i >= 3800) {
                    return 39;
                }
                if (i < 4600 && i >= 4400) {
                    return 40;
                }
                if (i < 4800 && i >= 4600) {
                    return 42;
                }
                if (i < 5400 && i >= 5000) {
                    return 47;
                }
                if (i < 5800 && i >= 5400) {
                    return 49;
                }
                // Widths that match no range above, namely 4800 to 4999 and 5800 upward, reach
                // this return and get 50.
                return 50;
            }
            return 8;
        } else if (((double) f) > 1.75d && ((double) f) <= 3.5d) {
            if (i > i2) {
                if (i2 <= 300) {
                    return 6;
                }
                if (i2 <= 400 && i2 > 300) {
                    return 8;
                }
                if (i2 <= 500 && i2 > 400) {
                    return 10;
                }
                if (i2 <= 600 && i2 > 500) {
                    return 12;
                }
                if (i2 <= 700 && i2 > 600) {
                    return 14;
                }
                if (i2 <= 800 && i2 > 700) {
                    return 16;
                }
                if (i2 <= 900 && i2 > 800) {
                    return 18;
                }
                if (i2 <= 1000 && i2 > 900) {
                    return 20;
                }
                if (i2 <= 1200 && i2 > 1000) {
                    return 22;
                }
                if (i2 <= 1300 && i2 > 1200) {
                    return 28;
                }
                if (i2 <= 1400 && i2 > 1300) {
                    return 32;
                }
                if (i2 <= 1500 && i2 > 1400) {
                    return 36;
                }
                if (i2 <= 1600 && i2 > 1500) {
                    return 40;
                }
                if (i2 <= 1800 && i2 > 1600) {
                    return 43;
                }
                if (i2 <= 2000 && i2 > 1800) {
                    return 48;
                }
                if (i2 <= 2400 && i2 > 2000) {
                    return 25;
                }
                if (i2 <= 2600 && i2 > 2400) {
                    return 26;
                }
                if (i2 <= 2800 && i2 > 2600) {
                    return 28;
                }
                if (i2 <= 3000 && i2 > 2800) {
                    return 30;
                }
                if (i2 <= 3400 && i2 > 3000) {
                    return 31;
                }
                if (i2 <= 3800 && i2 > 3400) {
                    return 32;
                }
                if (i2 <= 4000 && i2 > 3800) {
                    return 34;
                }
                if (i2 <= 4200 && i2 > 4000) {
                    return 36;
                }
                if (i2 <= 4600 && i2 > 4400) {
                    return 38;
                }
                if (i2 <= 4800 && i2 > 4600) {
                    return 40;
                }
                if (i2 <= 5400 && i2 > 5000) {
                    return 44;
                }
                if (i2 <= 5800 && i2 > 5400) {
                    return 46;
                }
                // Reached by heights 4201 to 4400, 4801 to 5000 and anything above 5800.
                return 50;
            } else if (i >= 300) {
                if (i < 400 && i >= 300) {
                    return 7;
                }
                if (i < 500 && i >= 400) {
                    return 9;
                }
                if (i < 600 && i >= 500) {
                    return 10;
                }
                if (i < 700 && i >= 600) {
                    return 12;
                }
                if (i < 800 && i >= 700) {
                    return 15;
                }
                if (i < 900 && i >= 800) {
                    return 18;
                }
                if (i < 1000 && i >= 900) {
                    return 19;
                }
                if (i < 1200 && i >= 1000) {
                    return 20;
                }
                if (i < 1300 && i >= 1200) {
                    return 25;
                }
                if (i < 1400 && i >= 1300) {
                    return 28;
                }
                if (i < 1500 && i >= 1400) {
                    return 29;
                }
                if (i < 1600 && i >= 1500) {
                    return 35;
                }
                if (i < 1800 && i >= 1600) {
                    return 38;
                }
                if (i < 2000 && i >= 1800) {
                    return 40;
                }
                if (i < 2400 && i >= 2000) {
                    return 24;
                }
                if (i < 2600 && i >= 2400) {
                    return 26;
                }
                if (i < 2800 && i >= 2600) {
                    return 28;
                }
                if (i < 3000 && i >= 2800) {
                    return 29;
                }
                if (i < 3400 && i >= 3000) {
                    return 30;
                }
                if (i < 3800 && i >= 3400) {
                    return 32;
                }
                if (i < 4000 && i >= 3800) {
                    return 34;
                }
                if (i < 4200 && i >= 4000) {
                    return 36;
                }
                if (i < 4600 && i >= 4400) {
                    return 38;
                }
                if (i < 4800 && i >= 4600) {
                    return 40;
                }
                if (i < 5400 && i >= 5000) {
                    return 42;
                }
                if (i < 5800 && i >= 5400) {
                    return 44;
                }
                // Reached by widths 4200 to 4399, 4800 to 4999 and 5800 upward.
                return 46;
            } else {
                return 5;
            }
        } else if (((double) f) > 3.5d && f <= 6.0f) {
            if (i <= i2) {
                if (i < 200) {
                    return 3;
                }
                if (i < 300 && i >= 200) {
                    return 5;
                }
                if (i < 400 && i >= 300) {
                    return 7;
                }
                if (i < 500 && i >= 400) {
                    return 9;
                }
                if (i < 600 && i >= 500) {
                    return 12;
                }
                if (i < 700 && i >= 600) {
                    return 14;
                }
                if (i < 800 && i >= 700) {
                    return 16;
                }
                if (i < 900 && i >= 800) {
                    return 18;
                }
                if (i < 1000 && i >= 900) {
                    return 20;
                }
                if (i < 1200 && i >= 1000) {
                    return 22;
                }
                if (i < 1300 && i >= 1200) {
                    return 24;
                }
                if (i < 1400 && i >= 1300) {
                    return 26;
                }
                if (i < 1500 && i >= 1400) {
                    return 28;
                }
                if (i < 1600 && i >= 1500) {
                    return 29;
                }
                if (i < 1800 && i >= 1600) {
                    return 30;
                }
                if (i < 2000 && i >= 1800) {
                    return 32;
                }
                if (i < 2400 && i >= 2000) {
                    return 34;
                }
                if (i < 2600 && i >= 2400) {
                    return 36;
                }
                if (i < 2800 && i >= 2600) {
                    return 38;
                }
                if (i < 3000 && i >= 2800) {
                    return 40;
                }
                if (i < 3400 && i >= 3000) {
                    return 42;
                }
                if (i < 3800 && i >= 3400) {
                    return 44;
                }
                if (i < 4000 && i >= 3800) {
                    return 46;
                }
                if (i < 4200 && i >= 4000) {
                    return 48;
                }
                if (i < 4600 && i >= 4400) {
                    return 50;
                }
                if (i < 4800 && i >= 4600) {
                    return 52;
                }
                if (i < 5400 && i >= 5000) {
                    return 56;
                }
                if (i < 5800 && i >= 5400) {
                    return 60;
                }
                // Reached by widths 4200 to 4399, 4800 to 4999 and 5800 upward.
                return 64;
            }
            // Landscape images in the third band are keyed on the height, with inclusive upper
            // bounds.
            if (i2 <= 200) {
                return 2;
            }
            if (i2 <= 300 && i2 > 200) {
                return 3;
            }
            if (i2 <= 400 && i2 > 300) {
                return 5;
            }
            if (i2 <= 500 && i2 > 400) {
                return 6;
            }
            if (i2 <= 600 && i2 > 500) {
                return 7;
            }
            if (i2 <= 700 && i2 > 600) {
                return 9;
            }
            if (i2 <= 800 && i2 > 700) {
                return 10;
            }
            if (i2 <= 900 && i2 > 800) {
                return 12;
            }
            if (i2 <= 1000 && i2 > 900) {
                return 14;
            }
            if (i2 <= 1200 && i2 > 1000) {
                return 16;
            }
            if (i2 <= 1300 && i2 > 1200) {
                return 18;
            }
            if (i2 <= 1400 && i2 > 1300) {
                return 20;
            }
            if (i2 <= 1500 && i2 > 1400) {
                return 22;
            }
            if (i2 <= 1600 && i2 > 1500) {
                return 26;
            }
            if (i2 <= 1800 && i2 > 1600) {
                return 30;
            }
            if (i2 <= 2000 && i2 > 1800) {
                return 32;
            }
            if (i2 <= 2400 && i2 > 2000) {
                return 34;
            }
            if (i2 <= 2600 && i2 > 2400) {
                return 35;
            }
            if (i2 <= 2800 && i2 > 2600) {
                return 36;
            }
            if (i2 <= 3000 && i2 > 2800) {
                return 37;
            }
            if (i2 <= 3400 && i2 > 3000) {
                return 38;
            }
            if (i2 <= 3800 && i2 > 3400) {
                return 40;
            }
            if (i2 <= 4000 && i2 > 3800) {
                return 42;
            }
            if (i2 <= 4200 && i2 > 4000) {
                return 44;
            }
            if (i2 <= 4600 && i2 > 4400) {
                return 46;
            }
            if (i2 <= 4800 && i2 > 4600) {
                return 50;
            }
            if (i2 <= 5400 && i2 > 5000) {
                return 54;
            }
            if (i2 <= 6000 && i2 > 5400) {
                return 58;
            }
            // Reached by heights 4201 to 4400, 4801 to 5000 and anything above 6000.
            return 60;
        } else if (i <= i2) {
            if (i < 200) {
                return 3;
            }
            if (i < 300 && i >= 200) {
                return 4;
            }
            if (i < 400 && i >= 300) {
                return 5;
            }
            if (i < 500 && i >= 400) {
                return 7;
            }
            if (i < 600 && i >= 500) {
                return 9;
            }
            if (i < 700 && i >= 600) {
                return 12;
            }
            if (i < 800 && i >= 700) {
                return 14;
            }
            if (i < 900 && i >= 800) {
                return 16;
            }
            if (i < 1000 && i >= 900) {
                return 18;
            }
            if (i < 1200 && i >= 1000) {
                return 20;
            }
            if (i < 1300 && i >= 1200) {
                return 22;
            }
            if (i < 1400 && i >= 1300) {
                return 25;
            }
            if (i < 1500 && i >= 1400) {
                return 28;
            }
            if (i < 1600 && i >= 1500) {
                return 30;
            }
            if (i < 1800 && i >= 1600) {
                return 32;
            }
            if (i < 2000 && i >= 1800) {
                return 33;
            }
            if (i < 2200 && i >= 2000) {
                return 34;
            }
            if (i < 2400 && i >= 2200) {
                return 35;
            }
            if (i < 2600 && i >= 2400) {
                return 36;
            }
            if (i < 2800 && i >= 2600) {
                return 40;
            }
            if (i < 3000 && i >= 2800) {
                return 44;
            }
            if (i < 3400 && i >= 3000) {
                return 46;
            }
            if (i < 3800 && i >= 3400) {
                return 48;
            }
            if (i < 4000 && i >= 3800) {
                return 50;
            }
            if (i < 4200 && i >= 4000) {
                return 52;
            }
            if (i < 4600 && i >= 4400) {
                return 54;
            }
            if (i < 4800 && i >= 4600) {
                return 56;
            }
            if (i < 5400 && i >= 5000) {
                return 60;
            }
            // Widths from 5400 to 5799 get 66. Every other width that reaches this line gets 70,
            // including 4200 to 4399, 4800 to 4999 and 5800 upward.
            return i < 5800 && i >= 5400 ? 66 : 70;
        } else if (i2 <= 200) {
            return 3;
        } else {
            if (i2 <= 300 && i2 > 200) {
                return 4;
            }
            if (i2 <= 400 && i2 > 300) {
                return 5;
            }
            if (i2 <= 500 && i2 > 400) {
                return 7;
            }
            if (i2 <= 600 && i2 > 500) {
                return 9;
            }
            if (i2 <= 700 && i2 > 600) {
                return 10;
            }
            if (i2 <= 800 && i2 > 700) {
                return 12;
            }
            if (i2 <= 900 && i2 > 800) {
                return 14;
            }
            if (i2 <= 1000 && i2 > 900) {
                return 16;
            }
            if (i2 <= 1200 && i2 > 1000) {
                return 18;
            }
            if (i2 <= 1300 && i2 > 1200) {
                return 20;
            }
            if (i2 <= 1400 && i2 > 1300) {
                return 22;
            }
            if (i2 <= 1500 && i2 > 1400) {
                return 24;
            }
            if (i2 <= 1600 && i2 > 1500) {
                return 26;
            }
            if (i2 <= 1800 && i2 > 1600) {
                return 30;
            }
            if (i2 <= 2000 && i2 > 1800) {
                return 32;
            }
            if (i2 <= 2400 && i2 > 2000) {
                return 34;
            }
            if (i2 <= 2600 && i2 > 2400) {
                return 35;
            }
            if (i2 <= 2800 && i2 > 2600) {
                return 36;
            }
            if (i2 <= 3000 && i2 > 2800) {
                return 37;
            }
            if (i2 <= 3400 && i2 > 3000) {
                return 38;
            }
            if (i2 <= 3800 && i2 > 3400) {
                return 40;
            }
            if (i2 <= 4000 && i2 > 3800) {
                return 42;
            }
            if (i2 <= 4200 && i2 > 4000) {
                return 44;
            }
            if (i2 <= 4600 && i2 > 4400) {
                return 46;
            }
            if (i2 <= 4800 && i2 > 4600) {
                return 50;
            }
            if (i2 <= 5400 && i2 > 5000) {
                return 54;
            }
            if (i2 <= 6000 && i2 > 5400) {
                return 58;
            }
            // Reached by heights 4201 to 4400, 4801 to 5000 and anything above 6000.
            return 60;
        }
    }

    // Text size in dp for the regular text, looked up from the aspect ratio f and the image size.
    public static int computeFontScale(float f, int i, int i2) {
        // Uses the same band layout as computeFontSize. In the first band every value is smaller
        // than computeFontSize's. In the second band values are smaller up to 2000px on the keyed
        // side and equal above it. In the last two bands the values are identical, so
        // drawTwoPartText then draws both parts at one size.
        if (f >= 1.0f && f <= 1.75f) {
            if (i < 200) {
                return 2;
            }
            if (i < 300 && i >= 200) {
                return 3;
            }
            if (i < 400 && i >= 300) {
                return 4;
            }
            if (i < 500 && i >= 400) {
                return 5;
            }
            if (i < 600 && i >= 500) {
                return 6;
            }
            if (i < 700 && i >= 600) {
                return 7;
            }
            // Each of these four nested tests is false for exactly one range: 700-799, 800-899,
            // 900-999 and 1000-1199. All four ranges fall out to the return 8 after the block, so
            // a 1080x1080 image gives 8.
            if (i >= 800 || i < 700) {
                if (i >= 900 || i < 800) {
                    if (i >= 1000 || i < 900) {
                        if (i >= 1200 || i < 1000) {
                            if (i < 1400 && i >= 1200) {
                                return 10;
                            }
                            if (i < 1600 && i >= 1400) {
                                return 12;
                            }
                            if (i < 1800 && i >= 1600) {
                                return 14;
                            }
                            if (i < 2000 && i >= 1800) {
                                return 16;
                            }
                            if (i < 2400 && i >= 2000) {
                                return 18;
                            }
                            if (i < 2600 && i >= 2400) {
                                return 20;
                            }
                            if (i < 2800 && i >= 2600) {
                                return 21;
                            }
                            if (i < 3000 && i >= 2800) {
                                return 22;
                            }
                            if (i < 3200 && i >= 3000) {
                                return 23;
                            }
                            if (i < 3400 && i >= 3200) {
                                return 24;
                            }
                            if (i < 3600 && i >= 3400) {
                                return 25;
                            }
                            if (i < 3800 && i >= 3600) {
                                return 26;
                            }
                            if (i < 4400 && i >= 3800) {
                                return 28;
                            }
                            if (i < 4600 && i >= 4400) {
                                return 30;
                            }
                            if (i < 4800 && i >= 4600) {
                                return 32;
                            }
                            if (i < 5400 && i >= 5000) {
                                return 34;
                            }
                            if (i < 5800 && i >= 5400) {
                                return 36;
                            }
                            // Widths from 4800 to 4999 and from 5800 upward get 40.
                            return 40;
                        }
                    }
                }
            }
            // Reached only by widths from 700 to 1199.
            return 8;
        } else if (((double) f) > 1.75d && ((double) f) <= 3.5d) {
            if (i > i2) {
                if (i2 <= 300) {
                    return 3;
                }
                if (i2 <= 400 && i2 > 300) {
                    return 4;
                }
                if (i2 <= 500 && i2 > 400) {
                    return 5;
                }
                if (i2 <= 600 && i2 > 500) {
                    return 6;
                }
                if (i2 <= 700 && i2 > 600) {
                    return 7;
                }
                if (i2 <= 800 && i2 > 700) {
                    return 8;
                }
                if (i2 <= 900 && i2 > 800) {
                    return 9;
                }
                if (i2 <= 1000 && i2 > 900) {
                    return 10;
                }
                if (i2 <= 1200 && i2 > 1000) {
                    return 12;
                }
                if (i2 <= 1300 && i2 > 1200) {
                    return 14;
                }
                if (i2 <= 1400 && i2 > 1300) {
                    return 16;
                }
                if (i2 <= 1500 && i2 > 1400) {
                    return 18;
                }
                if (i2 <= 1600 && i2 > 1500) {
                    return 20;
                }
                if (i2 <= 1800 && i2 > 1600) {
                    return 22;
                }
                if (i2 <= 2000 && i2 > 1800) {
                    return 24;
                }
                if (i2 <= 2400 && i2 > 2000) {
                    return 25;
                }
                if (i2 <= 2600 && i2 > 2400) {
                    return 26;
                }
                if (i2 <= 2800 && i2 > 2600) {
                    return 28;
                }
                if (i2 <= 3000 && i2 > 2800) {
                    return 30;
                }
                if (i2 <= 3400 && i2 > 3000) {
                    return 31;
                }
                if (i2 <= 3800 && i2 > 3400) {
                    return 32;
                }
                if (i2 <= 4000 && i2 > 3800) {
                    return 34;
                }
                if (i2 <= 4200 && i2 > 4000) {
                    return 36;
                }
                if (i2 <= 4600 && i2 > 4400) {
                    return 38;
                }
                if (i2 <= 4800 && i2 > 4600) {
                    return 40;
                }
                if (i2 <= 5400 && i2 > 5000) {
                    return 44;
                }
                if (i2 <= 5800 && i2 > 5400) {
                    return 46;
                }
                // Reached by heights 4201 to 4400, 4801 to 5000 and anything above 5800.
                return 50;
            } else if (i < 300) {
                return 2;
            } else {
                if (i < 400 && i >= 300) {
                    return 3;
                }
                if (i < 500 && i >= 400) {
                    return 4;
                }
                if (i < 600 && i >= 500) {
                    return 5;
                }
                if (i < 700 && i >= 600) {
                    return 7;
                }
                if (i < 800 && i >= 700) {
                    return 9;
                }
                if (i < 900 && i >= 800) {
                    return 10;
                }
                if (i < 1000 && i >= 900) {
                    return 12;
                }
                if (i < 1200 && i >= 1000) {
                    return 13;
                }
                if (i < 1300 && i >= 1200) {
                    return 14;
                }
                if (i < 1400 && i >= 1300) {
                    return 16;
                }
                if (i < 1500 && i >= 1400) {
                    return 17;
                }
                if (i < 1600 && i >= 1500) {
                    return 18;
                }
                if (i < 1800 && i >= 1600) {
                    return 20;
                }
                if (i < 2000 && i >= 1800) {
                    return 22;
                }
                if (i < 2400 && i >= 2000) {
                    return 24;
                }
                if (i < 2600 && i >= 2400) {
                    return 26;
                }
                if (i < 2800 && i >= 2600) {
                    return 28;
                }
                // This test is false only for widths from 2800 to 2999, which get 29 from the
                // return after this block.
                if (i >= 3000 || i < 2800) {
                    if (i < 3400 && i >= 3000) {
                        return 30;
                    }
                    if (i < 3800 && i >= 3400) {
                        return 32;
                    }
                    if (i < 4000 && i >= 3800) {
                        return 34;
                    }
                    if (i < 4200 && i >= 4000) {
                        return 36;
                    }
                    if (i < 4600 && i >= 4400) {
                        return 38;
                    }
                    if (i < 4800 && i >= 4600) {
                        return 40;
                    }
                    if (i < 5400 && i >= 5000) {
                        return 42;
                    }
                    if (i < 5800 && i >= 5400) {
                        return 44;
                    }
                    // Widths from 4200 to 4399, from 4800 to 4999 and from 5800 upward get 46.
                    return 46;
                }
                return 29;
            }
        } else if (((double) f) > 3.5d && f <= 6.0f) {
            if (i <= i2) {
                if (i < 200) {
                    return 3;
                }
                if (i < 300 && i >= 200) {
                    return 5;
                }
                if (i < 400 && i >= 300) {
                    return 7;
                }
                if (i < 500 && i >= 400) {
                    return 9;
                }
                if (i < 600 && i >= 500) {
                    return 12;
                }
                if (i < 700 && i >= 600) {
                    return 14;
                }
                if (i < 800 && i >= 700) {
                    return 16;
                }
                if (i < 900 && i >= 800) {
                    return 18;
                }
                if (i < 1000 && i >= 900) {
                    return 20;
                }
                if (i < 1200 && i >= 1000) {
                    return 22;
                }
                if (i < 1300 && i >= 1200) {
                    return 24;
                }
                if (i < 1400 && i >= 1300) {
                    return 26;
                }
                if (i < 1500 && i >= 1400) {
                    return 28;
                }
                if (i < 1600 && i >= 1500) {
                    return 29;
                }
                if (i < 1800 && i >= 1600) {
                    return 30;
                }
                if (i < 2000 && i >= 1800) {
                    return 32;
                }
                if (i < 2400 && i >= 2000) {
                    return 34;
                }
                if (i < 2600 && i >= 2400) {
                    return 36;
                }
                if (i < 2800 && i >= 2600) {
                    return 38;
                }
                if (i < 3000 && i >= 2800) {
                    return 40;
                }
                if (i < 3400 && i >= 3000) {
                    return 42;
                }
                if (i < 3800 && i >= 3400) {
                    return 44;
                }
                if (i < 4000 && i >= 3800) {
                    return 46;
                }
                if (i < 4200 && i >= 4000) {
                    return 48;
                }
                if (i < 4600 && i >= 4400) {
                    return 50;
                }
                if (i < 4800 && i >= 4600) {
                    return 52;
                }
                if (i < 5400 && i >= 5000) {
                    return 56;
                }
                if (i < 5800 && i >= 5400) {
                    return 60;
                }
                // Widths from 4200 to 4399, from 4800 to 4999 and from 5800 upward get 64.
                return 64;
            }
            // Landscape images in this band are keyed on the height. Example: 4000x1000 gives 14.
            if (i2 <= 200) {
                return 2;
            }
            if (i2 <= 300 && i2 > 200) {
                return 3;
            }
            if (i2 <= 400 && i2 > 300) {
                return 5;
            }
            if (i2 <= 500 && i2 > 400) {
                return 6;
            }
            if (i2 <= 600 && i2 > 500) {
                return 7;
            }
            if (i2 <= 700 && i2 > 600) {
                return 9;
            }
            if (i2 <= 800 && i2 > 700) {
                return 10;
            }
            if (i2 <= 900 && i2 > 800) {
                return 12;
            }
            if (i2 <= 1000 && i2 > 900) {
                return 14;
            }
            if (i2 <= 1200 && i2 > 1000) {
                return 16;
            }
            if (i2 <= 1300 && i2 > 1200) {
                return 18;
            }
            if (i2 <= 1400 && i2 > 1300) {
                return 20;
            }
            if (i2 <= 1500 && i2 > 1400) {
                return 22;
            }
            if (i2 <= 1600 && i2 > 1500) {
                return 26;
            }
            if (i2 <= 1800 && i2 > 1600) {
                return 30;
            }
            if (i2 <= 2000 && i2 > 1800) {
                return 32;
            }
            if (i2 <= 2400 && i2 > 2000) {
                return 34;
            }
            if (i2 <= 2600 && i2 > 2400) {
                return 35;
            }
            if (i2 <= 2800 && i2 > 2600) {
                return 36;
            }
            if (i2 <= 3000 && i2 > 2800) {
                return 37;
            }
            if (i2 <= 3400 && i2 > 3000) {
                return 38;
            }
            if (i2 <= 3800 && i2 > 3400) {
                return 40;
            }
            if (i2 <= 4000 && i2 > 3800) {
                return 42;
            }
            if (i2 <= 4200 && i2 > 4000) {
                return 44;
            }
            if (i2 <= 4600 && i2 > 4400) {
                return 46;
            }
            if (i2 <= 4800 && i2 > 4600) {
                return 50;
            }
            if (i2 <= 5400 && i2 > 5000) {
                return 54;
            }
            if (i2 <= 6000 && i2 > 5400) {
                return 58;
            }
            // Heights from 4201 to 4400, from 4801 to 5000 and above 6000 get 60.
            return 60;
        } else if (i <= i2) {
            if (i < 200) {
                return 3;
            }
            if (i < 300 && i >= 200) {
                return 4;
            }
            if (i < 400 && i >= 300) {
                return 5;
            }
            if (i < 500 && i >= 400) {
                return 7;
            }
            if (i < 600 && i >= 500) {
                return 9;
            }
            if (i < 700 && i >= 600) {
                return 12;
            }
            if (i < 800 && i >= 700) {
                return 14;
            }
            if (i < 900 && i >= 800) {
                return 16;
            }
            if (i < 1000 && i >= 900) {
                return 18;
            }
            if (i < 1200 && i >= 1000) {
                return 20;
            }
            if (i < 1300 && i >= 1200) {
                return 22;
            }
            if (i < 1400 && i >= 1300) {
                return 25;
            }
            if (i < 1500 && i >= 1400) {
                return 28;
            }
            if (i < 1600 && i >= 1500) {
                return 30;
            }
            if (i < 1800 && i >= 1600) {
                return 32;
            }
            if (i < 2000 && i >= 1800) {
                return 33;
            }
            if (i < 2200 && i >= 2000) {
                return 34;
            }
            if (i < 2400 && i >= 2200) {
                return 35;
            }
            if (i < 2600 && i >= 2400) {
                return 36;
            }
            if (i < 2800 && i >= 2600) {
                return 40;
            }
            if (i < 3000 && i >= 2800) {
                return 44;
            }
            if (i < 3400 && i >= 3000) {
                return 46;
            }
            if (i < 3800 && i >= 3400) {
                return 48;
            }
            if (i < 4000 && i >= 3800) {
                return 50;
            }
            if (i < 4200 && i >= 4000) {
                return 52;
            }
            if (i < 4600 && i >= 4400) {
                return 54;
            }
            if (i < 4800 && i >= 4600) {
                return 56;
            }
            if (i < 5400 && i >= 5000) {
                return 60;
            }
            // Widths from 5400 to 5799 get 66. Every other width reaching this line gets 70,
            // including 4200 to 4399 and 4800 to 4999.
            return i < 5800 && i >= 5400 ? 66 : 70;
        } else if (i2 <= 200) {
            return 3;
        } else {
            if (i2 <= 300 && i2 > 200) {
                return 4;
            }
            if (i2 <= 400 && i2 > 300) {
                return 5;
            }
            if (i2 <= 500 && i2 > 400) {
                return 7;
            }
            if (i2 <= 600 && i2 > 500) {
                return 9;
            }
            if (i2 <= 700 && i2 > 600) {
                return 10;
            }
            if (i2 <= 800 && i2 > 700) {
                return 12;
            }
            if (i2 <= 900 && i2 > 800) {
                return 14;
            }
            if (i2 <= 1000 && i2 > 900) {
                return 16;
            }
            if (i2 <= 1200 && i2 > 1000) {
                return 18;
            }
            if (i2 <= 1300 && i2 > 1200) {
                return 20;
            }
            if (i2 <= 1400 && i2 > 1300) {
                return 22;
            }
            if (i2 <= 1500 && i2 > 1400) {
                return 24;
            }
            if (i2 <= 1600 && i2 > 1500) {
                return 26;
            }
            if (i2 <= 1800 && i2 > 1600) {
                return 30;
            }
            if (i2 <= 2000 && i2 > 1800) {
                return 32;
            }
            if (i2 <= 2400 && i2 > 2000) {
                return 34;
            }
            if (i2 <= 2600 && i2 > 2400) {
                return 35;
            }
            if (i2 <= 2800 && i2 > 2600) {
                return 36;
            }
            if (i2 <= 3000 && i2 > 2800) {
                return 37;
            }
            if (i2 <= 3400 && i2 > 3000) {
                return 38;
            }
            if (i2 <= 3800 && i2 > 3400) {
                return 40;
            }
            if (i2 <= 4000 && i2 > 3800) {
                return 42;
            }
            if (i2 <= 4200 && i2 > 4000) {
                return 44;
            }
            if (i2 <= 4600 && i2 > 4400) {
                return 46;
            }
            if (i2 <= 4800 && i2 > 4600) {
                return 50;
            }
            if (i2 <= 5400 && i2 > 5000) {
                return 54;
            }
            if (i2 <= 6000 && i2 > 5400) {
                return 58;
            }
            // Heights from 4201 to 4400, from 4801 to 5000 and above 6000 end here with 60.
            return 60;
        }
    }
}
