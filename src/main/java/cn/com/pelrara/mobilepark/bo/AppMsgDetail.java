/*
 * Holds a read-only detail link for a message: a title and its URL string.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 消息的详情链接
 */
public class AppMsgDetail implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
