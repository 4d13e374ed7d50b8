package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 会员卡规则
 */
public class MemberCardRule implements Serializable {
}
