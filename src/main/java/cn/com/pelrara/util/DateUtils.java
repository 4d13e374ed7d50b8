/*
 * Formats a date with a pattern and the China locale. Each call builds a new SimpleDateFormat, so
 * calls on different threads share no formatter.
 */
package cn.com.pelrara.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 按格式把日期转成字符串，日期为null时返回""
     */
    public static String dateToFormatStr(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
