/*
 * Thin static pass-through to util.DES for the key and for decrypting coupon QR content.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.util.DES;

/**
 * 停车券二维码的解密（util.DES）
 */
public class CryptoUtil {

    public static String getKey() {
        return DES.getKey();
    }

    /**
     * 解密二维码内容，内容或密钥不对时抛出异常
     */
    public static String decrypt(String data, String key) throws Exception {
        return DES.decrypt(data, key);
    }
}
