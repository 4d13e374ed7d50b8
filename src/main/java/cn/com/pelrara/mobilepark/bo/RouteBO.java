package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 路线
 */
public class RouteBO implements Serializable {
}
