/*
 * Holds a read-only app version record: the download URL, the file size as a double, a remark, and
 * two separate name strings, verName and versionName.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 应用版本
 */
public class AppVersion implements Serializable {
    private String downloadUrl;
    private double fileSize;
    private String remark;
    private String verName;
    private String versionName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public double getFileSize() {
        return fileSize;
    }

    public String getRemark() {
        return remark;
    }

    public String getVerName() {
        return verName;
    }

    public String getVersionName() {
        return versionName;
    }
}
