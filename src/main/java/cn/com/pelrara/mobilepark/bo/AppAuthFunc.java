package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 用户认证功能项
 */
public class AppAuthFunc implements Serializable {
}
