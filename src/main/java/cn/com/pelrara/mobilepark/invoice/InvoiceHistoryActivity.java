/*
 * Shows the user's invoice history on one screen with two modes, a list and a detail panel,
 * switched by visibility. getHistory fills invoiceList from a JSON string in the reply. Tapping a
 * row calls showDetail, which records invoiceID, switches to the detail panel and sends two
 * requests at once: one for the invoice's fields and one for the bills it covers. A reply is
 * dropped if invoiceID has changed since the request was sent. The page button opens the invoice
 * page for the current invoiceID, and both back paths return from the detail panel to the list
 * before finishing.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.Invoice;
import cn.com.pelrara.mobilepark.bo.InvoiceBill;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开票历史：用户开过的发票；点一张看它的详情和包含的账单，从详情打开发票页面（InvoiceTempBillWebActivity，可看和下载PDF）
 */
public class InvoiceHistoryActivity extends BaseActivity {

    /**
     * HistoryAdapter reads this list directly, so it is refilled in place.
     */
    private final List<Invoice> invoiceList = new ArrayList<Invoice>();
    private final HistoryAdapter adapter = new HistoryAdapter();
    private ListView lv_invoice_history;
    private View tv_invoice_empty;
    private View ll_invoice_detail;
    private ListView lv_invoice_bill;
    /**
     * Identifies the invoice whose detail was requested last; it builds the page URL and is used
     * to discard stale replies.
     */
    private int invoiceID;

    private final NetUtil.NetListenerError errorListener = new NetUtil.NetListenerError() {
        @Override
        public void onErrorResponse(String message) {
            showToast(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_history_activity);
        setPageTitle("开票历史");
        initGoBack();
        lv_invoice_history = (ListView) findViewById(R.id.lv_invoice_history);
        tv_invoice_empty = findViewById(R.id.tv_invoice_empty);
        ll_invoice_detail = findViewById(R.id.ll_invoice_detail);
        lv_invoice_bill = (ListView) findViewById(R.id.lv_invoice_bill);
        lv_invoice_history.setAdapter(adapter);
        lv_invoice_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes invoiceList, the list the adapter reads.
                showDetail(invoiceList.get(position).getInvoiceID());
            }
        });
        findViewById(R.id.btn_invoice_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceHistoryActivity.this, InvoiceTempBillWebActivity.class);
                intent.putExtra("pageType", 1);
                // The constant is followed directly by "invoiceID=", so it must end where a query
                // parameter can start; invoiceID 42 and user 7 append "invoiceID=42&userID=7".
                intent.putExtra("contentUrl", InvoiceTempBillWebActivity.INVOICE_TEMP_BILL_URL + "invoiceID=" + invoiceID
                        + "&userID=" + UserConfig.getUserID());
                startActivity(intent);
            }
        });
        getHistory();
    }

    /**
     * Returns a new map on each call, so showDetail can add invoiceID without affecting the
     * history request.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        return params;
    }

    /**
     * 发票列表在data的invoiceList里（JSON原文）
     */
    private void getHistory() {
        NetUtil.request(this, NetUtil.GET, NetUrl.getInvoiceHistoryURL(), params(), new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                invoiceList.clear();
                // The value is JSON text, so it is parsed with a TypeToken to keep the element
                // type Invoice.
                if (result.getData().containsKey("invoiceList")) {
                    List<Invoice> list = DataAccessFacade.json2list((String) result.getData().get("invoiceList"),
                            new TypeToken<List<Invoice>>() {
                            }.getType());
                    invoiceList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                tv_invoice_empty.setVisibility(invoiceList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, errorListener, null);
    }

    /**
     * 详情：发票（URL_GET_INVOICE_DETAIL）和它包含的账单（URL_INVOICE_RECORD_LIST）
     */
    private void showDetail(int id) {
        // Set before the requests go out so that their replies can compare against it.
        invoiceID = id;
        setPageTitle("发票详情");
        lv_invoice_history.setVisibility(View.GONE);
        ll_invoice_detail.setVisibility(View.VISIBLE);
        // Removes the previous invoice's bills while the new ones load.
        lv_invoice_bill.setAdapter(null);
        Map<String, String> params = params();
        params.put("invoiceID", id + "");
        // Both detail requests share this params map, including invoiceID.
        NetUtil.request(this, NetUtil.GET, NetUrl.getInvoiceDetailURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // For example, tapping invoice 3 and then 5 sets invoiceID to 5, so a late reply
                // for 3 is ignored here.
                if (id != invoiceID) {
                    return;
                }
                // A successful reply without the invoice key is treated like a failure and shows
                // the server message.
                if (!result.isSuccess() || !result.getData().containsKey(Constant.KEY_DATA_INVOICE)) {
                    showToast(result.getMessage());
                    return;
                }
                Invoice invoice = (Invoice) result.getData().get(Constant.KEY_DATA_INVOICE);
                ((TextView) findViewById(R.id.tv_invoice_code)).setText(invoice.getInvoiceCode());
                ((TextView) findViewById(R.id.tv_invoice_title)).setText(invoice.getInvoiceTitle());
                ((TextView) findViewById(R.id.tv_invoice_tax_no)).setText(invoice.getTaxNo());
                ((TextView) findViewById(R.id.tv_invoice_fee)).setText(String.format("%.2f元", invoice.getFee()));
                ((TextView) findViewById(R.id.tv_invoice_time)).setText(
                        StringUtil.formatDate(invoice.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        }, errorListener, null);
        NetUtil.request(this, NetUtil.GET, NetUrl.getInvoiceRecordListURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // A stale or failed reply does nothing, so the bill list stays empty after the
                // reset above.
                if (id == invoiceID && result.isSuccess() && result.getData().containsKey(Constant.KEY_RECORD_LIST)) {
                    InvoiceBillListAdapter billAdapter = new InvoiceBillListAdapter(InvoiceHistoryActivity.this,
                            (List<InvoiceBill>) result.getData().get(Constant.KEY_RECORD_LIST));
                    // Hides the checkboxes, because bills that are already invoiced can only be
                    // viewed here.
                    billAdapter.setShowCheck(false);
                    lv_invoice_bill.setAdapter(billAdapter);
                }
            }
        }, errorListener, null);
    }

    /**
     * 在详情里返回到列表
     */
    @Override
    public void goBack(View view) {
        // Returns to the list without reloading it; the list keeps its contents.
        if (ll_invoice_detail.getVisibility() == View.VISIBLE) {
            ll_invoice_detail.setVisibility(View.GONE);
            lv_invoice_history.setVisibility(View.VISIBLE);
            setPageTitle("开票历史");
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same logic as the on-screen back button.
        goBack(null);
    }

    /**
     * Reads invoiceList from the outer activity; each item ID is just its position.
     */
    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return invoiceList.size();
        }

        @Override
        public Object getItem(int position) {
            return invoiceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(InvoiceHistoryActivity.this).inflate(R.layout.invoice_history_item, parent, false);
            }
            Invoice invoice = invoiceList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_history_title)).setText(invoice.getInvoiceTitle());
            ((TextView) convertView.findViewById(R.id.tv_history_time)).setText(
                    StringUtil.formatDate(invoice.getCreateTime(), "yyyy-MM-dd HH:mm"));
            ((TextView) convertView.findViewById(R.id.tv_history_fee)).setText(String.format("%.2f元", invoice.getFee()));
            return convertView;
        }
    }
}
