package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 发票
 */
public class Invoice implements Serializable {
}
