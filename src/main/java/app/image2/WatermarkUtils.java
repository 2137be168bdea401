/*
 * Builds watermarked copies of Android bitmaps by drawing a second bitmap or a line of text at a
 * computed pixel position, and provides the size helpers that drawing relies on. Each placement
 * method turns dp offsets into pixels with dpToPx, works out the top-left corner (for a bitmap) or
 * the text baseline (for text) from the image, overlay or measured text size, then hands off to
 * overlayBitmap or drawTextOnBitmap. Those two, and drawMultilineText, draw onto a new or copied
 * bitmap, so the caller's input is left unchanged. The label-text methods pick a text size first,
 * from calculateSampleSize or from the ratio of image width to screen width, and then shorten the
 * text until it fits.
 */
package app.image2;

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

import java.io.File;

/**
 * Declares no fields, so no call depends on an earlier one. Every method is static except
 * drawMultilineText, which needs an instance to be called.
 */
public class WatermarkUtils {

    /**
     * Returns a new ARGB_8888 bitmap the size of bmp1, with bmp1 at the origin and bmp2 over it,
     * its top-left corner at (w, h) in pixels. Any part of bmp2 past the edges is clipped, and w
     * or h may be negative. A null bmp1 gives null, but bmp2 must be non-null.
     */
    public static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2, int w, int h) {
        if (bmp1 == null) {
            return null;
        }
        // Drawing onto a fresh bitmap leaves bmp1 unchanged, even when bmp1 is immutable.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.save();
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, w, h, null);
        canvas.restore();

        return bmOverlay;
    }

    /**
     * The margins are in dp, so the overlay keeps the same physical inset on screens of any
     * density.
     */
    public static Bitmap overlayBitmapTopLeftDp(Context context, Bitmap bmp1, Bitmap bmp2, int dpX, int dpY) {
        int pxX = dpToPx(context, dpX);
        int pxY = dpToPx(context, dpY);
        return overlayBitmap(bmp1, bmp2, pxX, pxY);
    }

    /**
     * Places bmp2's bottom-right corner the given dp margins in from bmp1's bottom-right corner.
     * Both bitmaps are read before overlayBitmap's null check, so neither may be null here.
     */
    public static Bitmap overlayBitmapBottomRightDp(Context context, Bitmap bmp1, Bitmap bmp2, int dpX, int dpY) {
        // Example at density 2: bmp1 1000 px wide, bmp2 200 px, dpX 10 (20 px) gives x = 1000 -
        // 200 - 20 = 780. An overlay wider than the base gives a negative x, and its left side is
        // clipped.
        int pxX = bmp1.getWidth() - bmp2.getWidth() - dpToPx(context, dpX);
        int pxY = bmp1.getHeight() - bmp2.getHeight() - dpToPx(context, dpY);

        return overlayBitmap(bmp1, bmp2, pxX, pxY);
    }

    /**
     * Right edge is inset as in the bottom-right variant, and the top edge uses the plain dp
     * margin.
     */
    public static Bitmap overlayBitmapTopRightDp(Context context, Bitmap bmp1, Bitmap bmp2, int dpX, int dpY) {
        int pxX = bmp1.getWidth() - bmp2.getWidth() - dpToPx(context, dpX);
        int pxY =  dpToPx(context, dpY);

        return overlayBitmap(bmp1, bmp2, pxX, pxY);
    }

    /**
     * Left edge uses the plain dp margin, and the bottom edge is inset by bmp2's height plus the
     * dp margin.
     */
    public static Bitmap overlayBitmapBottomLeftDp(Context context, Bitmap bmp1, Bitmap bmp2, int dpX, int dpY) {
        int pxX = dpToPx(context, dpX);
        int pxY = bmp1.getHeight() - bmp2.getHeight() - dpToPx(context, dpY);

        return overlayBitmap(bmp1, bmp2, pxX, pxY);
    }

    /**
     * Centering uses integer division, so an odd size difference rounds toward zero. Example: 501
     * - 200 = 301, and 301 / 2 gives 150. If bmp2 is larger, the offsets go negative and bmp2 is
     * clipped evenly on both sides.
     */
    public static Bitmap overlayBitmapCentered(Bitmap bmp1, Bitmap bmp2) {
        int x = (bmp1.getWidth() - bmp2.getWidth()) / 2;
        int y = (bmp1.getHeight() - bmp2.getHeight()) / 2;
        return overlayBitmap(bmp1, bmp2, x, y);
    }


    /**
     * Centers the text's measured box on the image. dpSize is the text size in dp and color is an
     * ARGB int.
     */
    public static Bitmap drawTextCentered(Context context, Bitmap bmp, String txt, int dpSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, dpSize));


        Rect bounds = new Rect();
        // getTextBounds gives the tight box of the inked pixels, so the layout below centers the
        // visible glyphs rather than the font's line height.
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        int x = (bmp.getWidth() - bounds.width()) / 2;
        // y is the baseline, which sits at the bottom of the measured box. Example: a 400x300
        // image with text measuring 100x20 gives x = 150 and y = 160, so the glyphs span about 140
        // to 160 vertically.
        int y = (bmp.getHeight() + bounds.height()) / 2;

        return drawTextOnBitmap(context, bmp, txt, paint, bounds, x, y);
    }

    public static Bitmap drawTextBottomLeft(Context context, Bitmap bmp, String txt, int dpSize, int color, int dpX, int dpY) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, dpSize));

        Rect bounds = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        int x = dpToPx(context, dpX);
        // The baseline sits dpY above the bottom edge, so descenders such as "g" or "y" extend
        // below that margin.
        int y = bmp.getHeight() - dpToPx(context, dpY);

        return drawTextOnBitmap(context, bmp, txt, paint, bounds, x, y);
    }

    public static Bitmap drawTextTopLeft(Context context, Bitmap bmp, String txt, int dpSize, int color, int dpX, int dpY) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, dpSize));

        Rect bounds = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        int x = dpToPx(context, dpX);
        // Adding the measured height moves the baseline down, so the tops of the glyphs land about
        // dpY below the top edge instead of above it.
        int y = dpToPx(context, dpY) + bounds.height();

        return drawTextOnBitmap(context, bmp, txt, paint, bounds, x, y);
    }

    public static Bitmap drawTextTopRight(Context context, Bitmap bmp, String txt, int dpSize, int color, int dpX, int dpY) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, dpSize));

        Rect bounds = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        // The right edge of the measured text sits dpX in from the right side. Text wider than the
        // image gives a negative x and is cut off on the left.
        int x = bmp.getWidth() - bounds.width() - dpToPx(context, dpX);
        int y = dpToPx(context, dpY) + bounds.height();

        return drawTextOnBitmap(context, bmp, txt, paint, bounds, x, y);
    }

    /**
     * Draws a shadowed Roboto label anchored at the bottom-right, with a dp size chosen from the
     * image's shape and size. Text that would not fit is shortened from the end.
     */
    public static Bitmap drawAutoSizedLabelText(Context context, Bitmap bmp, String txt, int color, int dpX, int dpY) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int screenWidth = getScreenWidth(context);

        paint.setAntiAlias(true);
        // The ratio is always at least 1 because it divides the long side by the short side. A
        // 1200x900 image gives 1.333, and so does a 900x1200 one.
        float imgRatio = (float) Math.max(bmpWidth, bmpHeight) / Math.min(bmpWidth, bmpHeight);
        // The returned value is used as a text size in dp, not as a decode sample size. Example:
        // 1200x900 falls in the first ratio tier with width 1200 and gives 10 dp, which is 30 px
        // at density 3.
        int sampleSize = calculateSampleSize(imgRatio, bmpWidth, bmpHeight);
        float textSizeDp = sampleSize;
        float pxTextSize = dpToPx(context, textSizeDp);

        paint.setColor(color);
        paint.setSubpixelText(true);
        // The font is loaded from the app's assets on every call, so the file
        // fonts/Roboto-Regular.ttf must be bundled.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint.setTypeface(font);
        paint.setTextSize(pxTextSize);
        // The shadow is a 1 px blur offset 1.5 px right and down in black, so the label stays
        // readable on light areas.
        paint.setShadowLayer(1f, 1.5f, 1.5f, Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        int textW = bounds.width();
        int textH = bounds.height();

        int x = bmp.getWidth() - bounds.width() - dpToPx(context, dpX);
        int y = bmp.getHeight() - dpToPx(context, dpY);
        // Each pass drops the last 11 characters and measures again, until the text fits or is
        // empty. Example: a 30-character label shrinks to 19, then 8, then 0. Math.max keeps
        // substring from getting a negative end when fewer than 11 characters remain.
        while (x < 0 && txt.length() > 0) {
            // when text is too large to display
            txt = txt.substring(0, Math.max(0, txt.length() - 11));
            Rect boundsTmp = new Rect();
            paint.getTextBounds(txt, 0, txt.length(), boundsTmp);
            x = bmp.getWidth() - boundsTmp.width() - dpToPx(context, dpX);
        }

        // The shortened txt and the final x are passed on. y does not change during shortening,
        // because only the width decides whether the text fits.
        return drawTextOnBitmap(context, bmp, txt, paint, bounds, x, y);
    }

    /**
     * Same bottom-right label as drawAutoSizedLabelText, but sized as 6 dp scaled by the
     * image-to-screen width ratio instead of by the size table.
     */
    public static Bitmap drawShadowedLabelText(Context context, Bitmap bmp, String txt, int color, int dpX, int dpY) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int screenWidth = getScreenWidth(context);

        paint.setAntiAlias(true);
        int imgRatio = Math.max(bmpWidth, bmpHeight) / Math.min(bmpWidth, bmpHeight);
        float textSizeDp = 6;

        // The product is computed in int before division, so the pixel size is truncated. Example:
        // at density 3, 6 dp is 18 px, and a 2160 px image on a 1080 px screen gives 18 * 2160 /
        // 1080 = 36 px. The label then covers the same share of the image width that 6 dp covers
        // on screen.
        float pxTextSize = dpToPx(context, textSizeDp) * bmpWidth / screenWidth;

        paint.setColor(color);
        paint.setSubpixelText(true);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint.setTypeface(font);
        paint.setTextSize(pxTextSize);
        // Same 1 px black shadow offset by 1.5 px as the auto-sized label.
        paint.setShadowLayer(1, 1.5f, 1.5f, Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        int textW = bounds.width();
        int textH = bounds.height();

        int x = bmp.getWidth() - bounds.width() - dpToPx(context, dpX);
        int y = bmp.getHeight() - dpToPx(context, dpY);
        // Trims 11 characters per pass, as in drawAutoSizedLabelText, until the text fits or
        // becomes empty.
        while (x < 0 && txt.length() > 0) {
            // when text is too large to display
            txt = txt.substring(0, Math.max(0, txt.length() - 11));
            Rect boundsTmp = new Rect();
            paint.getTextBounds(txt, 0, txt.length(), boundsTmp);
            x = bmp.getWidth() - boundsTmp.width() - dpToPx(context, dpX);
        }

        return drawTextOnBitmap(context, bmp, txt, paint, bounds, x, y);
    }

    /**
     * Draws txt with its baseline at (x, y) on a mutable copy of bmp and returns the copy. The
     * caller's paint gets dithering and bitmap filtering turned on as a side effect.
     */
    public static Bitmap drawTextOnBitmap(Context context, Bitmap bmp, String txt, Paint paint, Rect bounds, int x, int y) {
        Canvas canvas = new Canvas();
        Bitmap bmpCopy;
        Bitmap.Config config = bmp.getConfig();
        // getConfig can return null for bitmaps whose pixel format has no public Config value.
        // ARGB_8888 is then used so copy still gets a valid format.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        int minSide = bmp.getWidth();

        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The second argument true asks for a mutable copy, which a Canvas needs as its target.
        // The source bitmap is never drawn on.
        bmpCopy = bmp.copy(config, true);
        canvas.setBitmap(bmpCopy);
        canvas.drawText(txt, x, y, paint);

        return bmpCopy;
    }

    /**
     * Resizes bm to newWidth by newHeight pixels with bilinear filtering. A target of zero in
     * either dimension, or a null bitmap, returns the input as is.
     */
    public static Bitmap scaleBitmap(Bitmap bm, double newWidth,
                                     double newHeight) {

        if (newWidth == 0 || newHeight == 0) {
            return bm;
        }
        if (bm == null) {
            return bm;
        }


        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target divided by source. Example: 800x600 to 400x300 gives 0.5 on
        // both axes, and the double-to-float cast keeps fractions such as 1.333.
        matrix.postScale((float) (newWidth / width), (float) (newHeight / height));
        // The filter flag true smooths the result, which matters most when shrinking a large
        // photo.
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, which rounds positive
     * values to the nearest pixel. Example: 6 dp at density 2.625 is 15.75, plus 0.5 is 16.25,
     * which becomes 16 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the default display's width in pixels for the current orientation, so the value
     * changes when the device rotates. Callers use it to scale dp sizes by the ratio of image
     * width to screen width.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int pxWidth = metrics.widthPixels;
        return pxWidth;
    }

    /**
     * Returns a new ARGB_8888 copy of bmp with red text, wrapped over several lines, anchored at
     * the bottom-right. Null or empty text gives a plain copy.
     */
    public Bitmap drawMultilineText(Context ctx, Bitmap bmp, String text, int dpX, int dpY) {

        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        Bitmap sharpBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sharpBitmap);
        canvas.drawBitmap(bmp, 0, 0, null);

        // TextUtils.isEmpty is true for both null and "", so neither case calls text.length()
        // below.
        if (!TextUtils.isEmpty(text)) {
            int screenWidth = getScreenWidth(ctx);
            float textSizeDp = 10;
            // Ten dp is scaled by the image-to-screen width ratio and computed in int before the
            // float assignment. Example: at density 3 on a 1080 px screen, a 1080 px image gets 30
            // px text.
            float pxTextSize = dpToPx(ctx, textSizeDp) * bmpWidth / screenWidth;

            TextPaint textPaint = new TextPaint();
            Rect txtBounds = new Rect();

            textPaint.setTextSize(pxTextSize);
            // A yellow glow with a 0.5 px blur, offset 1 px downward, sits behind the red text.
            textPaint.setShadowLayer(0.5f, 0, 1, Color.YELLOW);
            textPaint.setAntiAlias(true);
            // The bounds measure the whole string as one line. The x calculation below uses this
            // to tell short text from text that wraps.
            textPaint.getTextBounds(text, 0, text.length(), txtBounds);
            textPaint.setColor(Color.RED);

            // Wraps at the image width less one text size, 1050 px in the example above. Line
            // spacing is 1.0 times plus 0.5 px, and includepad true adds the font's extra top and
            // bottom padding to the height.
            StaticLayout myStaticLayout = new StaticLayout(text, 0, text.length(), textPaint,
                    (int) (bmpWidth - pxTextSize), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.5f, true);

            // The layout's width is the wrap width it was given, so the smaller of the two is the
            // width actually used. Short text sits dpX from the right edge by its own width, and
            // wrapped text by the full wrap width.
            float x = bmp.getWidth() - Math.min(txtBounds.width(), myStaticLayout.getWidth()) - dpToPx(ctx, dpX);
            // The layout's total height, across every wrapped line, lifts the block so its bottom
            // sits dpY above the image's bottom edge.
            float y = bmp.getHeight() - myStaticLayout.getHeight() - dpToPx(ctx, dpY);

            // The StaticLayout draws from the canvas origin, so moving the origin to (x, y) is
            // what places the text block.
            canvas.translate(x, y);
            myStaticLayout.draw(canvas);
        }

        canvas.save();
        canvas.restore();
        return sharpBitmap;
    };


    /**
     * Reads only the image header, so a large file's width and height come back without allocating
     * pixel memory. The result is {width, height}.
     */
    public static int[] getImageSize(File imageFile) {
        int[] sz = new int[2];
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and returns no
        // bitmap. Both stay -1 when the file cannot be decoded.
        bfo.inJustDecodeBounds = true;
        // A sample size of 1 makes the reported dimensions the full, unreduced image size.
        bfo.inSampleSize = 1;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bfo);
        sz[0] = bfo.outWidth;
        sz[1] = bfo.outHeight;
        return sz;
    }


    // Picks a label text size in dp from the image's aspect ratio and its dimensions.
    public static int calculateSampleSize(float imgRatio, int bmpWidth, int bmpHeight) {
        // The first tier covers near-square images, ratio 1 to 1.75, and is keyed on width alone
        // whatever the orientation. Example: 500x500 has ratio 1 and width 500, which gives 7.
        if (imgRatio >= 1 && imgRatio <= 1.75) {
            if (bmpWidth < 200) {
                return 3;
            } else if (bmpWidth < 300 && bmpWidth >= 200) {
                return 4;
            } else if (bmpWidth < 400 && bmpWidth >= 300) {
                return 5;
            } else if (bmpWidth < 500 && bmpWidth >= 400) {
                return 6;
            } else if (bmpWidth < 600 && bmpWidth >= 500) {
                return 7;
            } else if (bmpWidth < 700 && bmpWidth >= 600) {
                return 8;
            } else if (bmpWidth < 800 && bmpWidth >= 700) {
                return 8;
            } else if (bmpWidth < 900 && bmpWidth >= 800) {
                return 8;
            } else if (bmpWidth < 1000 && bmpWidth >= 900) {
                return 8;
            } else if (bmpWidth < 1200 && bmpWidth >= 1000) {
                return 8;
            } else if (bmpWidth < 1400 && bmpWidth >= 1200) {
                return 10;
            } else if (bmpWidth < 1600 && bmpWidth >= 1400) {
                return 12;
            } else if (bmpWidth < 1800 && bmpWidth >= 1600) {
                return 14;
            } else if (bmpWidth < 2000 && bmpWidth >= 1800) {
                return 16;
            } else if (bmpWidth < 2400 && bmpWidth >= 2000) {
                return 18;
            } else if (bmpWidth < 2600 && bmpWidth >= 2400) {
                return 20;
            } else if (bmpWidth < 2800 && bmpWidth >= 2600) {
                return 21;
            } else if (bmpWidth < 3000 && bmpWidth >= 2800) {
                return 22;
            } else if (bmpWidth < 3200 && bmpWidth >= 3000) {
                return 23;
            } else if (bmpWidth < 3400 && bmpWidth >= 3200) {
                return 24;
            } else if (bmpWidth < 3600 && bmpWidth >= 3400) {
                return 25;
            } else if (bmpWidth < 3800 && bmpWidth >= 3600) {
                return 26;
            } else if (bmpWidth < 4400 && bmpWidth >= 3800) {
                return 28;
            } else if (bmpWidth < 4600 && bmpWidth >= 4400) {
                return 30;
            } else if (bmpWidth < 4800 && bmpWidth >= 4600) {
                return 32;
            } else if (bmpWidth < 5400 && bmpWidth >= 5000) {
                return 34;
            } else if (bmpWidth < 5800 && bmpWidth >= 5400) {
                return 36;
            } else {
                // Widths of 5800 and above fall through to 40, the largest size in this tier.
                return 40;
            }
        } else if (imgRatio > 1.75 && imgRatio <= 3.5) {
            // In the remaining tiers, landscape images are keyed on their height, the short side,
            // with inclusive upper bounds. Example: 4000x2000 has ratio 2.0, and height 2000 is in
            // the band above 1800 up to 2000, which gives 24.
            if (bmpWidth > bmpHeight) {
                if (bmpHeight <= 300) {
                    return 5;
                } else if (bmpHeight <= 400 && bmpHeight > 300) {
                    return 6;
                } else if (bmpHeight <= 500 && bmpHeight > 400) {
                    return 7;
                } else if (bmpHeight <= 600 && bmpHeight > 500) {
                    return 7;
                } else if (bmpHeight <= 700 && bmpHeight > 600) {
                    return 8;
                } else if (bmpHeight <= 800 && bmpHeight > 700) {
                    return 9;
                } else if (bmpHeight <= 900 && bmpHeight > 800) {
                    return 10;
                } else if (bmpHeight <= 1000 && bmpHeight > 900) {
                    return 11;
                } else if (bmpHeight <= 1200 && bmpHeight > 1000) {
                    return 12;
                } else if (bmpHeight <= 1300 && bmpHeight > 1200) {
                    return 14;
                } else if (bmpHeight <= 1400 && bmpHeight > 1300) {
                    return 16;
                } else if (bmpHeight <= 1500 && bmpHeight > 1400) {
                    return 18;
                } else if (bmpHeight <= 1600 && bmpHeight > 1500) {
                    return 20;
                } else if (bmpHeight <= 1800 && bmpHeight > 1600) {
                    return 22;
                } else if (bmpHeight <= 2000 && bmpHeight > 1800) {
                    return 24;
                } else if (bmpHeight <= 2400 && bmpHeight > 2000) {
                    return 25;
                } else if (bmpHeight <= 2600 && bmpHeight > 2400) {
                    return 26;
                } else if (bmpHeight <= 2800 && bmpHeight > 2600) {
                    return 28;
                } else if (bmpHeight <= 3000 && bmpHeight > 2800) {
                    return 30;
                } else if (bmpHeight <= 3400 && bmpHeight > 3000) {
                    return 31;
                } else if (bmpHeight <= 3800 && bmpHeight > 3400) {
                    return 32;
                } else if (bmpHeight <= 4000 && bmpHeight > 3800) {
                    return 34;
                } else if (bmpHeight <= 4200 && bmpHeight > 4000) {
                    return 36;
                } else if (bmpHeight <= 4600 && bmpHeight > 4400) {
                    return 38;
                } else if (bmpHeight <= 4800 && bmpHeight > 4600) {
                    return 40;
                } else if (bmpHeight <= 5400 && bmpHeight > 5000) {
                    return 44;
                } else if (bmpHeight <= 5800 && bmpHeight > 5400) {
                    return 46;
                } else {
                    return 50;
                }
            } else {
                // Portrait or square images are keyed on width, again the short side, with
                // exclusive upper bounds. Example: 1080x1920 has ratio about 1.78 and width 1080,
                // which gives 13.
                if (bmpWidth < 300) {
                    return 4;
                } else if (bmpWidth < 400 && bmpWidth >= 300) {
                    return 5;
                } else if (bmpWidth < 500 && bmpWidth >= 400) {
                    return 6;
                } else if (bmpWidth < 600 && bmpWidth >= 500) {
                    return 7;
                } else if (bmpWidth < 700 && bmpWidth >= 600) {
                    return 8;
                } else if (bmpWidth < 800 && bmpWidth >= 700) {
                    return 9;
                } else if (bmpWidth < 900 && bmpWidth >= 800) {
                    return 10;
                } else if (bmpWidth < 1000 && bmpWidth >= 900) {
                    return 12;
                } else if (bmpWidth < 1200 && bmpWidth >= 1000) {
                    return 13;
                } else if (bmpWidth < 1300 && bmpWidth >= 1200) {
                    return 14;
                } else if (bmpWidth < 1400 && bmpWidth >= 1300) {
                    return 16;
                } else if (bmpWidth < 1500 && bmpWidth >= 1400) {
                    return 17;
                } else if (bmpWidth < 1600 && bmpWidth >= 1500) {
                    return 18;
                } else if (bmpWidth < 1800 && bmpWidth >= 1600) {
                    return 20;
                } else if (bmpWidth < 2000 && bmpWidth >= 1800) {
                    return 22;
                } else if (bmpWidth < 2400 && bmpWidth >= 2000) {
                    return 24;
                } else if (bmpWidth < 2600 && bmpWidth >= 2400) {
                    return 26;
                } else if (bmpWidth < 2800 && bmpWidth >= 2600) {
                    return 28;
                } else if (bmpWidth < 3000 && bmpWidth >= 2800) {
                    return 29;
                } else if (bmpWidth < 3400 && bmpWidth >= 3000) {
                    return 30;
                } else if (bmpWidth < 3800 && bmpWidth >= 3400) {
                    return 32;
                } else if (bmpWidth < 4000 && bmpWidth >= 3800) {
                    return 34;
                } else if (bmpWidth < 4200 && bmpWidth >= 4000) {
                    return 36;
                } else if (bmpWidth < 4600 && bmpWidth >= 4400) {
                    return 38;
                } else if (bmpWidth < 4800 && bmpWidth >= 4600) {
                    return 40;
                } else if (bmpWidth < 5400 && bmpWidth >= 5000) {
                    return 42;
                } else if (bmpWidth < 5800 && bmpWidth >= 5400) {
                    return 44;
                } else {
                    return 46;
                }
            }
        } else if (imgRatio > 3.5 && imgRatio <= 6) {
            // Elongated images, ratio above 3.5 up to 6, get larger sizes than the middle tier at
            // the same short side. Example: a 3000x600 banner gives 10 here, where a 2:1 image of
            // the same height gives 7.
            if (bmpWidth > bmpHeight) {
                if (bmpHeight <= 200) {
                    return 6;
                } else if (bmpHeight <= 300 && bmpHeight > 200) {
                    return 7;
                } else if (bmpHeight <= 400 && bmpHeight > 300) {
                    return 8;
                } else if (bmpHeight <= 500 && bmpHeight > 400) {
                    return 9;
                } else if (bmpHeight <= 600 && bmpHeight > 500) {
                    return 10;
                } else if (bmpHeight <= 700 && bmpHeight > 600) {
                    return 11;
                } else if (bmpHeight <= 800 && bmpHeight > 700) {
                    return 12;
                } else if (bmpHeight <= 900 && bmpHeight > 800) {
                    return 14;
                } else if (bmpHeight <= 1000 && bmpHeight > 900) {
                    return 16;
                } else if (bmpHeight <= 1200 && bmpHeight > 1000) {
                    return 18;
                } else if (bmpHeight <= 1300 && bmpHeight > 1200) {
                    return 20;
                } else if (bmpHeight <= 1400 && bmpHeight > 1300) {
                    return 22;
                } else if (bmpHeight <= 1500 && bmpHeight > 1400) {
                    return 24;
                } else if (bmpHeight <= 1600 && bmpHeight > 1500) {
                    return 26;
                } else if (bmpHeight <= 1800 && bmpHeight > 1600) {
                    return 30;
                } else if (bmpHeight <= 2000 && bmpHeight > 1800) {
                    return 32;
                } else if (bmpHeight <= 2400 && bmpHeight > 2000) {
                    return 34;
                } else if (bmpHeight <= 2600 && bmpHeight > 2400) {
                    return 35;
                } else if (bmpHeight <= 2800 && bmpHeight > 2600) {
                    return 36;
                } else if (bmpHeight <= 3000 && bmpHeight > 2800) {
                    return 37;
                } else if (bmpHeight <= 3400 && bmpHeight > 3000) {
                    return 38;
                } else if (bmpHeight <= 3800 && bmpHeight > 3400) {
                    return 40;
                } else if (bmpHeight <= 4000 && bmpHeight > 3800) {
                    return 42;
                } else if (bmpHeight <= 4200 && bmpHeight > 4000) {
                    return 44;
                } else if (bmpHeight <= 4600 && bmpHeight > 4400) {
                    return 46;
                } else if (bmpHeight <= 4800 && bmpHeight > 4600) {
                    return 50;
                } else if (bmpHeight <= 5400 && bmpHeight > 5000) {
                    return 54;
                } else if (bmpHeight <= 6000 && bmpHeight > 5400) {
                    return 58;
                } else {
                    return 60;
                }
            } else {
                // Tall portrait strips in this tier step up about 2 dp per 100 px of width below
                // 1000. Example: 700x3500 has ratio 5 and gives 16.
                if (bmpWidth < 200) {
                    return 4;
                } else if (bmpWidth < 300 && bmpWidth >= 200) {
                    return 6;
                } else if (bmpWidth < 400 && bmpWidth >= 300) {
                    return 8;
                } else if (bmpWidth < 500 && bmpWidth >= 400) {
                    return 10;
                } else if (bmpWidth < 600 && bmpWidth >= 500) {
                    return 12;
                } else if (bmpWidth < 700 && bmpWidth >= 600) {
                    return 14;
                } else if (bmpWidth < 800 && bmpWidth >= 700) {
                    return 16;
                } else if (bmpWidth < 900 && bmpWidth >= 800) {
                    return 18;
                } else if (bmpWidth < 1000 && bmpWidth >= 900) {
                    return 20;
                } else if (bmpWidth < 1200 && bmpWidth >= 1000) {
                    return 22;
                } else if (bmpWidth < 1300 && bmpWidth >= 1200) {
                    return 24;
                } else if (bmpWidth < 1400 && bmpWidth >= 1300) {
                    return 26;
                } else if (bmpWidth < 1500 && bmpWidth >= 1400) {
                    return 28;
                } else if (bmpWidth < 1600 && bmpWidth >= 1500) {
                    return 29;
                } else if (bmpWidth < 1800 && bmpWidth >= 1600) {
                    return 30;
                } else if (bmpWidth < 2000 && bmpWidth >= 1800) {
                    return 32;
                } else if (bmpWidth < 2400 && bmpWidth >= 2000) {
                    return 34;
                } else if (bmpWidth < 2600 && bmpWidth >= 2400) {
                    return 36;
                } else if (bmpWidth < 2800 && bmpWidth >= 2600) {
                    return 38;
                } else if (bmpWidth < 3000 && bmpWidth >= 2800) {
                    return 40;
                } else if (bmpWidth < 3400 && bmpWidth >= 3000) {
                    return 42;
                } else if (bmpWidth < 3800 && bmpWidth >= 3400) {
                    return 44;
                } else if (bmpWidth < 4000 && bmpWidth >= 3800) {
                    return 46;
                } else if (bmpWidth < 4200 && bmpWidth >= 4000) {
                    return 48;
                } else if (bmpWidth < 4600 && bmpWidth >= 4400) {
                    return 50;
                } else if (bmpWidth < 4800 && bmpWidth >= 4600) {
                    return 52;
                } else if (bmpWidth < 5400 && bmpWidth >= 5000) {
                    return 56;
                } else if (bmpWidth < 5800 && bmpWidth >= 5400) {
                    return 60;
                } else {
                    return 64;
                }
            }
        } else {
            // Ratios above 6 land here. Any ratio below 1 would also land here, although
            // drawAutoSizedLabelText never passes one. The landscape band values are the same as
            // in the 3.5 to 6 tier.
            if (bmpWidth > bmpHeight) {
                if (bmpHeight <= 200) {
                    return 6;
                } else if (bmpHeight <= 300 && bmpHeight > 200) {
                    return 7;
                } else if (bmpHeight <= 400 && bmpHeight > 300) {
                    return 8;
                } else if (bmpHeight <= 500 && bmpHeight > 400) {
                    return 9;
                } else if (bmpHeight <= 600 && bmpHeight > 500) {
                    return 10;
                } else if (bmpHeight <= 700 && bmpHeight > 600) {
                    return 11;
                } else if (bmpHeight <= 800 && bmpHeight > 700) {
                    return 12;
                } else if (bmpHeight <= 900 && bmpHeight > 800) {
                    return 14;
                } else if (bmpHeight <= 1000 && bmpHeight > 900) {
                    return 16;
                } else if (bmpHeight <= 1200 && bmpHeight > 1000) {
                    return 18;
                } else if (bmpHeight <= 1300 && bmpHeight > 1200) {
                    return 20;
                } else if (bmpHeight <= 1400 && bmpHeight > 1300) {
                    return 22;
                } else if (bmpHeight <= 1500 && bmpHeight > 1400) {
                    return 24;
                } else if (bmpHeight <= 1600 && bmpHeight > 1500) {
                    return 26;
                } else if (bmpHeight <= 1800 && bmpHeight > 1600) {
                    return 30;
                } else if (bmpHeight <= 2000 && bmpHeight > 1800) {
                    return 32;
                } else if (bmpHeight <= 2400 && bmpHeight > 2000) {
                    return 34;
                } else if (bmpHeight <= 2600 && bmpHeight > 2400) {
                    return 35;
                } else if (bmpHeight <= 2800 && bmpHeight > 2600) {
                    return 36;
                } else if (bmpHeight <= 3000 && bmpHeight > 2800) {
                    return 37;
                } else if (bmpHeight <= 3400 && bmpHeight > 3000) {
                    return 38;
                } else if (bmpHeight <= 3800 && bmpHeight > 3400) {
                    return 40;
                } else if (bmpHeight <= 4000 && bmpHeight > 3800) {
                    return 42;
                } else if (bmpHeight <= 4200 && bmpHeight > 4000) {
                    return 44;
                } else if (bmpHeight <= 4600 && bmpHeight > 4400) {
                    return 46;
                } else if (bmpHeight <= 4800 && bmpHeight > 4600) {
                    return 50;
                } else if (bmpHeight <= 5400 && bmpHeight > 5000) {
                    return 54;
                } else if (bmpHeight <= 6000 && bmpHeight > 5400) {
                    return 58;
                } else {
                    return 60;
                }
            } else {
                // Very narrow portrait images use this table, which reaches the largest size of
                // all, 70, for widths of 5800 and above.
                if (bmpWidth < 200) {
                    return 4;
                } else if (bmpWidth < 300 && bmpWidth >= 200) {
                    return 6;
                } else if (bmpWidth < 400 && bmpWidth >= 300) {
                    return 8;
                } else if (bmpWidth < 500 && bmpWidth >= 400) {
                    return 10;
                } else if (bmpWidth < 600 && bmpWidth >= 500) {
                    return 12;
                } else if (bmpWidth < 700 && bmpWidth >= 600) {
                    return 14;
                } else if (bmpWidth < 800 && bmpWidth >= 700) {
                    return 16;
                } else if (bmpWidth < 900 && bmpWidth >= 800) {
                    return 18;
                } else if (bmpWidth < 1000 && bmpWidth >= 900) {
                    return 20;
                } else if (bmpWidth < 1200 && bmpWidth >= 1000) {
                    return 22;
                } else if (bmpWidth < 1300 && bmpWidth >= 1200) {
                    return 24;
                } else if (bmpWidth < 1400 && bmpWidth >= 1300) {
                    return 26;
                } else if (bmpWidth < 1500 && bmpWidth >= 1400) {
                    return 28;
                } else if (bmpWidth < 1600 && bmpWidth >= 1500) {
                    return 30;
                } else if (bmpWidth < 1800 && bmpWidth >= 1600) {
                    return 32;
                } else if (bmpWidth < 2000 && bmpWidth >= 1800) {
                    return 33;
                } else if (bmpWidth < 2200 && bmpWidth >= 2000) {
                    return 34;
                } else if (bmpWidth < 2400 && bmpWidth >= 2200) {
                    return 35;
                } else if (bmpWidth < 2600 && bmpWidth >= 2400) {
                    return 36;
                } else if (bmpWidth < 2800 && bmpWidth >= 2600) {
                    return 40;
                } else if (bmpWidth < 3000 && bmpWidth >= 2800) {
                    return 44;
                } else if (bmpWidth < 3400 && bmpWidth >= 3000) {
                    return 46;
                } else if (bmpWidth < 3800 && bmpWidth >= 3400) {
                    return 48;
                } else if (bmpWidth < 4000 && bmpWidth >= 3800) {
                    return 50;
                } else if (bmpWidth < 4200 && bmpWidth >= 4000) {
                    return 52;
                } else if (bmpWidth < 4600 && bmpWidth >= 4400) {
                    return 54;
                } else if (bmpWidth < 4800 && bmpWidth >= 4600) {
                    return 56;
                } else if (bmpWidth < 5400 && bmpWidth >= 5000) {
                    return 60;
                } else if (bmpWidth < 5800 && bmpWidth >= 5400) {
                    return 66;
                } else {
                    return 70;
                }
            }
        }
    }
}
