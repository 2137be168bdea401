package imageload;

import android.graphics.Bitmap;

/**
 * Software blur used when RenderScript is unavailable (BlurHelper): three passes of a
 * horizontal and a vertical box blur of the given radius, which approach a Gaussian blur.
 */
public class FastBlur {
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs each line of `count` pixels (step `along`), lines `across` apart, src → dst. */
    private static void boxBlur(int[] src, int[] dst, int count, int lines, int radius, int along, int across) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * across;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[base + clamp(i, count) * along];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < count; i++) {
                dst[base + i * along] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                int out = src[base + clamp(i - radius, count) * along];
                int in = src[base + clamp(i + radius + 1, count) * along];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int count) {
        return i < 0 ? 0 : (i >= count ? count - 1 : i);
    }
}
