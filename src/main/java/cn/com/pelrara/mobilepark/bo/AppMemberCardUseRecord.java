/*
 * Holds one member-card use: when it happened, the points deducted with the deduction and rule
 * types, the discount code and name involved, and a remark. Every field has only a getter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员卡使用记录
 */
public class AppMemberCardUseRecord implements Serializable {
    /**
     * Points are a double, so fractional deductions can be held.
     */
    private double deductionPoints;
    private int deductionType;
    private String discountCode;
    private String discountName;
    private String remark;
    private int ruleType;
    private Date useTime;

    public double getDeductionPoints() {
        return deductionPoints;
    }

    public int getDeductionType() {
        return deductionType;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getRemark() {
        return remark;
    }

    public int getRuleType() {
        return ruleType;
    }

    public Date getUseTime() {
        return useTime;
    }
}
