/*
 * Computes a string's MD5 digest and renders it as lowercase hexadecimal: md5Hex hashes the bytes
 * and toHexChars turns each digest byte into two characters.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class Md5HexUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Md5HexUtils() {
        throw new AssertionError();
    }

    /**
     * Null input returns null. getBytes() uses the platform default charset; the 16-byte digest
     * becomes 32 characters. Any exception is rethrown unchecked.
     */
    public static String md5Hex(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 1053, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (string == null) {
            return null;
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(string.getBytes());
                return new String(toHexChars(digest.digest()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Writes each byte's high nibble, then its low one; masking keeps negative bytes in range, so
     * -1 gives "ff".
     */
    public static char[] toHexChars(byte[] bytes) {
        int length = bytes.length;
        char[] out = new char[(length << 1)];
        int i = 0;
        int j = 0;
        while (i < length) {
            int lowIndex = j + 1;
            out[j] = HEX_DIGITS[(bytes[i] & 240) >>> 4];
            j = lowIndex + 1;
            out[lowIndex] = HEX_DIGITS[bytes[i] & 15];
            i++;
        }
        return out;
    }
}
