// Stand-in for the bertsir ZBar library's picture decoder (cn.bertsir.zbar.utils.QRUtils). The ZBar native
// engine can't be had, so each call reads the picture file and hands it on to zxing core: a QR reader for
// decodeQRcode, zxing's multi-format reader limited to QR codes for decodeQRcodeByZxing, and the 1D/2D
// barcode formats for decodeBarcode. Each returns the decoded text, or null when the picture holds no code.
package cn.bertsir.zbar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public class QRUtils {
    private static QRUtils instance;

    public static synchronized QRUtils getInstance() {
        if (instance == null) {
            instance = new QRUtils();
        }
        return instance;
    }

    public String decodeQRcode(String path) {
        RGBLuminanceSource source = readPicture(path);
        if (source == null) return null;
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints(BarcodeFormat.QR_CODE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    public String decodeQRcodeByZxing(String path) {
        RGBLuminanceSource source = readPicture(path);
        if (source == null) return null;
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints(BarcodeFormat.QR_CODE)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public String decodeBarcode(String path) {
        RGBLuminanceSource source = readPicture(path);
        if (source == null) return null;
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints(
                    BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static Map<DecodeHintType, Object> hints(BarcodeFormat... formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    /** The picture's pixels, scaled down to at most about 1000 px a side; null when the file can't be read. */
    private static RGBLuminanceSource readPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
