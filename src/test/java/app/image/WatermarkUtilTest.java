package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The upload's watermark, drawn into the bottom right of the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkUtilTest {
    @Test
    public void drawTextBottomRightMarksOnlyTheBottomRightCornerInTheSizeOfTheRatio() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap marked = marked(context, 800, 600);
        assertTrue(lightPixels(marked, 400, 450, 800, 600) > 50);
        assertEquals(0, lightPixels(marked, 0, 0, 400, 300));

        // A 16:9 photo's ratio, 1.78, is past 1.75, where the size table gives 12 dp for a 1920 pixel side.
        marked = marked(context, 1920, 1080);
        int left = 1920;
        int right = 0;
        for (int x = 0; x < 1920; x++) {
            if (lightPixels(marked, x, 0, x + 1, 1080) > 0) {
                left = Math.min(left, x);
                right = x;
            }
        }
        Paint paint = new Paint();
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        assertEquals(paint.measureText("wine20261214"), right - left + 1, 4);
    }

    /** A black picture of this size with the upload's watermark. */
    private static Bitmap marked(Context context, int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        return WatermarkUtil.drawTextBottomRight(context, picture, "wine20261214", Color.WHITE, 5, 5);
    }

    private static int lightPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (Color.red(bitmap.getPixel(x, y)) > 128) {
                    count++;
                }
            }
        }
        return count;
    }
}
