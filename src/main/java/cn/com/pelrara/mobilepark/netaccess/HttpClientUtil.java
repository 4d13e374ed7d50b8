/*
 * Sends HTTP GET and POST requests through HttpURLConnection and returns the response body either
 * as bytes or as UTF-8 text. doGet and doPost decode the bytes returned by doGet4GetFile and
 * doPost4GetFile. Both of those build a form-encoded string with encode and pass it to request:
 * GET appends it to the URL and POST writes it as the body. A default CookieManager is installed
 * once when the class loads, so cookies set by one response are sent with later requests.
 */
package cn.com.pelrara.mobilepark.netaccess;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * HTTP访问：GET带查询参数，POST带表单参数；会话Cookie在请求之间保持
 */
public class HttpClientUtil {

    /**
     * Connect timeout and read timeout in milliseconds, 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    static {
        // A manager is installed only when none is set, so a handler registered elsewhere is kept.
        // HttpURLConnection reads this JVM-wide handler, and that is what carries cookies between
        // calls.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    /**
     * Joins the pairs as name=value separated by '&', with both parts URL-encoded in UTF-8. A null
     * value becomes an empty value and a null list gives "". For example, [a=1, b="x y"] gives
     * "a=1&b=x+y".
     */
    public static String encode(List<NameValuePair> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    public static String doGet(String url, List<NameValuePair> params) throws Exception {
        byte[] body = doGet4GetFile(url, params);
        // A null body, which comes from a non-200 reply, stays null rather than becoming text.
        return body == null ? null : new String(body, "UTF-8");
    }

    public static String doPost(String url, List<NameValuePair> params) throws Exception {
        byte[] body = doPost4GetFile(url, params);
        return body == null ? null : new String(body, "UTF-8");
    }

    public static byte[] doGet4GetFile(String url, List<NameValuePair> params) throws Exception {
        String query = encode(params);
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        return request(url, "GET", null);
    }

    public static byte[] doPost4GetFile(String url, List<NameValuePair> params) throws Exception {
        // encode never returns null, so a POST always writes a body, even an empty one.
        return request(url, "POST", encode(params));
    }

    /**
     * 应答码不是200时返回null
     */
    private static byte[] request(String url, String method, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            // Only POST passes a form. setDoOutput must come before getOutputStream, and the body
            // is written before getResponseCode, which completes the exchange.
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Any other status, such as 201 or 204, is handled the same way as an error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until the end of the stream and buffers the whole body in memory.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            // Runs whether the method returns bytes, returns null or throws.
            conn.disconnect();
        }
    }
}
