/*
 * Decrypts Base64 text with DES in CBC mode and returns the UTF-8 plain text. getKey exposes the
 * built-in key string to pass as the key argument. Every failure, including null input, is
 * reported as an Exception with a message.
 */
package cn.com.pelrara.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 停车券二维码的DES解密。
 * 二维码内容 = Base64( DES/CBC/PKCS5Padding( UTF-8 的JSON ) )，
 * 密钥为getKey()的前8个字节（UTF-8），IV与密钥相同。
 */
public class DES {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String KEY = "PelraQR1";

    public static String getKey() {
        return KEY;
    }

    /**
     * 解密Base64文本，返回UTF-8明文；内容或密钥不对时抛出带说明的异常
     */
    public static String decrypt(String data, String key) throws Exception {
        if (data == null || key == null) {
            throw new Exception("解密内容或密钥为空");
        }
        try {
            // DESKeySpec uses only the first 8 bytes, and the IV reuses the same 8. A key shorter
            // than 8 bytes in UTF-8 makes DESKeySpec throw, and that surfaces as the wrapped
            // exception below.
            byte[] keyBytes = key.getBytes(UTF8);
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(keyBytes, 0, 8));
            // trim() drops surrounding whitespace such as a trailing newline. A wrong key or
            // damaged data typically fails in doFinal's padding check.
            byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
            return new String(plain, UTF8);
        } catch (Exception e) {
            // Callers log e.getMessage(), so the message must not be null.
            throw new Exception("解密失败: " + e, e);
        }
    }
}
