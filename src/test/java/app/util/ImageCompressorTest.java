package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** The upload's compression: size limit, long side 1800, EXIF turn, watermark unless switched off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ImageCompressor.instance = null; // a new process: the compressor keeps the app it was made with
    }

    @Test
    public void bigPhotoIsScaledTo1800TurnedByItsExifAndBroughtUnderTheLimit() throws Exception {
        File photo = picture("big.jpg", 2400, 1800, true);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertTrue(photo.length() / 1024 > 300);
        DeviceInfo.saveCache(context, "params", "user_name=wine");

        File result = ImageCompressor.getInstance(context).compress(photo, 300);

        Bitmap bitmap = BitmapFactory.decodeFile(result.getPath());
        assertEquals(1350, bitmap.getWidth());
        assertEquals(1800, bitmap.getHeight());
        assertTrue(result.length() / 1024 <= 300 + 50);
    }

    @Test
    public void watermarkIsLeftOffOnlyWhenSwitchedOff() throws Exception {
        DeviceInfo.saveCache(context, "params", "user_name=wine");
        DeviceInfo.saveCache(context, "needWater", "true");
        Bitmap marked = BitmapFactory.decodeFile(ImageCompressor.getInstance(context).compress(picture("on.jpg", 400, 300, false), 500).getPath());
        DeviceInfo.saveCache(context, "needWater", "false");
        Bitmap plain = BitmapFactory.decodeFile(ImageCompressor.getInstance(context).compress(picture("off.jpg", 400, 300, false), 500).getPath());

        assertTrue(brightPixels(marked) > 0);
        assertEquals(0, brightPixels(plain));
    }

    /** A dark picture (with coloured noise when noisy, so that it is large as a JPEG). */
    private File picture(String name, int width, int height, boolean noisy) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 20, 60));
        if (noisy) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            Random random = new Random(7);
            for (int i = 0; i < 20000; i++) {
                paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
                int x = random.nextInt(width), y = random.nextInt(height);
                canvas.drawRect(x, y, x + 8, y + 8, paint);
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Near-white pixels in the bottom right quarter. */
    private static int brightPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
            for (int y = bitmap.getHeight() / 2; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                count += Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200 ? 1 : 0;
            }
        }
        return count;
    }
}
