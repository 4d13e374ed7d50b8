/*
 * Wraps one car certificate record in a nested data object.
 */
package cn.com.pelrara.mobilepark.bo.volley;

import cn.com.pelrara.mobilepark.bo.AppCarCertificate;

public class AppCarCertificateBO extends BaseBO
{
	public Data data;
	
	public class Data
	{
		public AppCarCertificate CarCertificateData;
	}
}
