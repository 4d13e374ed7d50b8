package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 个人中心功能模块
 */
public class AppModuleFunc implements Serializable {
}
