/*
 * Produces filtered, recoloured and transformed versions of the Bitmap held in source and returns
 * the result instead of writing into source. Most pixel filters read every pixel into one int
 * array with getPixels, change pixels in that array, then write it into a fresh RGB_565 bitmap;
 * smooth instead samples source with getPixel. The colour adjustments draw source through a
 * ColorMatrix paint onto an ARGB_8888 canvas, while the flips, rotations and scaling hand a Matrix
 * to Bitmap.createBitmap. Every method except the constructor first calls PatchProxy.proxy with
 * the shared static changeQuickRedirect and its own numeric id, and returns that result when
 * isSupported is true. addReflection, scaleToWidth and scaleToHeight only work out arguments and
 * delegate to appendReflection and scale.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;

public class BitmapFilters {
    /**
     * Passed as the redirect argument to PatchProxy.proxy by every method except the constructor;
     * being static, one value serves all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Input image for most methods; sepia, flipHorizontal, flipVertical and decodeResource work on
     * their arguments instead. It is public and not final, so callers may replace it between
     * calls, and each method reads it at the time it runs.
     */
    public Bitmap source;

    public BitmapFilters(Bitmap bitmap) {
        this.source = bitmap;
    }

    /**
     * Applies a 3x3 weighted blur to the inner pixels; the outermost row and column on each side
     * keep their source values, and an image narrower or shorter than 3 pixels comes back
     * unchanged apart from its format.
     */
    public Bitmap blur() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1139, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // 3x3 Gaussian kernel, weights sum to 16
        int[] kernel = {1, 2, 1, 2, 4, 2, 1, 2, 1};
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        // RGB_565 has no alpha channel and keeps 5, 6 and 5 bits per channel, so any transparency
        // in source is dropped and colours are quantised when setPixels writes the result.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[(width * height)];
        this.source.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastRow = height - 1;
        // Starting at 1 and stopping before the last row and column keeps every (x+dx, y+dy)
        // inside the array, so no bounds checks are needed.
        for (int y = 1; y < lastRow; y++) {
            for (int x = 1; x < width - 1; x++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int kernelIndex = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        // kernelIndex advances with dx inside dy, matching the row-by-row layout
                        // of kernel, so kernel[0] pairs with the top-left neighbour and kernel[4]
                        // with the centre.
                        int pixel = pixels[((y + dy) * width) + x + dx];
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        int weight = kernel[kernelIndex];
                        redSum += red * weight;
                        greenSum += green * weight;
                        blueSum += blue * weight;
                        kernelIndex++;
                    }
                }
                // Dividing by the kernel total keeps brightness: a flat area of value 100 gives
                // 1600 / 16 = 100. Sums lie between 0 and 255 * 16, so the clamp below only guards
                // the range.
                int avgRed = redSum / 16;
                int avgGreen = greenSum / 16;
                int avgBlue = blueSum / 16;
                pixels[(y * width) + x] = Color.argb(255, Math.min(255, Math.max(0, avgRed)), Math.min(255, Math.max(0, avgGreen)), Math.min(255, Math.max(0, avgBlue)));
            }
        }
        // setPixels copies the whole array, untouched border included, into output.
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Applies a 3x3 sharpening kernel to the inner pixels with each weighted term scaled by 0.3;
     * border pixels keep their source values.
     */
    public Bitmap sharpen() {
        // Declared outside the pixel loops, so the reset to 0 after each pixel is what makes every
        // pixel start again at kernel[0].
        int kernelIndex = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1142, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Laplacian sharpening kernel, result scaled by 0.3
        int[] kernel = {-1, -1, -1, -1, 9, -1, -1, -1, -1};
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[(width * height)];
        this.source.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastRow = height - 1;
        for (int y = 1; y < lastRow; y++) {
            for (int x = 1; x < width - 1; x++) {
                int greenSum = 0;
                int blueSum = 0;
                int redSum = 0;
                // dx is the outer loop here, so the kernel is walked column by column; because the
                // kernel is symmetric, each weight still meets the matching neighbour.
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        int pixel = pixels[((y + dy) * width) + x + dx];
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        // Each term is cast to int before it is added, so fractions are dropped
                        // per term: a channel of 1 under weight -1 gives -0.3, which becomes 0.
                        redSum += (int) (red * kernel[kernelIndex] * 0.3f);
                        greenSum += (int) (kernel[kernelIndex] * green * 0.3f);
                        blueSum += (int) (kernel[kernelIndex] * blue * 0.3f);
                        kernelIndex++;
                    }
                }
                // Sums can leave 0..255 in both directions: a centre of 255 with black neighbours
                // gives (int)(255 * 9 * 0.3) = 688, clamped to 255, while a dark centre among
                // bright neighbours goes negative and clamps to 0.
                pixels[(y * width) + x] = Color.argb(255, Math.min(255, Math.max(0, redSum)), Math.min(255, Math.max(0, greenSum)), Math.min(255, Math.max(0, blueSum)));
                kernelIndex = 0;
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Replaces each inner pixel with the difference between its right-hand neighbour and itself,
     * offset by 127, which gives a relief look; border pixels keep their source values.
     */
    public Bitmap emboss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1143, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[(width * height)];
        this.source.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastRow = height - 1;
        for (int y = 1; y < lastRow; y++) {
            for (int x = 1; x < width - 1; x++) {
                int index = (y * width) + x;
                int pixel = pixels[index];
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                // Difference to the right-hand neighbour, shifted to mid-grey
                int next = pixels[index + 1];
                // pixels[index + 1] has not been rewritten yet because x increases along the row,
                // so the difference uses source values. Example: red 100 beside a neighbour of red
                // 200 gives 200 - 100 + 127 = 227, and equal neighbours give 127.
                int embossRed = Color.red(next) - red + 127;
                int embossGreen = Color.green(next) - green + 127;
                int embossBlue = Color.blue(next) - blue + 127;
                pixels[index] = Color.argb(255, Math.min(255, Math.max(0, embossRed)), Math.min(255, Math.max(0, embossGreen)), Math.min(255, Math.max(0, embossBlue)));
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Replaces each inner pixel's channels c with 255 - c, so (10, 200, 255) becomes (245, 55, 0);
     * the one-pixel border stays as in source.
     */
    public Bitmap invert() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[(width * height)];
        this.source.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastRow = height - 1;
        for (int y = 1; y < lastRow; y++) {
            for (int x = 1; x < width - 1; x++) {
                int pixel = pixels[(y * width) + x];
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                int invertedRed = 255 - red;
                int invertedGreen = 255 - green;
                int invertedBlue = 255 - blue;
                // For channel values 255 - c already lies in 0..255, so the clamps leave these
                // values as they are.
                pixels[(y * width) + x] = Color.argb(255, Math.min(255, Math.max(0, invertedRed)), Math.min(255, Math.max(0, invertedGreen)), Math.min(255, Math.max(0, invertedBlue)));
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Box blur: each inner output pixel is the plain mean of its 3x3 neighbourhood, sampled from
     * source with getPixel, so written results never feed into later samples.
     */
    public Bitmap smooth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1138, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // RGB values of the 3x3 neighbourhood
        int[][] neighbors = (int[][]) Array.newInstance(int.class, 9, 3);
        // x is the outer loop, but since samples come from source and results go to output, the
        // visiting order does not change the result.
        for (int x = 1; x < width - 1; x++) {
            for (int y = 1; y < height - 1; y++) {
                // n picks a neighbour: 0 to 2 the row above left to right, 3 the right, 4 to 6 the
                // row below right to left, 7 the left and 8 the centre; only the set matters
                // because all nine are summed with equal weight.
                for (int n = 0; n < 9; n++) {
                    int sampleX;
                    int sampleY;
                    switch (n) {
                        case 0:
                            sampleX = x - 1;
                            sampleY = y - 1;
                            break;
                        case 1:
                            sampleY = y - 1;
                            sampleX = x;
                            break;
                        case 2:
                            sampleX = x + 1;
                            sampleY = y - 1;
                            break;
                        case 3:
                            sampleX = x + 1;
                            sampleY = y;
                            break;
                        case 4:
                            sampleX = x + 1;
                            sampleY = y + 1;
                            break;
                        case 5:
                            sampleY = y + 1;
                            sampleX = x;
                            break;
                        case 6:
                            sampleX = x - 1;
                            sampleY = y + 1;
                            break;
                        case 7:
                            sampleX = x - 1;
                            sampleY = y;
                            break;
                        case 8:
                            sampleX = x;
                            sampleY = y;
                            break;
                        // n runs only from 0 to 8, so this branch is not reached; it makes sampleX
                        // and sampleY definitely assigned for the compiler.
                        default:
                            sampleX = 0;
                            sampleY = 0;
                            break;
                    }
                    int pixel = this.source.getPixel(sampleX, sampleY);
                    neighbors[n][0] = Color.red(pixel);
                    neighbors[n][1] = Color.green(pixel);
                    neighbors[n][2] = Color.blue(pixel);
                }
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                for (int n = 0; n < 9; n++) {
                    redSum += neighbors[n][0];
                    greenSum += neighbors[n][1];
                    blueSum += neighbors[n][2];
                }
                // Float division then truncation: a sum of 1000 gives 111.1, stored as 111. Nine
                // 8-bit values average to at most 255, so the clamps do not change the value.
                output.setPixel(x, y, Color.argb(255, Math.min(255, Math.max(0, (int) (redSum / 9.0f))), Math.min(255, Math.max(0, (int) (greenSum / 9.0f))), Math.min(255, Math.max(0, (int) (blueSum / 9.0f)))));
            }
        }
        // Only inner pixels were set; the outer row and column on each side keep the initial
        // contents of the new bitmap.
        return output;
    }

    /**
     * Maps every pixel, borders included, of the bitmap argument rather than source through fixed
     * sepia weights and returns the result as RGB_565.
     */
    public Bitmap sepia(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1137, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[(width * y) + x];
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                // The red and green weights sum above 1, so bright pixels overflow: white gives
                // red 255 * 1.351 = 344 and green 255 * 1.203 = 306, both capped to 255, and blue
                // 255 * 0.937 = 238.
                int sepiaRed = (int) ((red * 0.393d) + (green * 0.769d) + (blue * 0.189d));
                int sepiaGreen = (int) ((red * 0.349d) + (green * 0.686d) + (blue * 0.168d));
                int sepiaBlue = (int) ((red * 0.272d) + (green * 0.534d) + (blue * 0.131d));
                // All weights are positive, so results are never below 0 and only the upper cap is
                // needed.
                if (sepiaRed > 255) {
                    sepiaRed = 255;
                }
                if (sepiaGreen > 255) {
                    sepiaGreen = 255;
                }
                if (sepiaBlue > 255) {
                    sepiaBlue = 255;
                }
                pixels[(width * y) + x] = Color.argb(255, sepiaRed, sepiaGreen, sepiaBlue);
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Combines saturation, a brightness scale and a colour rotation into one ColorMatrix and draws
     * source through it into a new ARGB_8888 bitmap; each argument treats 127 as its neutral
     * value.
     */
    public Bitmap adjustColor(int brightness, int hue, int saturation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(brightness), new Integer(hue), new Integer(saturation)}, this, changeQuickRedirect, false, 1136, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // brightness 127 gives scale 1 and leaves colours as they are, 254 gives 2, and 0 gives 0,
        // turning R, G and B black while alpha keeps factor 1.
        float scale = ((float) (brightness * 1)) / 127.0f;
        // hue is re-centred so 127 means no rotation; the angle below is (hue - 127) / 127 * 180
        // degrees, so hue 254 gives 180 and hue 0 gives -180.
        float hueOffset = ((float) (hue - 127)) * 1.0f;
        float saturationFactor = ((float) (saturation * 1)) / 127.0f;
        ColorMatrix colorMatrix = new ColorMatrix();
        // postConcat applies its argument after the current matrix, so colours are desaturated
        // first, then scaled, then rotated. saturation 127 gives factor 1, no change, and 0 gives
        // greyscale.
        colorMatrix.setSaturation(saturationFactor);
        // Scale and rotation are built in their own matrices and combined with postConcat. Each
        // setRotate replaces the rotation matrix, so the last one, on axis 2 (blue), is the only
        // rotation that takes effect.
        ColorMatrix scaleMatrix = new ColorMatrix();
        scaleMatrix.setScale(scale, scale, scale, 1.0f);
        colorMatrix.postConcat(scaleMatrix);
        ColorMatrix rotateMatrix = new ColorMatrix();
        rotateMatrix.setRotate(0, hueOffset / 127.0f * 180.0f);
        rotateMatrix.setRotate(1, hueOffset / 127.0f * 180.0f);
        rotateMatrix.setRotate(2, hueOffset / 127.0f * 180.0f);
        colorMatrix.postConcat(rotateMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Bitmap output = Bitmap.createBitmap(this.source.getWidth(), this.source.getHeight(), Bitmap.Config.ARGB_8888);
        // The colour filter on the Paint is what applies the matrix during this draw; source
        // itself is only read.
        new Canvas(output).drawBitmap(this.source, 0.0f, 0.0f, paint);
        return output;
    }

    /**
     * Rotates colours by (hue - 127) / 127 * 180 degrees through a ColorMatrix and draws source
     * into a new ARGB_8888 bitmap; hue 127 gives a zero angle and leaves colours as they are.
     */
    public Bitmap adjustHue(int hue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(hue)}, this, changeQuickRedirect, false, 1135, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        float hueOffset = ((float) (hue - 127)) * 1.0f;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setRotate(0, hueOffset / 127.0f * 180.0f);
        colorMatrix.setRotate(1, hueOffset / 127.0f * 180.0f);
        colorMatrix.setRotate(2, hueOffset / 127.0f * 180.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Bitmap output = Bitmap.createBitmap(this.source.getWidth(), this.source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(this.source, 0.0f, 0.0f, paint);
        return output;
    }

    public Bitmap adjustBrightness(int brightness) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(brightness)}, this, changeQuickRedirect, false, 1134, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // brightness / 127 scales R, G and B and leaves alpha: 127 keeps the image, 64 gives about
        // 0.504 and darkens it, 254 doubles channel values, which the colour filter clamps at 255.
        float scale = ((float) (brightness * 1)) / 127.0f;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(scale, scale, scale, 1.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Bitmap output = Bitmap.createBitmap(this.source.getWidth(), this.source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(this.source, 0.0f, 0.0f, paint);
        return output;
    }

    public Bitmap adjustSaturation(int saturation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(saturation)}, this, changeQuickRedirect, false, 1133, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        // saturation / 127 becomes the ColorMatrix saturation: 0 gives greyscale, 127 gives 1 and
        // no change, and larger values strengthen colour.
        colorMatrix.setSaturation(((float) (saturation * 1)) / 127.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Bitmap output = Bitmap.createBitmap(this.source.getWidth(), this.source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(this.source, 0.0f, 0.0f, paint);
        return output;
    }

    /**
     * Masks source to a rectangle with corners rounded by radius, leaving transparent corners in a
     * new ARGB_8888 bitmap.
     */
    public Bitmap roundCorners(float radius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 1128, new Class[]{Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap output = Bitmap.createBitmap(this.source.getWidth(), this.source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, this.source.getWidth(), this.source.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so the corners stay see-through after the masking
        // step.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        // The rounded shape is drawn first only to mark where the image may appear; its colour
        // does not show in the result.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps source pixels only where the canvas already has coverage from the rounded
        // shape and uses that coverage as alpha; passing the same rect as source and destination
        // copies the image one to one.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.source, rect, rect, paint);
        return output;
    }

    public Bitmap flipHorizontal(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1125, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Matrix matrix = new Matrix();
        // A -1 x scale mirrors left to right; createBitmap moves the mirrored pixels back into a
        // bitmap of the same size, and filter false copies them without smoothing.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    public Bitmap flipVertical(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1126, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Matrix matrix = new Matrix();
        // Same as flipHorizontal with the y axis negated, so the rows come out in reverse order.
        matrix.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Decodes the resource's raw stream; decodeStream returns null when the data cannot be
     * decoded, so callers must allow for a null result.
     */
    public Bitmap decodeResource(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, this, changeQuickRedirect, false, 1127, new Class[]{Context.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 but drops alpha, so transparent
        // areas of the resource are not kept.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
    }

    /**
     * Returns source with a faded, upside-down copy under it: source at the top, gap transparent
     * rows, then reflectionHeight rows of the mirrored image, all in ARGB_8888.
     */
    public Bitmap appendReflection(int gap, int reflectionHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gap), new Integer(reflectionHeight)}, this, changeQuickRedirect, false, 1129, new Class[]{Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        Bitmap flipVertical = flipVertical(this.source);
        // Example: a 200-pixel source with gap 4 and reflectionHeight 100 gives a 304-pixel-tall
        // result; the flipped copy is drawn from y = 204, so only its first 100 rows, the mirrored
        // bottom half of source, fit and the rest is clipped.
        Bitmap output = Bitmap.createBitmap(width, gap + height + reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(this.source, 0.0f, 0.0f, null);
        canvas.drawBitmap(flipVertical, 0.0f, height + gap, null);
        // Recycled only after the draw above, because drawing a recycled bitmap throws; the
        // flipped copy is not needed after that.
        flipVertical.recycle();
        // Fade the mirrored part out with a translucent-to-transparent gradient
        Paint paint = new Paint();
        // The gradient starts at the source height and ends gap rows past the bitmap's bottom;
        // CLAMP holds its end colours beyond that range.
        paint.setShader(new LinearGradient(0.0f, this.source.getHeight(), 0.0f, (gap + output.getHeight()) + 0.0f, 1895825407, 16777215, Shader.TileMode.CLAMP));
        // DST_IN keeps the already drawn reflection and multiplies its alpha by the gradient's
        // alpha, so the mirrored rows fade out instead of being painted over.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The rectangle starts at the top of the reflection and reaches past the bitmap's bottom,
        // so it covers every reflection row; drawing outside the bitmap is clipped.
        canvas.drawRect(0.0f, height + gap, width, output.getHeight() + gap, paint);
        return output;
    }

    public Bitmap addReflection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Default reflection: a 4-pixel gap and half of the source height, e.g. 150 rows for a
        // 300-pixel source; integer division rounds down, so 301 also gives 150.
        return appendReflection(4, this.source.getHeight() / 2);
    }

    public Bitmap rotate(float degrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(degrees)}, this, changeQuickRedirect, false, 1132, new Class[]{Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // postRotate turns about the origin and createBitmap works out the rotated bounds, so a
        // 100x50 source turned 90 degrees gives a 50x100 bitmap and other angles give a larger box
        // around the turned image; filter false samples without smoothing.
        return Bitmap.createBitmap(this.source, 0, 0, this.source.getWidth(), this.source.getHeight(), matrix, false);
    }

    public Bitmap rotate(float degrees, float pivotX, float pivotY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(degrees), new Float(pivotX), new Float(pivotY)}, this, changeQuickRedirect, false, 1131, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees, pivotX, pivotY);
        // Same as rotate(float) except the rotation is set about (pivotX, pivotY) in source
        // coordinates.
        return Bitmap.createBitmap(this.source, 0, 0, this.source.getWidth(), this.source.getHeight(), matrix, false);
    }

    /**
     * Brightens inner pixels inside a circle around (centerX, centerY), with a boost falling from
     * 150 at the centre to 0 at the edge; border pixels and those outside the circle keep their
     * source values.
     */
    public Bitmap applySpotlight(int centerX, int centerY) {
        int blue;
        int green;
        int red;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(centerX), new Integer(centerY)}, this, changeQuickRedirect, false, 1140, new Class[]{Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = this.source.getWidth();
        int height = this.source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // The radius is the smaller coordinate, so for non-negative centres the circle stays
        // within the left and top edges: centre (100, 60) gives radius 60. A zero coordinate gives
        // radius 0, no pixel passes the test below, and the division inside it is not reached.
        int radius = Math.min(centerX, centerY);
        int[] pixels = new int[(width * height)];
        this.source.getPixels(pixels, 0, width, 0, 0, width, height);
        int lastRow = height - 1;
        for (int y = 1; y < lastRow; y++) {
            for (int x = 1; x < width - 1; x++) {
                int pixel = pixels[(y * width) + x];
                int pixelRed = Color.red(pixel);
                int pixelGreen = Color.green(pixel);
                int pixelBlue = Color.blue(pixel);
                int distanceSq = (int) (Math.pow(centerY - y, 2.0d) + Math.pow(centerX - x, 2.0d));
                // Comparing squared distance with radius squared skips the square root for pixels
                // outside the circle.
                if (distanceSq < radius * radius) {
                    // Brighten by up to 150, fading towards the edge of the circle
                    int boost = (int) ((1.0d - Math.sqrt(distanceSq) / radius) * 150.0d);
                    red = pixelRed + boost;
                    green = pixelGreen + boost;
                    blue = pixelBlue + boost;
                } else {
                    red = pixelRed;
                    green = pixelGreen;
                    blue = pixelBlue;
                }
                pixels[(y * width) + x] = Color.argb(255, Math.min(255, Math.max(0, red)), Math.min(255, Math.max(0, green)), Math.min(255, Math.max(0, blue)));
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    public Bitmap scale(float factor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(factor)}, this, changeQuickRedirect, false, 1122, new Class[]{Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        // Both sides multiply by factor, so 0.5 halves each side; filter true smooths while
        // resampling, and createBitmap rounds the scaled size to whole pixels.
        return Bitmap.createBitmap(this.source, 0, 0, this.source.getWidth(), this.source.getHeight(), matrix, true);
    }

    public Bitmap scaleToWidth(int targetWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(targetWidth)}, this, changeQuickRedirect, false, 1123, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Keeps the aspect ratio: a 400x300 source with targetWidth 200 gives factor 0.5 and a
        // 200x150 result.
        return scale(((float) targetWidth) / ((float) this.source.getWidth()));
    }

    public Bitmap scaleToHeight(int targetHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(targetHeight)}, this, changeQuickRedirect, false, 1124, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Height counterpart of scaleToWidth: a 400x300 source with targetHeight 600 gives factor
        // 2 and an 800x600 result.
        return scale(((float) targetHeight) / ((float) this.source.getHeight()));
    }
}
