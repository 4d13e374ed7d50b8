/*
 * Read-only record of one unpaid on-street parking entry. It carries the plate, an organization
 * ID, a record ID, the start time kept as text and the amount still owed.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 路边停车未缴费记录
 */
public class UnpayRecord implements Serializable {
    private int orgID;
    private String plate;
    private int recordID;
    /**
     * Amount owed, held as BigDecimal so decimal money values stay exact rather than being rounded
     * as a double would be.
     */
    private BigDecimal should;
    private String startTime;

    public int getOrgID() {
        return orgID;
    }

    public String getPlate() {
        return plate;
    }

    public int getRecordID() {
        return recordID;
    }

    public BigDecimal getShould() {
        return should;
    }

    public String getStartTime() {
        return startTime;
    }
}
