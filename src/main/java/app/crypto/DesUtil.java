/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Both methods take the key bytes from the secret string in the
 * platform default charset and use the same static IV, so decrypt recovers only text made with the
 * same key and IV. Any exception is logged and turned into a null return.
 */
package app.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging2.LogHelper;

public class DesUtil {


    // 向量
    public static byte[] IV = new byte[]{
            0x01, 0x02, 0x03, 0x04,
            0x05, 0x06, 0x07, 0x08};

    // 加密
    public static String encrypt(String plainText, String secretKey) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(IV);
            SecretKeySpec spec = new SecretKeySpec(secretKey.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec, zeroIv);
            // DEFAULT encoding inserts line breaks, which the DEFAULT decode in decrypt accepts.
            String base64Str = android.util.Base64.encodeToString(cipher.doFinal(plainText.getBytes()), android.util.Base64.DEFAULT);
            return base64Str;
        } catch (Exception e) {
            LogHelper.error("DESUtils", "encode " + e.toString());
        }
        return null;
    }

    // 解密
    public static String decrypt(String cipherText, String secretKey) {
        try {
            byte[] dataB = Base64.decode(cipherText, android.util.Base64.DEFAULT);
            IvParameterSpec zeroIv = new IvParameterSpec(IV);
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            byte decryptedData[] = cipher.doFinal(dataB);
            // Uses the default charset, matching the getBytes in encrypt.
            String decryStr = new String(decryptedData);
            return decryStr;
        } catch (Exception e) {
            LogHelper.error("DESUtils", "decode " + e.toString());
        }
        return null;
    }
}
