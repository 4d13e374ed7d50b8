/*
 * Exercises the map and park features under Robolectric from a launcher placed at a fixed Beijing
 * position. The tests cover nearby and searched park lists, search-box suggestions fed by a
 * started service, naming the position, a park's detail with navigation and favourites, and the
 * log-in, empty-search and no-network cases. home, nearbyParks and detailOfFirst chain each step
 * from the previous screen. open builds whichever activity the app started last, asserting its
 * class first. Services the app starts are run explicitly with runStartedServices, and replies are
 * awaited with waitUntil.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.Park;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.home.HomeActivity;
import cn.com.pelrara.mobilepark.home.MapActivity;
import cn.com.pelrara.mobilepark.login.LoginActivity;
import cn.com.pelrara.mobilepark.park.ParkDetailInforActivity;
import cn.com.pelrara.mobilepark.park.ParkFavoriteActivity;
import cn.com.pelrara.mobilepark.receiver.LocationService;
import cn.com.pelrara.util.view.ParkEditText;

import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.park.BaiduGuideActivity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nearby parks and destination search from the home, a park's detail with navigation, favourite parks
 */
public class MapTest extends AppTestBase {

    /**
     * The list's Park items are compared by name in adapter order, and the second name must also
     * be rendered as text in the list.
     */
    @Test
    public void nearbyCardListsTheParksAroundThePosition() throws Exception {
        Activity map = nearbyParks(home());
        assertEquals(Arrays.asList("国贸中心停车场", "东方广场停车场"), names(map, R.id.lv_parks));
        assertTrue(visibleTexts(map.findViewById(R.id.lv_parks)).contains("东方广场停车场"));
    }

    /**
     * A search action on the home's destination field opens the map listing the matching parks,
     * here the two whose names contain 广场.
     */
    @Test
    public void destinationSearchListsTheMatchingParks() throws Exception {
        EditText destination = (EditText) home().findViewById(R.id.et_destination);
        destination.setText("广场");
        destination.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity map = open(MapActivity.class);
        waitUntil(() -> list(map, R.id.lv_parks).getCount() > 0);
        assertEquals(Arrays.asList("东方广场停车场", "人民广场停车场"), names(map, R.id.lv_parks));
    }

    /**
     * Typing into the focused box starts a service. Once the test runs it, the box's adapter and
     * its projs list hold the two matching names.
     */
    @Test
    public void searchBoxOffersParkNamesFromTheServer() throws Exception {
        ParkEditText box = (ParkEditText) nearbyParks(home()).findViewById(R.id.et_search);
        box.requestFocus();
        box.setText("广场");
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        waitUntil(() -> box.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("东方广场停车场", "人民广场停车场"), box.projs);
    }

    /**
     * The map is destroyed after the box has started its service but before that service runs. A
     * reply still arrives, yet the box's projs stays empty.
     */
    @Test
    public void searchBoxClosedWhileFocusedTakesNoLaterReply() throws Exception {
        home().findViewById(R.id.ll_home_near_part).performClick();
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ParkEditText box = (ParkEditText) map.get().findViewById(R.id.et_search);
        box.requestFocus();
        box.setText("广场");
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        map.pause().stop().destroy();
        // The count is read through replies[0] because a lambda can only capture an effectively
        // final local; the array reference stays fixed while its element changes.
        int[] replies = countReplies(Constant.BROADCAST_AUTOCOMPLETE_PARKS);
        runStartedServices();
        waitUntil(() -> replies[0] > 0);
        assertTrue(box.projs.isEmpty());
    }

    /**
     * Starting LocationService directly sets the current city to 北京市. HostGeocoder.caller, the
     * thread compared here, must differ from the main looper's thread.
     */
    @Test
    public void thePositionIsNamedOffTheMainThread() throws Exception {
        givePosition(39.9045, 116.4080, "北京市", "东城区");
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        waitUntil(() -> "北京市".equals(UserConfig.getCurrentCity()));
        assertNotEquals(Looper.getMainLooper().getThread(), HostGeocoder.caller);
    }

    /**
     * The first nearby park's detail shows its name, its address and a distance of 61 metres from
     * the given position. The navigate button starts BaiduGuideActivity with a BNRoutePlanNode as
     * a serializable extra.
     */
    @Test
    public void parkOpensItsDetailAndNavigatesThere() throws Exception {
        Activity detail = detailOfFirst(nearbyParks(home()), R.id.lv_parks);
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("国贸中心停车场", "北京市朝阳区建国门外大街1号", "距离61米")));

        detail.findViewById(R.id.btn_navigate).performClick();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BaiduGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getSerializableExtra(Constant.KEY_ROUTE_PLAN_NODE) instanceof BNRoutePlanNode);
    }

    /**
     * With one favourite seeded, the detail's button flips between 取消收藏 and 收藏. Each change
     * reaches the favourites list only after that list is paused and resumed.
     */
    @Test
    public void detailAddsAndRemovesAFavouriteTheListShows() throws Exception {
        givePosition(39.9045, 116.4080, "北京市", "东城区");
        ActivityController<ParkFavoriteActivity> favorites = Robolectric.buildActivity(ParkFavoriteActivity.class,
                tapEntry(openMyPage(), "收藏的车场", ParkFavoriteActivity.class)).setup();
        waitUntil(() -> list(favorites.get(), R.id.lv_favorite).getCount() == 1);
        assertEquals(Arrays.asList("中关村停车场"), names(favorites.get(), R.id.lv_favorite));

        Activity detail = detailOfFirst(favorites.get(), R.id.lv_favorite);
        TextView favorite = (TextView) detail.findViewById(R.id.btn_favorite);
        waitUntil(() -> "取消收藏".equals(favorite.getText().toString()));
        favorite.performClick();
        waitUntil(() -> "收藏".equals(favorite.getText().toString()));
        assertTrue(cancelBroadcastSent());
        // After resuming, the list no longer holds the park and shows its empty text.
        favorites.pause().resume();
        waitUntil(() -> list(favorites.get(), R.id.lv_favorite).getCount() == 0);
        assertTrue(visibleTexts(favorites.get().getWindow().getDecorView()).contains("暂无收藏的停车场"));

        favorite.performClick();
        waitUntil(() -> "取消收藏".equals(favorite.getText().toString()));
        favorites.pause().resume();
        waitUntil(() -> list(favorites.get(), R.id.lv_favorite).getCount() == 1);
    }

    /**
     * The row's own cancel control removes the park from the list, shows a toast and sends the
     * same cancel broadcast as the detail's button.
     */
    @Test
    public void favouriteListRemovesAPark() throws Exception {
        givePosition(39.9045, 116.4080, "北京市", "东城区");
        Activity favorites = openEntry(openMyPage(), "收藏的车场", ParkFavoriteActivity.class);
        ListView list = list(favorites, R.id.lv_favorite);
        waitUntil(() -> list.getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel_favorite).performClick();
        waitUntil(() -> list.getCount() == 0);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelBroadcastSent());
    }

    /**
     * Not logged in, the favourites screen finishes at once and starts log-in with loginForFunc
     * set to the favourites request code; without that extra, getIntExtra would return its default
     * of 0 and fail the check. The detail's favourite button also starts log-in.
     */
    @Test
    public void favouritesNeedALogIn() throws Exception {
        // the G2 home's side menu opens the favourites whether logged in or not
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.rl_l_park_favorite).performClick();
        Activity favorites = open(ParkFavoriteActivity.class);
        assertTrue(favorites.isFinishing());
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(Constant.HOME_REQUESTCODE_FAVORITE, toLogin.getIntExtra("loginForFunc", 0));

        Activity detail = detailOfFirst(nearbyParks(home()), R.id.lv_parks);
        detail.findViewById(R.id.btn_favorite).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptySearchAsksForADestinationAndNoMatchSaysSo() throws Exception {
        ((EditText) home().findViewById(R.id.et_destination)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search still starts the map, which shows the 请输入目的地 toast once it opens.
        Activity map = open(MapActivity.class);
        assertEquals("请输入目的地", ShadowToast.getTextOfLatestToast());

        EditText box = (EditText) map.findViewById(R.id.et_search);
        box.setText("火星");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView noPark = (TextView) map.findViewById(R.id.tv_no_park);
        // A name that matches no park shows the no-park text and leaves the list empty.
        waitUntil(() -> noPark.isShown());
        assertEquals("没有找到相关停车场", noPark.getText().toString());
        assertEquals(0, list(map, R.id.lv_parks).getCount());
    }

    /**
     * The network is switched off after the home is built and before the map opens, so the map
     * opens without a connection, shows the network toast and lists nothing.
     */
    @Test
    public void withoutNetworkTheMapSaysSo() throws Exception {
        Activity home = home();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.ll_home_near_part).performClick();
        Activity map = open(MapActivity.class);
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(map, R.id.lv_parks).getCount());
    }

    /**
     * The launcher at a position in Beijing next to parks 1 and 2, its location found
     */
    private Activity home() throws Exception {
        // The position is given before the launcher exists. runStartedServices then runs the
        // services the home started during setup.
        givePosition(39.9045, 116.4080, "北京市", "东城区");
        Activity home = Robolectric.buildActivity(launcher()).setup().get();
        runStartedServices();
        return home;
    }

    /**
     * The home's nearby card opens the map, which lists the parks near the position
     */
    private Activity nearbyParks(Activity home) throws Exception {
        // The click only records an intent; open builds the map from it.
        home.findViewById(R.id.ll_home_near_part).performClick();
        Activity map = open(MapActivity.class);
        waitUntil(() -> list(map, R.id.lv_parks).getCount() > 0);
        return map;
    }

    /**
     * Taps the list's first park and opens the detail it asks for
     */
    private Activity detailOfFirst(Activity screen, int listId) {
        ListView list = list(screen, listId);
        // Clicks position 0 with a newly built row view and id 0, then opens the detail activity
        // that the click started.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return open(ParkDetailInforActivity.class);
    }

    /**
     * Starts the activity the app asked for last, which must be of this class
     */
    private <T extends Activity> T open(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls take the
        // started activities in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView list(Activity screen, int listId) {
        return (ListView) screen.findViewById(listId);
    }

    /**
     * Every item is cast to Park, so a list holding any other item type throws ClassCastException.
     */
    private static List<String> names(Activity screen, int listId) {
        ListAdapter adapter = list(screen, listId).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Park) adapter.getItem(i)).getParkName());
        }
        return names;
    }

    /**
     * Checks every broadcast the application has sent during the test, not only those sent since
     * the last check.
     */
    private boolean cancelBroadcastSent() {
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Constant.BROADCAST_CANCEL_FAVORITE_PARK_SUCCESS.equals(i.getAction()));
    }
}
