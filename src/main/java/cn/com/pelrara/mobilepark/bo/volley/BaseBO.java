package cn.com.pelrara.mobilepark.bo.volley;

import java.io.Serializable;

/**
 * volley应答BO的基类
 */
public class BaseBO implements Serializable {
}
