package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 访客配置
 */
public class VisitConfig implements Serializable {
}
