/*
 * Names a chosen member-card rule by card code and ruleID. Both fields can be set and read, so it
 * can be built in code.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 选中的会员卡兑换规则
 */
public class AppUsedCardRule implements Serializable {
    private String cardCode;
    private int ruleID;

    public String getCardCode() {
        return cardCode;
    }

    public int getRuleID() {
        return ruleID;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setRuleID(int ruleID) {
        this.ruleID = ruleID;
    }
}
