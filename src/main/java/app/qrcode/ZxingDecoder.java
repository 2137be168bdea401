/*
 * Decodes barcodes in many formats with ZXing's MultiFormatReader, using one shared static hint
 * map. decodeFilePath loads a downsampled bitmap with loadSampledBitmap and passes it to
 * decodeBitmap. decodeBitmap first tries HybridBinarizer with the hints; after any exception it
 * retries once with GlobalHistogramBinarizer and no hints. Every failure, including an unreadable
 * file, ends as a null return.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.GlobalHistogramBinarizer;

public class ZxingDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the static block and read by every decodeBitmap call. Only the first attempt
     * uses it; the retry passes no hints.
     */
    public static final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.AZTEC);
        formats.add(BarcodeFormat.CODABAR);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_93);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.ITF);
        formats.add(BarcodeFormat.MAXICODE);
        formats.add(BarcodeFormat.PDF_417);
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.RSS_14);
        formats.add(BarcodeFormat.RSS_EXPANDED);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        // POSSIBLE_FORMATS limits MultiFormatReader to the seventeen formats listed above.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static String decodeBitmap(final Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 3121, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Declared outside the try so that the catch block can reuse the same luminance data for
        // the retry without reading pixels again.
        RGBLuminanceSource lumaSource = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            lumaSource = new RGBLuminanceSource(width, height, pixels);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(lumaSource)), hints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // retry without hints using the other binarizer
            if (lumaSource != null) {
                try {
                    // The retry swaps in GlobalHistogramBinarizer and passes no hints, so the
                    // reader falls back to its default formats and settings.
                    return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(lumaSource))).getText();
                } catch (Throwable th) {
                    th.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }

    public static String decodeFilePath(final String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3120, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return decodeBitmap(loadSampledBitmap(path));
    }

    public static Bitmap loadSampledBitmap(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3122, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Aims for a height near 400 pixels by integer division. A height of 1200 gives 3,
            // which BitmapFactory rounds down to 2, decoding 600 pixels tall. Any height under 400
            // gives 0, which is raised to 1.
            int sampleSize = options.outHeight / 400;
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return null;
        }
    }
}
