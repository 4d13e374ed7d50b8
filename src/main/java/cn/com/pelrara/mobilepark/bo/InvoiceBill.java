/*
 * Describes a bill that can be invoiced: its id, charge time, fee, org and park, and an int
 * association type, all read-only, plus showMonth, the only field with a setter.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 可开发票的账单
 */
public class InvoiceBill implements Serializable {
    private int assoiatedType;
    private int billID;
    private Date chargeTime;
    private double fee;
    private int orgID;
    private String parkName;
    /**
     * Starts as false and changes only through setShowMonth.
     */
    private boolean showMonth;

    public int getAssoiatedType() {
        return assoiatedType;
    }

    public int getBillID() {
        return billID;
    }

    public Date getChargeTime() {
        return chargeTime;
    }

    public double getFee() {
        return fee;
    }

    public int getOrgID() {
        return orgID;
    }

    public String getParkName() {
        return parkName;
    }

    public boolean isShowMonth() {
        return showMonth;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }
}
