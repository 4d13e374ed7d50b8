/*
 * Drives the invoice screens under Robolectric and checks their lists, totals, toasts, dialogs and
 * started intents against the data the test's server returns. Every screen is reached through the
 * personal centre's invoice menu. The helper open logs in and builds that menu once per test,
 * caching it in menu, then taps one menu row and builds the activity the tap started.
 * openFirstInvoice goes one step further and opens the detail of the history's only invoice.
 * Replies arrive asynchronously, so each is met with a waitUntil condition before the assertions
 * that read it.
 */
package cn.com.pelrara.mobilepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.account.MyPageActivity;
import cn.com.pelrara.mobilepark.invoice.InvoiceBillListActivity;
import cn.com.pelrara.mobilepark.invoice.InvoiceHistoryActivity;
import cn.com.pelrara.mobilepark.invoice.InvoiceTempBillSelectorActivity;
import cn.com.pelrara.mobilepark.invoice.InvoiceTempBillWebActivity;
import cn.com.pelrara.mobilepark.invoice.MyInvoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Invoices from the personal centre's 我的发票: bills to invoice (roadside, and a park's by plate), issuing an invoice, the
 * invoice history and its detail, and the invoice's web page with its PDF
 */
public class InvoiceTest extends AppTestBase {

    /**
     * Invoice menu activity, built by the first open call of a test and reused by later calls in
     * the same test. JUnit 4 creates a new instance for each test method, so every test starts
     * with this null and logs in once.
     */
    private MyInvoiceActivity menu;

    /**
     * Two roadside bills, 12.50 and 7.50, are listed with their months. Selecting all gives a
     * 20.00 total. Once the invoice is issued, the history holds two invoices and the roadside
     * list shows its empty view.
     */
    @Test
    public void roadsideBillsChosenTogetherAreIssuedAsOneInvoice() throws Exception {
        InvoiceBillListActivity list = open(R.id.rl_roadside, InvoiceBillListActivity.class);
        ListView bills = (ListView) list.findViewById(R.id.lv_invoice_bill);
        waitUntil(() -> bills.getAdapter().getCount() == 2);
        // monthDaysAgo builds the month label a row shows for a bill dated that many days back, so
        // these checks hold on whatever day the test runs.
        assertTrue(rowTexts(bills, 0).containsAll(Arrays.asList(monthDaysAgo(3), "陆家嘴路边停车", "12.50")));
        assertTrue(rowTexts(bills, 1).containsAll(Arrays.asList(monthDaysAgo(40), "陆家嘴路边停车", "7.50")));

        // Issuing with nothing selected is refused with a toast before any form opens.
        list.findViewById(R.id.btn_invoice_issue).performClick();
        assertEquals("请选择要开票的账单", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.cb_select_all).performClick();
        assertEquals("合计：20.00元", ((TextView) list.findViewById(R.id.tv_invoice_total)).getText().toString());
        list.findViewById(R.id.btn_invoice_issue).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the form with an empty title field is refused with a toast and the dialog
        // stays up, so the same form is filled in and confirmed again below.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_invoice_title)).setText("北京某某科技有限公司");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A successful issue finishes the bill list, so the test waits on isFinishing before it
        // reads the success toast.
        waitUntil(list::isFinishing);
        assertEquals("开票成功", ShadowToast.getTextOfLatestToast());

        InvoiceHistoryActivity history = open(R.id.rl_invoice_history, InvoiceHistoryActivity.class);
        ListView invoices = (ListView) history.findViewById(R.id.lv_invoice_history);
        // Two rows: the invoice just issued, which row 0 must match, and the one the user already
        // had.
        waitUntil(() -> invoices.getAdapter().getCount() == 2);
        assertTrue(rowTexts(invoices, 0).containsAll(Arrays.asList("北京某某科技有限公司", "20.00元")));
        // This open reuses the cached menu, so there is no second log-in. With both bills now
        // invoiced, the roadside list only shows its empty view.
        InvoiceBillListActivity again = open(R.id.rl_roadside, InvoiceBillListActivity.class);
        waitUntil(() -> again.findViewById(R.id.tv_invoice_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Park bills are reached by picking one of the user's parks together with its plate. Their
     * list hides select-all, and a bill from another management company cannot join a selection
     * that already holds one.
     */
    @Test
    public void aParksBillsComeByPlateAndOnlyThoseOfOneCompanyGoTogether() throws Exception {
        InvoiceTempBillSelectorActivity selector = open(R.id.rl_tongtong_park, InvoiceTempBillSelectorActivity.class);
        ListView parks = (ListView) selector.findViewById(R.id.lv_invoice_park);
        waitUntil(() -> parks.getAdapter().getCount() == 2);
        // The adapter holds plain strings: the park name and the plate, separated by two spaces.
        assertEquals(Arrays.asList("国贸中心停车场  京A12345", "东方广场停车场  京B67890"),
                Arrays.asList(parks.getAdapter().getItem(0), parks.getAdapter().getItem(1)));
        // The item click only records an intent; the bill list is then built from that recorded
        // intent.
        shadowOf(parks).performItemClick(0);
        InvoiceBillListActivity list = Robolectric.buildActivity(InvoiceBillListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView bills = (ListView) list.findViewById(R.id.lv_invoice_bill);
        waitUntil(() -> bills.getAdapter().getCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.cb_select_all).getVisibility());

        // getView with a null convertView builds a new row view, and this test clicks that view
        // directly.
        View temp = bills.getAdapter().getView(0, null, bills);
        assertTrue(visibleTexts(temp).stream().anyMatch(t -> t.startsWith("临停账单 | ")));
        temp.performClick();
        assertEquals("合计：15.00元", ((TextView) list.findViewById(R.id.tv_invoice_total)).getText().toString());
        View rent = bills.getAdapter().getView(1, null, bills);
        assertTrue(visibleTexts(rent).stream().anyMatch(t -> t.startsWith("租车位账单 | ")));
        // The rent bill shows its iv_enable marker. Clicking it while the 15.00 temp bill is
        // selected is refused with a toast, and the total keeps its value.
        assertEquals(View.VISIBLE, rent.findViewById(R.id.iv_enable).getVisibility());
        rent.performClick();
        assertEquals("账单不属于同一家停车管理公司，不能一次性开票", ShadowToast.getTextOfLatestToast());
        assertEquals("合计：15.00元", ((TextView) list.findViewById(R.id.tv_invoice_total)).getText().toString());
    }

    /**
     * Pressing back with an invoice's detail open returns to the history list instead of finishing
     * the activity.
     */
    @Test
    public void historyShowsAnInvoiceWithItsBillsAndBackReturnsToTheList() throws Exception {
        InvoiceHistoryActivity history = openFirstInvoice();
        assertTrue(visibleTexts(history.findViewById(R.id.ll_invoice_detail)).containsAll(Arrays.asList("INV000001", "张三", "8.00元")));
        assertTrue(rowTexts((ListView) history.findViewById(R.id.lv_invoice_bill), 0).containsAll(Arrays.asList("中关村停车场", "8.00")));
        history.onBackPressed();
        assertFalse(history.isFinishing());
        assertEquals(View.VISIBLE, history.findViewById(R.id.lv_invoice_history).getVisibility());
    }

    /**
     * The invoice page loads from the server's base URL with the invoice id and user id as query
     * parameters. Its PDF link is handled inside the app: the file is downloaded into the invoice
     * path and shown, and the download button saves a copy.
     */
    @Test
    public void theInvoicePagesPdfLinkShowsTheDownloadedPdfAndTheButtonSavesIt() throws Exception {
        openFirstInvoice().findViewById(R.id.btn_invoice_page).performClick();
        InvoiceTempBillWebActivity web = Robolectric.buildActivity(InvoiceTempBillWebActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/home/weixin/normal_invoice.html?invoiceID=1&userID=1", page);
        web.findViewById(R.id.iv_download).performClick();
        // Before any PDF has been shown there is no file to save, so the download button only
        // shows a toast.
        assertEquals("发票文件不存在!", ShadowToast.getTextOfLatestToast());

        // the host's web engine shows the page, and the user taps its PDF link
        Matcher link = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(new Scanner(new URL(page).openStream(), "UTF-8")
                .useDelimiter("\\A").next());
        // The \A delimiter makes Scanner return the whole page as one token. The first href ending
        // in .pdf is taken, its &amp; entities are turned back into &, and it is resolved against
        // the page URL, so a relative link becomes absolute.
        assertTrue(link.find());
        String pdfUrl = new URL(new URL(page), link.group(1).replace("&amp;", "&")).toString();
        // A true result means the app keeps the PDF URL for itself instead of letting the web view
        // navigate to it. The detail overlay shows at once; the PDF view shows once the download
        // is done, replacing the loading image.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pdfUrl));
        assertEquals(View.VISIBLE, web.findViewById(R.id.rl_invoice_detail).getVisibility());
        waitUntil(() -> web.findViewById(R.id.pdfV_invoice).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.findViewById(R.id.iv_loading).getVisibility());
        // The downloaded file is named after the URL's last path segment; a URL ending in
        // /INV000001.pdf gives INV000001.pdf.
        assertIsPdf(PelraraApplication.getInvoicePath(pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1)));

        web.findViewById(R.id.iv_download).performClick();
        // The saved copy has a second .pdf appended to the downloaded file's name.
        String saved = PelraraApplication.getInvoicePath("INV000001.pdf.pdf");
        waitUntil(() -> ("下载成功！文件存放在：" + saved).equals(ShadowToast.getTextOfLatestToast()));
        assertIsPdf(saved);

        // a PDF the server does not have leaves the placeholder
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pdfUrl.replace("INV000001", "INV000009"));
        // After the invoice number in the URL is swapped for one the server lacks, the loading
        // image comes back and the PDF view stays hidden. The close button then hides the whole
        // overlay.
        waitUntil(() -> web.findViewById(R.id.iv_loading).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.findViewById(R.id.pdfV_invoice).getVisibility());
        web.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.rl_invoice_detail).getVisibility());
    }

    /**
     * Logs in as 张三, opens 我的发票 from V3's avatar and the personal centre once, taps the menu's row and starts its screen
     */
    private <T extends Activity> T open(int row, Class<T> screen) throws Exception {
        // Only the first call logs in and walks through the home's avatar, the personal centre and
        // the invoice entry. Later calls tap the cached menu directly.
        if (menu == null) {
            logIn("13800000001", "123456").findViewById(R.id.iv_home_head_pic).performClick();
            Activity page = Robolectric.buildActivity(MyPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            LinearLayout funcs = (LinearLayout) page.findViewById(R.id.ll_my_func_list);
            waitUntil(() -> visibleTexts(funcs).contains("我的发票"));
            // Every child whose text matches is clicked. Each child is cast to TextView, so a
            // child of any other type would throw ClassCastException here.
            for (int i = 0; i < funcs.getChildCount(); i++) {
                if ("我的发票".equals(((TextView) funcs.getChildAt(i)).getText().toString())) {
                    funcs.getChildAt(i).performClick();
                }
            }
            menu = Robolectric.buildActivity(MyInvoiceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        }
        menu.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so this takes the activity started
        // by this row tap and checks its class before building it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * The invoice history with the detail of 张三's seeded invoice open
     */
    private InvoiceHistoryActivity openFirstInvoice() throws Exception {
        // Before any invoice is issued in a test, the history holds exactly one invoice.
        InvoiceHistoryActivity history = open(R.id.rl_invoice_history, InvoiceHistoryActivity.class);
        ListView invoices = (ListView) history.findViewById(R.id.lv_invoice_history);
        waitUntil(() -> invoices.getAdapter().getCount() == 1);
        shadowOf(invoices).performItemClick(0);
        ListView bills = (ListView) history.findViewById(R.id.lv_invoice_bill);
        // The detail's bill list has no adapter until the detail loads, so the null check must
        // come first. The wait also requires the invoice number in the detail panel, so the
        // assertions read the loaded detail.
        waitUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 1
                && visibleTexts(history.findViewById(R.id.ll_invoice_detail)).contains("INV000001"));
        return history;
    }

    /**
     * Builds a new view for the row, passing a null convertView, and collects its visible texts;
     * what the list has laid out on screen does not matter.
     */
    private static List<String> rowTexts(ListView list, int position) {
        return visibleTexts(list.getAdapter().getView(position, null, list));
    }

    private static String monthDaysAgo(int days) {
        // The long literal makes the product a long; in int arithmetic, 40 days would be
        // 3,456,000,000 ms and overflow. The pattern M月 gives the month without a leading zero,
        // for example 3 for March, in the default time zone.
        return new SimpleDateFormat("M月").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static void assertIsPdf(String path) throws Exception {
        // Decodes the file as US-ASCII and checks for the %PDF- header that begins every PDF file.
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "US-ASCII").startsWith("%PDF-"));
    }
}
