/*
 * Decodes QR codes from file paths or bitmaps with ZXing's QRCodeReader, building each image from
 * packed pixels through RGBLuminanceSource and HybridBinarizer. decodeFromFile feeds
 * decodeFromBitmap, which returns only the text. decodeResultFromFile downsamples the file before
 * decoding and returns the full Result. decodeFromBitmapSafe calls decodeTextFromBitmap, which
 * calls decodeResult and repairs the text with fixCharset. In every path the three ZXing decode
 * exceptions are caught and turned into a null return.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Hashtable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.qrcode.QRCodeReader;

import app.image.BitmapUtils;

public class QrDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads the file at full size with no sampling; only decodeResultFromFile shrinks the image
     * first.
     */
    public static String decodeFromFile(final String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3114, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // decodeFile returns null for a path it cannot read, and the method then returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(path, null);
        return bitmap == null ? null : decodeFromBitmap(bitmap);
    }

    public static String decodeFromBitmap(final Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 3115, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Pixels, width and height all come from the bitmap returned by
        // BitmapUtils.prepareForDecode, not from the caller's bitmap.
        Bitmap prepared = BitmapUtils.prepareForDecode(bitmap);
        int width = prepared.getWidth();
        int height = prepared.getHeight();
        int[] pixels = new int[width * height];
        prepared.getPixels(pixels, 0, width, 0, 0, width, height);
        QRCodeReader reader = new QRCodeReader();
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing favour accuracy over speed, and CHARACTER_SET has byte segments
        // read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            Log.i("jdoe", "" + e.toString());
            e.printStackTrace();
            return null;
        } catch (ChecksumException e) {
            e.printStackTrace();
            return null;
        } catch (FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Result decodeResultFromFile(final String path) {
        Result decoded;
        int sampleSize = 1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3113, new Class[]{String.class}, Result.class);
        if (result.isSupported) {
            return (Result) result.result;
        }
        // A null or empty path returns null before any file access.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable hints = new Hashtable();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decodeFile pass only fills in the image dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Aims for a height near 200 pixels. A 1000-pixel-tall image gives ratio 5, which
        // BitmapFactory rounds down to the power of two 4, decoding about 250 pixels tall. Images
        // under 200 pixels give 0, so sampleSize stays 1.
        int ratio = (int) (options.outHeight / 200.0f);
        if (ratio > 0) {
            sampleSize = ratio;
        }
        options.inSampleSize = sampleSize;
        // Returns null for an unreadable file, and the method then returns null.
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return null;
        }
        int[] pixels = new int[sampled.getWidth() * sampled.getHeight()];
        sampled.getPixels(pixels, 0, sampled.getWidth(), 0, 0, sampled.getWidth(), sampled.getHeight());
        RGBLuminanceSource lumaSource = new RGBLuminanceSource(sampled.getWidth(), sampled.getHeight(), pixels);
        HybridBinarizer binarizer = new HybridBinarizer(lumaSource);
        BinaryBitmap binaryImage = new BinaryBitmap(binarizer);
        QRCodeReader reader = new QRCodeReader();
        try {
            // Returns the full ZXing Result rather than just its text, and reports failures
            // through Logger instead of printing stack traces.
            decoded = reader.decode(binaryImage, hints);
        } catch (NotFoundException e) {
            decoded = null;
            Logger.error("7788NotFoundException");
            return decoded;
        } catch (ChecksumException e) {
            decoded = null;
            Logger.error("7788ChecksumException");
            return decoded;
        } catch (FormatException e) {
            decoded = null;
            Logger.error("7788FormatException");
            return decoded;
        }
        return decoded;
    }

    public static String decodeTextFromBitmap(final Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 3117, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes the result's string form through fixCharset; when no code is found, null is
        // returned.
        Result decodeResult = decodeResult(bitmap);
        if (decodeResult != null) {
            return fixCharset(decodeResult.toString());
        }
        return null;
    }

    public static String decodeFromBitmapSafe(final Bitmap bitmap) {
        String text;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 3116, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // decodeResult does not check for a null bitmap, so the check happens here. An empty
        // decoded string is also folded into null, so callers see either null or non-empty text.
        if (bitmap != null) {
            text = decodeTextFromBitmap(bitmap);
        } else {
            text = null;
        }
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return null;
    }

    public static String fixCharset(final String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 3118, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fallback = "";
        try {
            // Only text whose every character fits ISO-8859-1 is reread: its Latin-1 bytes are
            // decoded as GB2312. Pure ASCII such as "abc" comes back unchanged, because both
            // charsets map those bytes alike. Text that already holds characters outside Latin-1
            // is returned as is.
            return Charset.forName("ISO-8859-1").newEncoder().canEncode(text) ? new String(text.getBytes("ISO-8859-1"), "GB2312") : text;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If getBytes or the String constructor rejects a charset name, the result is the
            // empty string, not the input.
            return fallback;
        }
    }

    public static Result decodeResult(final Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 3119, new Class[]{Bitmap.class}, Result.class);
        if (result.isSupported) {
            return (Result) result.result;
        }
        Result decoded = null;
        Hashtable hints = new Hashtable();
        // Only the character set hint is given here, without the TRY_HARDER used in the other two
        // decode paths.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // Pixels are read from the bitmap that createBitmap returns, and bitmap must be non-null.
        Bitmap copy = Bitmap.createBitmap(bitmap);
        int[] pixels = new int[copy.getWidth() * copy.getHeight()];
        copy.getPixels(pixels, 0, copy.getWidth(), 0, 0, copy.getWidth(), copy.getHeight());
        BinaryBitmap binaryImage = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(copy.getWidth(), copy.getHeight(), pixels)));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(binaryImage, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return decoded;
        } catch (ChecksumException e) {
            e.printStackTrace();
            return decoded;
        } catch (FormatException e) {
            e.printStackTrace();
            return decoded;
        }
    }
}
