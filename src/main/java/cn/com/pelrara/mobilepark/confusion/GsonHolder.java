/*
 * Holds the Gson reference that DataAccessFacade.gson had when this class was initialized.
 */
package cn.com.pelrara.mobilepark.confusion;

import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;

import com.google.gson.Gson;

/**
 * 共用的Gson（与DataAccessFacade相同）
 */
public class GsonHolder {

    public static final Gson gson = DataAccessFacade.gson;
}
