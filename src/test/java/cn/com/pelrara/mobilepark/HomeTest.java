/*
 * Tests of the layers under the home and of one home detail. DataAccessFacade turns a reply's JSON
 * envelope into a ResultInfo, with typed data and a failing result for malformed input.
 * NetUtil.request routes each call to one of three callbacks, given in the order response, error,
 * no network, depending on whether the reply arrived, the server failed, or no network is active.
 * The last test checks the weather icon's fallback when the weather reply names no condition.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the home rests on: the reply envelope and NetUtil's callbacks.
 */
public class HomeTest extends AppTestBase {

    /**
     * A single shared facade instance is used by the parsing tests.
     */
    private final DataAccessFacade facade = DataAccessFacade.getInstance();

    @Test
    public void replyEnvelopeBecomesTypedData() {
        ResultInfo result = facade.jsonString2ResultInfo(
                "{\"success\":true,\"login\":true,\"message\":\"ok\",\"data\":{\"billList\":[{\"type\":20,\"total\":12.5,"
                        + "\"createTime\":\"2026-12-01 08:30:00\"}]}}");
        assertTrue(result.isSuccess());
        assertTrue(result.isLogin());
        assertEquals("ok", result.getMessage());
        // The "billList" entry comes back already converted into AppBill objects, not raw JSON
        // maps.
        AppBill bill = ((List<AppBill>) result.getData().get("billList")).get(0);
        assertEquals(20, bill.getType());
        // The total is read through doubleValue, so 12.5 is compared with a tolerance rather than
        // by exact type.
        assertEquals(12.5, bill.getTotal().doubleValue(), 0.001);
        // the result is usable under both of its names
        assertTrue(result instanceof cn.com.pelrara.mobilepark.netaccess.ResultInfo);
    }

    @Test
    public void badRepliesFail() {
        // An empty reply still yields a result rather than an exception, carrying the fixed error
        // message 查询错误.
        assertEquals("查询错误", facade.jsonString2ResultInfo("").getMessage());
        // A top-level JSON array is not an envelope, so the result fails.
        assertFalse(facade.jsonString2ResultInfo("[1,2]").isSuccess());
        // The string "true" is not taken as the boolean success flag.
        assertFalse(facade.jsonString2ResultInfo("{\"success\":\"true\"}").isSuccess());
    }

    @Test
    public void netUtilAnswersReplyFailureOrNoNetwork() throws Exception {
        // One slot per callback: response, error and no network.
        final Object[] got = new Object[3];
        Map<String, String> params = new HashMap<String, String>();
        params.put("coordX", "116.408");
        params.put("coordY", "39.9045");
        params.put("cityName", "北京市");
        NetUtil.request(app, NetUrl.getLocationInfoUrl(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // Only the data map of a successful reply reaches the response listener.
                got[0] = result.getData().get("parkCount");
            }
        }, null, null);
        waitUntil(() -> got[0] != null);
        // toString makes the check independent of whether parkCount is parsed as a number or a
        // string.
        assertEquals("2", got[0].toString());

        // With the test server stopped, the same request reaches the error listener instead of the
        // response listener.
        server.stop();
        NetUtil.request(app, NetUrl.getLocationInfoUrl(), params, null, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                got[1] = message;
            }
        }, null);
        waitUntil(() -> got[1] != null);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        // An inactive default network and no active network info together make NetUtil take its
        // no-network path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NetUtil.request(app, NetUrl.getLocationInfoUrl(), params, null, null, () -> got[2] = "no network");
        // No wait is needed here: the no-network callback has already run before request returns.
        assertEquals("no network", got[2]);
    }

    @Test
    public void weatherWithoutAConditionShowsTheUnknownIcon() throws Exception {
        givePosition(23.1291, 113.2644, "广州市", "天河区"); // the stand-in's weather of 广州市 names no condition
        Activity home = Robolectric.buildActivity(launcher()).setup().get();
        TextView temperature = (TextView) home.findViewById(R.id.tv_temperature);
        waitUntil(() -> {
            // Started services are run on each poll, so the weather reply can arrive during the
            // wait.
            runStartedServices();
            // The temperature arriving shows the weather reply has been applied before the icon is
            // checked.
            return "30℃".equals(temperature.getText().toString());
        });
        ImageView weather = (ImageView) home.findViewById(R.id.iv_weather);
        // getCreatedFromResId identifies the icon by the resource it was created from, here the
        // unknown-weather drawable.
        assertEquals(R.drawable.weather_unknown, shadowOf(weather.getDrawable()).getCreatedFromResId());
    }
}
