/*
 * Defines four server environment type codes (0 to 3) and a telephone number prefix string for
 * each of those environments, as shared constants.
 */
package cn.com.pelrara.mobilepark.constance;

public class ServerConstant {
    /**
     * 服务类型
     */
    public final static int SERVER_TYPE_PROD = 0;//正式环境
    public final static int SERVER_TYPE_PRE = 1;//预发布环境
    public final static int SERVER_TYPE_TEST = 2;//测试环境
    public final static int SERVER_TYPE_DEV = 3;//开发环境
    /**
     * 电话号码前缀
     */
    public final static String TEL_PREFIX_PROD = "";//正式环境
    public final static String TEL_PREFIX_PRE = "8888";//预发布环境
    public final static String TEL_PREFIX_TEST = "6666";//测试环境
    public final static String TEL_PREFIX_DEV = "0000";//开发环境
}
