/*
 * Holds one issued invoice: id, code, title, tax number, fee and creation time, read through
 * getters only.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 发票
 */
public class Invoice implements Serializable {
    private int invoiceID;
    private String invoiceCode;
    private String invoiceTitle;
    private String taxNo;
    /**
     * Stored as a double, so summing several invoice fees collects floating-point rounding.
     */
    private double fee;
    private Date createTime;

    public int getInvoiceID() {
        return invoiceID;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public double getFee() {
        return fee;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
