/*
 * Holds a car certification record: brand, model, engine number, an int review state and a
 * rejection reason. None of the fields can be changed through this class; getters return the
 * stored values.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车辆认证资料
 */
public class AppCarCertificate implements Serializable {
    private String carBrand;
    private String carModel;
    private String engineNum;
    /**
     * 1审核中，2已认证，3未通过
     */
    private int certificateState;
    /**
     * 未通过的原因
     */
    private String reason;

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public int getCertificateState() {
        return certificateState;
    }

    public String getReason() {
        return reason;
    }
}
