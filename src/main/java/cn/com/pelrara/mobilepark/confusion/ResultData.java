package cn.com.pelrara.mobilepark.confusion;

/**
 * 服务器应答（NetAccessService以"result"广播的对象）。bo.ResultInfo继承它，所以解析得到的应答也是ResultData
 */
public class ResultData extends cn.com.pelrara.mobilepark.netaccess.ResultInfo {
}
