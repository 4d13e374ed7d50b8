/*
 * Starts the app's launcher activity with the device placed by givePosition, runs the services it
 * asks for, waits until the home screen shows its park and traffic-limit texts, and prints every
 * visible text. The position comes from the system properties start.lat, start.lng and start.city,
 * and the expected texts are checked only when start.lat is not given, since they depend on the
 * default position.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.home.V3HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The start: opens the launcher at a position near two of the stand-in's parks and prints what the home screen shows.
 * Position: -Dstart.lat, -Dstart.lng, -Dstart.city (default: Beijing, next to park 1).
 */
public class AppStart extends AppTestBase {

    @Test
    public void homeShowsNearbyParksAndWeather() throws Exception {
        givePosition(Double.parseDouble(System.getProperty("start.lat", "39.9045")),
                Double.parseDouble(System.getProperty("start.lng", "116.4080")),
                System.getProperty("start.city", "北京市"), "东城区");
        Class<? extends Activity> launcher = launcher();
        // The manifest's launcher must be the V3 home, because the view ids looked up below belong
        // to it.
        assertEquals(V3HomeActivity.class, launcher);

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
        final Activity home = controller.get();
        // Started services are only recorded under Robolectric; runStartedServices creates and
        // starts them so their work can reach the screen.
        runStartedServices();
        final TextView nearParks = (TextView) home.findViewById(R.id.tv_near_parks);
        final TextView limit = (TextView) home.findViewById(R.id.tv_limit_num);
        // Replies arrive from other threads, so this idles the main looper and polls until both
        // texts appear, failing after 10 s.
        waitUntil(() -> nearParks.getText().toString().contains("停车场") && limit.getText().toString().contains("限行"));

        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        System.out.println("== " + launcher.getSimpleName() + " shows ==");
        for (String text : texts) {
            System.out.println(text);
        }
        if (System.getProperty("start.lat") == null) {
            assertTrue(texts.contains("附近1000米内有2个停车场"));
            assertTrue(texts.contains("1和6限行"));
            assertTrue(texts.contains("多云转晴"));
        }
    }
}
