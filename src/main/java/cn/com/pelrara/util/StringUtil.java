/*
 * Text helpers: null and blank checks, null-to-empty, and wording for message times, durations,
 * daily rent windows and entry or exit deadlines, plus the record photo address. The time wording
 * formats through formatDate and DateUtils. Day comparisons use isSameDay, which compares calendar
 * year and day of year in the default time zone. addDays moves a date by whole calendar days for
 * the yesterday and tomorrow checks.
 */
package cn.com.pelrara.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.com.pelrara.mobilepark.config.SysConfig;

/**
 * 字符串、时间文字工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 同isNull，另外文字"null"（不分大小写，可带空白）也算空，用于服务器返回的文本
     */
    public static boolean isNull2(String str) {
        // isNull runs first, so str.trim() here is never reached with null.
        return isNull(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * null转成""
     */
    public static String getString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 按格式输出日期，日期为null时返回""
     */
    public static String formatDate(Date date, String format) {
        return DateUtils.dateToFormatStr(date, format);
    }

    /**
     * 两个日期是否在同一天，有一个为null时为false
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Comparing calendar fields instead of elapsed time means 23:59 and 00:01 on the next day
        // are different days, even though they are two minutes apart.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 消息时间：一分钟内"刚刚"，一小时内"N分钟前"，当天"今天 HH:mm"，前一天"昨天 HH:mm"，
     * 同一年"MM-dd HH:mm"，否则"yyyy-MM-dd HH:mm"
     */
    public static String getfriendlyTime(Date time) {
        if (time == null) {
            return "";
        }
        Date now = new Date();
        // span is negative for a future time. Such times skip the minute buckets and fall through
        // to the calendar checks, so a later time today shows as "今天 HH:mm".
        long span = now.getTime() - time.getTime();
        if (span >= 0 && span < 60 * 1000L) {
            return "刚刚";
        }
        if (span >= 0 && span < 60 * 60 * 1000L) {
            // Integer division rounds down; 59 minutes 59 seconds gives "59分钟前".
            return (span / (60 * 1000L)) + "分钟前";
        }
        if (isSameDay(time, now)) {
            return "今天 " + formatDate(time, "HH:mm");
        }
        // "Yesterday" is now moved back one calendar day and then compared by day.
        if (isSameDay(time, addDays(now, -1))) {
            return "昨天 " + formatDate(time, "HH:mm");
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(time);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(now);
        // The year is compared with now, so a date from last December viewed in January gets the
        // full year form.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            return formatDate(time, "MM-dd HH:mm");
        }
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 分钟数转成"X小时Y分钟"，整天并入小时；不足一分钟为"0分钟"
     */
    public static String getDurationFromMin(int minutes) {
        StringBuilder sb = new StringBuilder();
        // For example, 135 gives "2小时15分钟" and 120 gives "2小时". Negative input makes both parts
        // fail their > 0 tests, so it also gives "0分钟".
        int hour = minutes / 60;
        int min = minutes % 60;
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (min > 0) {
            sb.append(min).append("分钟");
        }
        if (sb.length() == 0) {
            sb.append("0分钟");
        }
        return sb.toString();
    }

    /**
     * 长租车位每天的可用时段，如"每天08:00-18:00"；有一端为null时返回""
     */
    public static String getLongRentTimeString(Date startTime, Date endTime) {
        if (startTime == null || endTime == null) {
            return "";
        }
        // Only the time of day of each date is printed. An end earlier than the start is shown as
        // it is, such as "每天22:00-06:00".
        return "每天" + formatDate(startTime, "HH:mm") + "-" + formatDate(endTime, "HH:mm");
    }

    /**
     * 入场/离场截止时间：当天"今天HH:mm"，次日"明天HH:mm"，否则"MM-dd HH:mm"
     */
    public static String getRentEnterOutTimeString(Date time) {
        if (time == null) {
            return "";
        }
        Date now = new Date();
        if (isSameDay(time, now)) {
            return "今天" + formatDate(time, "HH:mm");
        }
        // Times that are neither today nor tomorrow, in the past or later, use the month-day form
        // without a year.
        if (isSameDay(time, addDays(now, 1))) {
            return "明天" + formatDate(time, "HH:mm");
        }
        return formatDate(time, "MM-dd HH:mm");
    }

    /**
     * 车辆进出场照片地址：资源服务器 + "/public/recordImage?parkID=..&recordID=.."
     */
    public static String getImageLoadURL(int recordID, int parkID) {
        // recordID comes first in the arguments, but parkID comes first in the query. For example,
        // (7, 3) ends in "?parkID=3&recordID=7".
        return SysConfig.getCoreUrl() + "/public/recordImage?parkID=" + parkID + "&recordID=" + recordID;
    }

    private static Date addDays(Date date, int days) {
        // DAY_OF_YEAR addition carries over months and years, so 1 January minus one day is 31
        // December of the previous year.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }
}
