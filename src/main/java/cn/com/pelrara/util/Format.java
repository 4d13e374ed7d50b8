/*
 * Date patterns for SimpleDateFormat. toString returns the raw pattern, so concatenation or
 * String.valueOf gives it directly; for example, DATA_FORMAT_HM gives "HH:mm".
 */
package cn.com.pelrara.util;

/**
 * 日期格式，toString()得到SimpleDateFormat的格式串
 */
public enum Format {
    DATA_FORMAT_YMDHMS_EN("yyyy-MM-dd HH:mm:ss"),
    DATA_FORMAT_YMDHM_EN("yyyy-MM-dd HH:mm"),
    DATA_FORMAT_YMD_EN("yyyy-MM-dd"),
    DATA_FORMAT_YMD_CH("yyyy年MM月dd日"),
    DATA_FORMAT_MDHMS_EN("MM-dd HH:mm:ss"),
    DATA_FORMAT_HM("HH:mm"),
    DATE_FORMAT_MD("MM-dd");

    private final String pattern;

    Format(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return pattern;
    }
}
