/*
 * Describes a parking coupon the user can apply: its id, code, name and type, the issuing
 * business, operator and park, a validity time, and several int flags and counts that govern use.
 * Every field is read through a getter and none is set in the class.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 可用的停车券
 */
public class ParkEleDiscount implements Serializable {
    private String businessName;
    private String discountCode;
    private int discountID;
    private String discountName;
    private int discountType;
    private int hasUsed;
    /**
     * Kept as one String rather than a list; this class does no splitting into separate ids.
     */
    private String joinUseDisIDs;
    private int joinUseFlag;
    /**
     * An int count with no bound check here.
     */
    private int maxUseCount;
    private String operatorName;
    private String parkName;
    private int status;
    private int useFlag;
    private Date validTime;

    public String getBusinessName() {
        return businessName;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public int getDiscountID() {
        return discountID;
    }

    public String getDiscountName() {
        return discountName;
    }

    public int getDiscountType() {
        return discountType;
    }

    public int getHasUsed() {
        return hasUsed;
    }

    public String getJoinUseDisIDs() {
        return joinUseDisIDs;
    }

    public int getJoinUseFlag() {
        return joinUseFlag;
    }

    public int getMaxUseCount() {
        return maxUseCount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getParkName() {
        return parkName;
    }

    public int getStatus() {
        return status;
    }

    public int getUseFlag() {
        return useFlag;
    }

    public Date getValidTime() {
        return validTime;
    }
}
