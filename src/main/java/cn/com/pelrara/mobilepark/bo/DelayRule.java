package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 延时规则
 */
public class DelayRule implements Serializable {
}
