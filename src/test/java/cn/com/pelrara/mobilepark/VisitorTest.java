/*
 * Robolectric tests of visitor registration: the registration form and its park chooser, plate
 * checks, the user with no park to choose, the history list with cancelling, and a visit's detail
 * with its QR pass. Each test logs in first, because the screens load per-user data from the
 * backend. The base class's waitUntil runs the main looper until a reply has reached the screen.
 * Results are checked through visibleTexts, the latest toast, and the next activity the screen
 * started. openVisitorAdd, startedFrom and text are helpers shared by the tests.
 */
package cn.com.pelrara.mobilepark;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.bo.VisitCar;
import cn.com.pelrara.mobilepark.home.MapActivity;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.visitor.MyVisitorListActivity;
import cn.com.pelrara.mobilepark.visitor.VisitorAddActivity;
import cn.com.pelrara.mobilepark.visitor.VisitorHistoryDetailActivity;
import cn.com.pelrara.mobilepark.visitor.VisitorPassportActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Register a visitor car, the visitor history and cancelling a registration, a visit's detail and its pass
 */
public class VisitorTest extends AppTestBase {

    @Test
    public void registerVisitorCarAtAnInvitingPark() throws Exception {
        // openVisitorAdd returns only after the parks have loaded, so the chooser below has rows.
        Activity add = openVisitorAdd();
        add.findViewById(R.id.visitor_park_select_layout).performClick();
        // The park chooser is a popup window, reached through the shadow's latest popup rather
        // than the activity's views.
        ListView parks = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Building row 0 straight from the adapter lets its texts be checked without laying out
        // the list.
        View row = parks.getAdapter().getView(0, null, parks);
        assertEquals("[国贸中心停车场, 北京市朝阳区建国门外大街1号]", visibleTexts(row).toString());
        parks.performItemClick(row, 0, 0);
        assertEquals("国贸中心停车场", text(add, R.id.visitor_park_name));

        EditText plate = (EditText) add.findViewById(R.id.etVisitorPlate);
        // The plate field starts with "京"; append keeps that prefix, and the lowercase letters
        // come back uppercased as "京A54321" in the history.
        assertEquals("京", plate.getText().toString());
        plate.append("a54321");
        ((EditText) add.findViewById(R.id.etVisitorName)).setText("韩梅梅");
        add.findViewById(R.id.visitor_add_submit_btn).performClick();
        // Submitting is asynchronous; the form finishes only after the backend has accepted the
        // registration.
        waitUntil(add::isFinishing);

        Activity history = Robolectric.buildActivity(MyVisitorListActivity.class).setup().get();
        waitUntil(() -> visibleTexts(history.getWindow().getDecorView()).contains("京A54321"));
        // The date is formatted from the test machine's current date, so a registration made now
        // must show today's date.
        assertTrue(visibleTexts(history.getWindow().getDecorView())
                .contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void missingOrMalformedPlateIsNotSent() throws Exception {
        Activity add = openVisitorAdd();
        ((EditText) add.findViewById(R.id.etVisitorPlate)).setText("");
        // An empty plate is rejected with a toast before any request is sent.
        add.findViewById(R.id.visitor_add_submit_btn).performClick();
        assertEquals("请填写车牌！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etVisitorPlate)).setText("京a123");
        add.findViewById(R.id.visitor_add_submit_btn).performClick();
        // "京a123" is too short; the toast quotes it uppercased.
        assertEquals("车牌号:京A123 格式错误，请重新填写。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutInvitingParkNoFormAndGoMap() throws Exception {
        // User 2 has no park to choose, so the form is replaced by the no-park layout.
        logIn("13800000002", "654321");
        Activity add = Robolectric.buildActivity(VisitorAddActivity.class).setup().get();
        waitUntil(() -> add.findViewById(R.id.rlyNoFavorite).getVisibility() == View.VISIBLE);
        assertEquals("请选择停车场", text(add, R.id.visitor_park_name));
        assertEquals(View.GONE, add.findViewById(R.id.visitor_add_submit_btn).getVisibility());
        add.findViewById(R.id.btn_go_map).performClick();
        // Its map button must start MapActivity.
        assertEquals(MapActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsRegistrationsAndCancelsOneNotYetVisited() throws Exception {
        Activity add = openVisitorAdd();
        // The title's right button opens the history.
        add.findViewById(R.id.iv_title_right).performClick();
        Activity history = startedFrom(add, MyVisitorListActivity.class);
        View screen = history.getWindow().getDecorView();
        waitUntil(() -> visibleTexts(screen).contains("京Q12345"));
        // These texts come in the same reply as 京Q12345, so one wait covers them.
        assertTrue(visibleTexts(screen).containsAll(asList("京N66666", "暂未来访", "2小时")));

        ListView list = (ListView) history.findViewById(R.id.xListView);
        View reserved = null;
        // Only rows that have been laid out are children of the list, so the search looks among
        // the visible rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains("京Q12345")) {
                reserved = list.getChildAt(i);
            }
        }
        reserved.findViewById(R.id.my_visitor_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !visibleTexts(screen).contains("京Q12345"));
        assertEquals("访客预约取消成功！", ShadowToast.getTextOfLatestToast());
        // 京N66666 is still listed, so only the chosen registration was cancelled.
        assertTrue(visibleTexts(screen).contains("京N66666"));
    }

    @Test
    public void visitDetailShowsPassAndCancels() throws Exception {
        logIn("13800000001", "123456");
        // nothing in the program opens the detail yet: the test hands it the stand-in's registration 2 as a caller would
        VisitCar visit = DataAccessFacade.gson.fromJson("{visitID: 2, parkID: 1, parkName: '国贸中心停车场', plate: '京Q12345',"
                + " carUnit: '赵六', visitorType: 1, visitState: 4, visitTimeType: 0, visitTime: '2030-01-02', qrcode: 'VISIT-2'}", VisitCar.class);
        // The detail receives the visit as the "visitCar" extra, built from registration 2 with
        // qrcode VISIT-2.
        Activity detail = Robolectric.buildActivity(VisitorHistoryDetailActivity.class,
                new Intent(app, VisitorHistoryDetailActivity.class).putExtra("visitCar", visit)).setup().get();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(asList("赵六", "未到访", "未到期")));

        // btn_ok opens the pass screen.
        detail.findViewById(R.id.btn_ok).performClick();
        Activity pass = startedFrom(detail, VisitorPassportActivity.class);
        assertTrue(visibleTexts(pass.getWindow().getDecorView()).containsAll(asList("国贸中心停车场", "赵六")));
        Bitmap qr = ((BitmapDrawable) ((ImageView) pass.findViewById(R.id.iv_passport_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The pass's QR image is copied to ARGB pixels and decoded with ZXing; it must read the
        // visit's qrcode field.
        assertEquals("VISIT-2", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // The detail's title right button cancels the visit; the state label changes once the
        // backend replies.
        detail.findViewById(R.id.tv_title_right).performClick();
        waitUntil(() -> "已取消".equals(text(detail, R.id.tv_state)));
        assertEquals("取消登记成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logs in and opens the visitor registration as the personal centre does (no park handed over), once its parks came
     */
    private Activity openVisitorAdd() throws Exception {
        // openMyPage logs in as the default user and waits for the personal centre's entries
        // before the "访客登记" entry is tapped.
        Activity add = openEntry(openMyPage(), "访客登记", VisitorAddActivity.class);
        waitUntil(() -> add.findViewById(R.id.visitor_add_submit_btn).getVisibility() == View.VISIBLE);
        return add;
    }

    private static Activity startedFrom(Activity from, Class<? extends Activity> cls) {
        // Takes the next activity that from started, checks its class, and builds it with that
        // same intent so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
