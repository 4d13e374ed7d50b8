/*
 * Groups the plates that can be invoiced under one park id and name; getPlates returns the stored
 * list itself, not a copy, and it is null if never assigned.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 可开发票的停车场和车牌
 */
public class InvoiceParkPlates implements Serializable {
    private int parkID;
    private String parkName;
    private List<String> plates;

    public int getParkID() {
        return parkID;
    }

    public String getParkName() {
        return parkName;
    }

    public List<String> getPlates() {
        return plates;
    }
}
