// Stand-in for the Alipay SDK's PayTask, which no registry serves: billing that pays nothing.
// pay answers with a result string whose status is "6001" (not paid); only a test may set
// nextResultStatus to "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Status of every pay answer; "6001" (not paid) unless a test sets another. */
    public static volatile String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        String status = nextResultStatus;
        String memo = "9000".equals(status) ? "" : "未支付";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
