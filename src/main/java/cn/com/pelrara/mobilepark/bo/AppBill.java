/*
 * Holds one bill as received: its code, creation time, park, status, type, the paid and total
 * amounts, the discount list and an extra string. Only the discount list can be replaced after
 * creation; every other field has just a getter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 账单
 */
public class AppBill implements Serializable {
    private String appBillCode;
    private Date createTime;
    private List<ParkEleDiscount> discountList;
    /**
     * Held as unparsed text; the class has no method that reads inside it.
     */
    private String extra;
    /**
     * paid and total are BigDecimal, so amounts keep exact decimal values.
     */
    private BigDecimal paid;
    private int parkID;
    private int paymentNoticeMinute;
    private String ps1;
    private int status;
    private BigDecimal total;
    private int type;
    private String parkName;
    private int recordID;
    private int isRoadside;

    public String getAppBillCode() {
        return appBillCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<ParkEleDiscount> getDiscountList() {
        return discountList;
    }

    /**
     * The setter stores the given list reference as it is.
     */
    public void setDiscountList(List<ParkEleDiscount> discountList) {
        this.discountList = discountList;
    }

    public String getExtra() {
        return extra;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public int getParkID() {
        return parkID;
    }

    public int getPaymentNoticeMinute() {
        return paymentNoticeMinute;
    }

    public String getPs1() {
        return ps1;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getParkName() {
        return parkName;
    }

    public int getRecordID() {
        return recordID;
    }

    public int getIsRoadside() {
        return isRoadside;
    }
}
