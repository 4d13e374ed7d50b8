package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {
}
