/*
 * Holds one parking coupon: its code, name and type, the issuing business and park operator, the
 * park, a plate, several int state values and a validity Date. Every field can be read, but only
 * seven can be set, so a coupon built in code carries just its code, name, type, park ID and name,
 * use description and valid time, with the rest left null or zero.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 停车券
 */
public class AppParkeleDiscont implements Serializable {
    private String businessName;
    private String discountCode;
    private String discountName;
    private int discountType;
    private int eleDiscountID;
    private int giveFlag;
    private int hasused;
    private int issueID;
    /**
     * parkID is a String here, while the other beans shown keep park IDs as int.
     */
    private String parkID;
    private String parkName;
    private String parkOperatorName;
    private String plate;
    private int status;
    private String useDesc;
    private Date validTime;

    public String getBusinessName() {
        return businessName;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountName() {
        return discountName;
    }

    public int getDiscountType() {
        return discountType;
    }

    public int getEleDiscountID() {
        return eleDiscountID;
    }

    public int getGiveFlag() {
        return giveFlag;
    }

    public int getHasused() {
        return hasused;
    }

    public int getIssueID() {
        return issueID;
    }

    public String getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkOperatorName() {
        return parkOperatorName;
    }

    public String getPlate() {
        return plate;
    }

    public int getStatus() {
        return status;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public Date getValidTime() {
        return validTime;
    }

    /**
     * The setters store values as given, with no checking.
     */
    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setParkID(String parkID) {
        this.parkID = parkID;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public void setValidTime(Date validTime) {
        this.validTime = validTime;
    }
}
