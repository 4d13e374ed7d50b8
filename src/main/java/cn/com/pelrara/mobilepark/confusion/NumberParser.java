/*
 * Forwards to TypeConvert.parseInt, so blank or overflowing text gets whatever result that method
 * gives.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.util.TypeConvert;

/**
 * 数字解析
 */
public class NumberParser {

    /**
     * 字符串转int，为null或不是整数时返回defValue
     */
    public static int parseInt(String value, int defValue) {
        return TypeConvert.parseInt(value, defValue);
    }
}
