/*
 * Robolectric tests start NewHomeActivity directly and check its tiles, the stay timer, the
 * unpaid-bill countdown, the map tile, the tile layout and the older fragment's banner. Before the
 * home is built, a position is given and LocationService is started, so the home opens with a
 * known place. Work that the home hands to services runs only when runStartedServices is called
 * inside the waitUntil loops. Timer and countdown threads are found among all live JVM threads and
 * filtered to the fragment under test, so threads left by other instances are not counted.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The older home (G1), started directly: nothing in the program routes to it.
 */
public class NewHomeTest extends AppTestBase {

    /**
     * The device is in Beijing, and its position is already known when the home opens.
     */
    private NewHomeActivity openHome() {
        return startHome().get();
    }

    private ActivityController<NewHomeActivity> startHome() {
        // The position must exist and the service must have run before the activity is built,
        // otherwise the home opens without a place.
        givePosition(39.9045, 116.408, "北京市", "东城区");
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        return Robolectric.buildActivity(NewHomeActivity.class).setup();
    }

    private static NewHomeFragment2 fragment(NewHomeActivity home) {
        // The home's fragment is the one held in the main container, cast to the second fragment
        // class.
        return (NewHomeFragment2) home.getSupportFragmentManager().findFragmentById(R.id.main_activity_home);
    }

    /**
     * The fragment's running threads of this kind (TimerThread, CountdownThread)
     */
    private static List<Thread> threads(NewHomeFragment2 fragment, Class<? extends Thread> kind) {
        List<Thread> found = new ArrayList<Thread>();
        // getAllStackTraces returns a snapshot of live threads only, so a thread that has ended is
        // no longer found.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // kind must be TimerThread or CountdownThread: any thread that is not a TimerThread is
            // cast to CountdownThread to look up its owner.
            if (kind.isInstance(thread) && fragment == (thread instanceof NewHomeFragment2.TimerThread
                    ? NewHomeFragment2.TimerThread.ownerOf((NewHomeFragment2.TimerThread) thread)
                    : NewHomeFragment2.CountdownThread.ownerOf((NewHomeFragment2.CountdownThread) thread))) {
                found.add(thread);
            }
        }
        return found;
    }

    @Test
    public void nearParkTileCountsParksThenShowsTheLimitDigits() throws Exception {
        NewHomeActivity home = openHome();
        final TextView limit = home.findViewById(R.id.tv_limit_num);
        waitUntil(() -> {
            // Each round can start further services, so the queue is run again on every poll.
            runStartedServices();
            return limit.getVisibility() == View.VISIBLE && limit.getText().length() > 0;
        });
        assertEquals("附近1000m内有2个停车场", ((TextView) home.findViewById(R.id.tv_near_parkNum)).getText().toString());
        assertEquals("1/6号限行", limit.getText().toString());
    }

    @Test
    public void orderTileShowsTheCarsStayAndAmountAndCountsOnEveryMinute() throws Exception {
        logIn("13800000001", "123456");
        // Services queued by the login are dropped, so only those the home starts get run.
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
        final NewHomeFragment2 fragment = fragment(home);
        // Exactly one stay timer must belong to this fragment.
        assertEquals(1, threads(fragment, NewHomeFragment2.TimerThread.class).size());
        NewHomeFragment2.TimerThread timer = (NewHomeFragment2.TimerThread) threads(fragment, NewHomeFragment2.TimerThread.class).get(0);
        // The car has stayed 1 h 35 min, and the minute that has begun counts, so 95 + 1 = 96.
        waitUntil(() -> NewHomeFragment2.getParkedMinutes(fragment) == 96);
        // Running the tick directly avoids waiting a real minute, and it must show the 96 minutes
        // as 1小时36分钟.
        new TimerTickRunnable(timer).run();
        assertEquals("1小时36分钟", stay.getText().toString());
    }

    @Test
    public void closingTheHomeEndsTheStayTimer() throws Exception {
        logIn("13800000001", "123456");
        shadowOf(app).clearStartedServices();
        ActivityController<NewHomeActivity> home = startHome();
        final NewHomeFragment2 fragment = fragment(home.get());
        waitUntil(() -> {
            runStartedServices();
            return !threads(fragment, NewHomeFragment2.TimerThread.class).isEmpty();
        });
        Thread timer = threads(fragment, NewHomeFragment2.TimerThread.class).get(0);
        // The whole lifecycle is run down to destroy, after which the fragment's timer thread must
        // end.
        home.pause().stop().destroy();
        waitUntil(() -> !timer.isAlive());
    }

    @Test
    public void aCountdownThatEndsAsksAgainForTheShownCarAndALaterBillCountsDownAgain() throws Exception {
        logIn("13800000004", "444444");
        shadowOf(app).clearStartedServices();
        // 京E13579 left without paying, and its amount is valid for 6 s more
        Object bill = storeBill("B202400005");
        // One valid minute is 60 s; created 54 s ago, the amount has 60 − 54 = 6 s left.
        setField(bill, "amountValidMinutes", 1);
        setField(bill, "created", new Date(System.currentTimeMillis() - 54000));
        NewHomeActivity home = openHome();
        final NewHomeFragment2 fragment = fragment(home);
        final TextView plate = home.findViewById(R.id.tv_plate_info);
        // the tiles turn in, then the search through the cars finds the bill of the second car
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> {
            runStartedServices();
            return "京E13579".equals(plate.getText().toString())
                    && !threads(fragment, NewHomeFragment2.CountdownThread.class).isEmpty();
        });
        Thread first = threads(fragment, NewHomeFragment2.CountdownThread.class).get(0);
        waitUntil(() -> !first.isAlive());
        // The counter sits in an array so the lambda below reads the count as it grows.
        int[] replies = countReplies("cn.com.pelrara.mobilepark.BROADCAST_ASK_ORDER_FOR_HOME");
        waitUntil(() -> {
            runStartedServices();
            return replies[0] > 0;
        });
        // After the countdown ends and the home asks again, the same car stays on screen.
        assertEquals("京E13579", plate.getText().toString());

        // the server renews the bill, and the home shown again gets it
        setField(bill, "created", new Date());
        fragment.setUserVisibleHint(true);
        waitUntil(() -> {
            runStartedServices();
            return !threads(fragment, NewHomeFragment2.CountdownThread.class).isEmpty();
        });
    }

    @Test
    public void becomingVisibleWithoutACarAsksForNoOrder() {
        NewHomeFragment2 fragment = fragment(openHome());
        shadowOf(app).clearStartedServices();
        fragment.setUserVisibleHint(true);
        // With no car, becoming visible starts no service.
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void mapTileStaysEmptyWhenTheMapDoesNotDownload() throws Exception {
        // Connections through port 1 fail, so the map download yields nothing and the fragment
        // logs it.
        System.setProperty("http.proxyPort", "1"); // nothing answers there
        ImageView map = openHome().findViewById(R.id.img_baiduMap);
        Drawable before = map.getDrawable();
        waitUntil(() -> {
            runStartedServices();
            return ShadowLog.getLogsForTag(NewHomeFragment2.class.getSimpleName()).stream()
                    .anyMatch(log -> "baiduMap is null".equals(log.msg));
        });
        // Posted UI work is run so that any late change to the drawable would show before the
        // comparison.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, map.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tile's pixels
    public void mapTileShowsTheStaticMapAroundTheLeaves() throws Exception {
        // Native graphics mode gives real pixels, so the colour read below is what the tile drew.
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
        // Only the bill row's top edge, row[1], is used as the lower bound for the tiles.
        home.findViewById(R.id.right_part_3).getLocationOnScreen(row);
        for (int id : new int[]{R.id.fly_part1, R.id.fly_part2, R.id.fly_part3, R.id.fly_part4}) {
            View tile = home.findViewById(id);
            int[] at = new int[2];
            tile.getLocationOnScreen(at);
            // At xxhdpi the density is 3, so 360dp is 1080 pixels of screen width.
            assertTrue(at[0] >= 0 && at[0] + tile.getWidth() <= 1080 && at[1] >= 0 && at[1] + tile.getHeight() <= row[1]);
        }
    }

    @Test
    public void bannerOfTheOlderHomeTurnsEveryFiveSecondsInALoop() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        NewHomeFragment fragment = new NewHomeFragment();
        // commitNow swaps in the older fragment at once, so its view exists on the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_home, fragment).commitNow();
        ViewPager banner = fragment.getView().findViewById(R.id.main_activity_head_vp);
        // four pictures, with the last one before and the first one after them
        assertEquals(6, banner.getAdapter().getCount());
        // Index 1 is the first real picture, just after the copy of the last one.
        assertEquals(1, banner.getCurrentItem());
        // Each five seconds of looper time turns the banner one page on, through pages 2 to 4.
        for (int page = 2; page <= 4; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(page, banner.getCurrentItem());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the fourth picture, the next turn lands on index 1 again rather than staying on
        // the copy at index 5.
        assertEquals(1, banner.getCurrentItem());
    }
}
