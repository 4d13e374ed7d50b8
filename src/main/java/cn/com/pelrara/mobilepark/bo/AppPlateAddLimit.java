package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 车牌添加限制
 */
public class AppPlateAddLimit implements Serializable {
}
