/*
 * Holds the read-only history of one visitor entry: park name, visitor ID, plate and time, an int
 * visit state, and the list of in and out records.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 访客记录
 */
public class AppVisitorHistory implements Serializable {
    private String parkName;
    private int visitorID;
    private String visitorPlate;
    private Date visitorTime;
    /**
     * The list is returned as stored and may be null.
     */
    private List<AppVisitorRecord> visitRecords;
    private int visitState;

    public String getParkName() {
        return parkName;
    }

    public int getVisitorID() {
        return visitorID;
    }

    public String getVisitorPlate() {
        return visitorPlate;
    }

    public Date getVisitorTime() {
        return visitorTime;
    }

    public List<AppVisitorRecord> getVisitRecords() {
        return visitRecords;
    }

    public int getVisitState() {
        return visitState;
    }
}
