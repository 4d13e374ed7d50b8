/*
 * Holds the login response body, with the logged-in user under data.appUser.
 */
package cn.com.pelrara.mobilepark.bo.volley;

import cn.com.pelrara.mobilepark.bo.UserBO;

/**
 * <p>
 * 类功能说明：volley登陆返回BO
 * </p>
 */

public class LoginBO extends BaseBO {

	public Data data;

	public class Data {
		public UserBO appUser;
	}
}
