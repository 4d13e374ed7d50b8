package cn.com.pelrara.mobilepark.bo;

import java.io.Serializable;

/**
 * 可开发票的停车场和车牌
 */
public class InvoiceParkPlates implements Serializable {
}
