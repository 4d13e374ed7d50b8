/*
 * Splits a semicolon-separated payment result string into its resultStatus, result and memo
 * values. A field missing from the string stays null, and a null input leaves all three null.
 */
package cn.com.pelrara.mobilepark.order;

/**
 * 支付宝支付结果：resultStatus={状态};memo={说明};result={结果}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because every resultStatus part also
            // starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        // Skips the key and its "={": memo={abc} gives start 6, end 9 and the value "abc". With no
        // closing brace the value is empty.
        int start = key.length() + 2; // key={
        int end = part.lastIndexOf('}');
        return end >= start ? part.substring(start, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
