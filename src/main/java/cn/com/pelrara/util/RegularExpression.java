/*
 * Checks plate and mobile numbers against fixed patterns. null is rejected instead of throwing.
 */
package cn.com.pelrara.util;

import java.util.regex.Pattern;

/**
 * 车牌号、手机号校验
 */
public class RegularExpression {

    /**
     * 省份简称 + 一个大写字母 + 5或6位大写字母或数字（6位为新能源车牌）
     */
    private static final Pattern PLATE = Pattern.compile(
            "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{5,6}");

    /**
     * 11位手机号
     */
    private static final Pattern TELE_NO = Pattern.compile("1[3-9][0-9]{9}");

    /**
     * matches() needs the whole string to fit, so a trailing space or lowercase letters make the
     * check fail.
     */
    public static boolean isPlate(String plate) {
        return plate != null && PLATE.matcher(plate).matches();
    }

    public static boolean isTeleNo(String teleNo) {
        return teleNo != null && TELE_NO.matcher(teleNo).matches();
    }
}
