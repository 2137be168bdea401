package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;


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
    public void drawTextBottomRightMarksOnlyTheBottomRightCorner() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);

        Bitmap marked = WatermarkUtil.drawTextBottomRight(context, picture, "wine20261214", Color.WHITE, 5, 5);

        assertTrue(lightPixels(marked, 400, 450, 800, 600) > 50);
        assertEquals(0, lightPixels(marked, 0, 0, 400, 300));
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
