/*
 * Holds a push message for a member-card points exchange: a discount code, the member card name,
 * the message text and its time, all read through getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员卡积分兑换推送消息
 */
public class AppExchangeScoreMsg implements Serializable {
    private String discountCode;
    private String memberCardName;
    private String msg;
    private Date msgTime;

    public String getDiscountCode() {
        return discountCode;
    }

    public String getMemberCardName() {
        return memberCardName;
    }

    public String getMsg() {
        return msg;
    }

    public Date getMsgTime() {
        return msgTime;
    }
}
