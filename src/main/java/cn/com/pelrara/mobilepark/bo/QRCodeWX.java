/*
 * Holds WeChat QR code content: a data string, an int dataType and a ticket, read through getters;
 * data stays raw text here.
 */
package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 微信二维码内容
 */
public class QRCodeWX implements Serializable {
    private String data;
    private int dataType;
    private String ticket;

    public String getData() {
        return data;
    }

    public int getDataType() {
        return dataType;
    }

    public String getTicket() {
        return ticket;
    }
}
