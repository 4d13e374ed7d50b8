package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.util.Format;

/**
 * 日期格式，toString()得到格式串
 */
public class DateFormatType {

    /**
     * MM-dd HH:mm:ss
     */
    public static final Format DATA_FORMAT_MDHMS_EN = Format.DATA_FORMAT_MDHMS_EN;
}
