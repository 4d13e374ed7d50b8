package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 求助回复
 */
public class RequestReply implements Serializable {
}
