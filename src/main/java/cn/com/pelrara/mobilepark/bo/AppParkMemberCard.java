package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 停车场会员卡
 */
public class AppParkMemberCard implements Serializable {
}
