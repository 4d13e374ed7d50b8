package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 停车场
 */
public class Park implements Serializable {
}
