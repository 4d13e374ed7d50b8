/*
 * Holds one member-card exchange rule: its ruleID, a deduction type, and the points and deduction
 * money, both kept as double. Fields are read-only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 会员卡兑换规则
 */
public class AppMemberCardRule implements Serializable {
    private int deductionType;
    private double points;
    private int ruleID;
    private double deductionMoney;

    public int getDeductionType() {
        return deductionType;
    }

    public double getPoints() {
        return points;
    }

    public int getRuleID() {
        return ruleID;
    }

    public double getDeductionMoney() {
        return deductionMoney;
    }
}
