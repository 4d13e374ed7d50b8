package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.confusion.TimerTickRunnable;
import cn.com.pelrara.mobilepark.home.NewHomeActivity;
import cn.com.pelrara.mobilepark.home.NewHomeFragment;
import cn.com.pelrara.mobilepark.home.NewHomeFragment2;
import cn.com.pelrara.mobilepark.receiver.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

/**
 * The older home (G1), started directly: nothing in the program routes to it.
 */
public class NewHomeTest extends AppTestBase {

    /**
     * The device is in Beijing, and its position is already known when the home opens.
     */
    private NewHomeActivity openHome() {
        givePosition(39.9045, 116.408, "北京市", "东城区");
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        return Robolectric.buildActivity(NewHomeActivity.class).setup().get();
    }

    @Test
    public void nearParkTileCountsParksThenShowsTheLimitDigits() throws Exception {
        NewHomeActivity home = openHome();
        final TextView limit = home.findViewById(R.id.tv_limit_num);
        waitUntil(() -> {
            runStartedServices();
            return limit.getVisibility() == View.VISIBLE && limit.getText().length() > 0;
        });
        assertEquals("附近1000m内有2个停车场", ((TextView) home.findViewById(R.id.tv_near_parkNum)).getText().toString());
        assertEquals("1/6号限行", limit.getText().toString());
    }

    @Test
    public void orderTileShowsTheCarsStayAndAmountAndCountsOnEveryMinute() throws Exception {
        logIn("13800000001", "123456");
        shadowOf(app).clearStartedServices();
        NewHomeActivity home = openHome();
        final TextView stay = home.findViewById(R.id.tv_car_stay_time);
        waitUntil(() -> {
            runStartedServices();
            return stay.getText().length() > 0;
        });
        assertTrue(visibleTexts(home.findViewById(R.id.fly_part4)).containsAll(
                Arrays.asList("京A12345", "停放时长", "1小时35分钟", "10.00元")));

        // the stay timer of this home counts the minute that has begun and shows it when the minute is over
        final NewHomeFragment2 fragment = (NewHomeFragment2) home.getSupportFragmentManager().findFragmentById(R.id.main_activity_home);
        NewHomeFragment2.TimerThread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NewHomeFragment2.TimerThread
                    && ((NewHomeFragment2.TimerThread) thread).ownerOf((NewHomeFragment2.TimerThread) thread) == fragment) {
                timer = (NewHomeFragment2.TimerThread) thread;
            }
        }
        assertNotNull(timer);
        waitUntil(() -> NewHomeFragment2.getParkedMinutes(fragment) == 96);
        new TimerTickRunnable(timer).run();
        assertEquals("1小时36分钟", stay.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tile's pixels
    public void mapTileShowsTheStaticMapAroundTheLeaves() throws Exception {
        NewHomeActivity home = openHome();
        final ImageView map = home.findViewById(R.id.img_baiduMap);
        // where the leaves' mask is clear, the map the renderer's stand-in drew (one colour) shows
        waitUntil(() -> {
            runStartedServices();
            return map.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) map.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFE8E2D0;
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tilesEndInsideTheScreenAboveTheBillRowOnceTheSecondHasGrown() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the tiles turn in, then the second grows and all move
        int[] row = new int[2];
        home.findViewById(R.id.right_part_3).getLocationOnScreen(row);
        for (int id : new int[]{R.id.fly_part1, R.id.fly_part2, R.id.fly_part3, R.id.fly_part4}) {
            View tile = home.findViewById(id);
            int[] at = new int[2];
            tile.getLocationOnScreen(at);
            assertTrue(at[0] >= 0 && at[0] + tile.getWidth() <= 1080 && at[1] >= 0 && at[1] + tile.getHeight() <= row[1]);
        }
    }

    @Test
    public void bannerOfTheOlderHomeTurnsEveryFiveSecondsInALoop() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        NewHomeFragment fragment = new NewHomeFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_home, fragment).commitNow();
        ViewPager banner = fragment.getView().findViewById(R.id.main_activity_head_vp);
        // four pictures, with the last one before and the first one after them
        assertEquals(6, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        for (int page = 2; page <= 4; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(page, banner.getCurrentItem());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
    }
}
