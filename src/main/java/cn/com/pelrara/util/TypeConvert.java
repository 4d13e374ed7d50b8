/*
 * Converts text without throwing: parseInt falls back to a default, and split cuts on a literal
 * separator.
 */
package cn.com.pelrara.util;

import java.util.regex.Pattern;

/**
 * 类型转换
 */
public class TypeConvert {

    /**
     * 字符串转int，为null或不是整数时返回defValue
     */
    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. "4.2", an empty string, or a
            // value beyond the int range gives defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 按分隔符原样（不作正则）拆分字符串，为null时返回空数组
     */
    public static String[] split(String value, String separator) {
        if (value == null) {
            return new String[0];
        }
        // Pattern.quote makes separators such as "." or "|" split literally. String.split still
        // drops trailing empty parts, so "a,b,," gives two elements.
        return value.split(Pattern.quote(separator));
    }
}
