/*
 * Static wrapper that formats a Date with the given pattern through StringUtil.formatDate.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.util.StringUtil;

import java.util.Date;

/**
 * 日期格式化
 */
public class DateFormatter {

    public static String format(Date date, String format) {
        return StringUtil.formatDate(date, format);
    }
}
