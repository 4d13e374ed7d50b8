/*
 * Subclass adding only two constructors to the parent response type.
 */
package cn.com.pelrara.mobilepark.bo;

/**
 * 服务器应答。与netaccess.ResultInfo、confusion.ResultData是同一个应答，解析得到的对象三种类型都能使用
 */
public class ResultInfo extends cn.com.pelrara.mobilepark.confusion.ResultData {

    public ResultInfo() {
    }

    public ResultInfo(boolean success) {
        // Presets the result through the parent's setter.
        setSuccess(success);
    }
}
