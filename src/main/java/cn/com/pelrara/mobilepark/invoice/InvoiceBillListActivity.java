/*
 * Lists the bills the user can invoice and lets them pick some and request an invoice. onCreate
 * chooses the roadside or the temporary-parking endpoint from the bill-type extra, and getBills
 * loads billList and marks the first bill of each month. The adapter keeps the selection in
 * checkResult, an array read in step with billList. showTotal sums the selected fees and keeps the
 * select-all box in sync; it runs after loading, after each adapter click and after select-all.
 * The issue button opens a form dialog, and submitting it posts the joined bill IDs with the form
 * fields, closing the dialog and the screen on success.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.InvoiceBill;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可开票的账单：路边停车的账单，或（KEY_INVOICE_BILL_TYPE为BILL_TYPE_TEMP时）一个停车场里一个车牌的临停账单；
 * 勾选同一家停车管理公司的账单，填写发票抬头等信息后开票
 */
public class InvoiceBillListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These two are the values of the KEY_INVOICE_BILL_TYPE extra; when the extra is absent,
     * roadside is used.
     */
    public static final int BILL_TYPE_ROADSIDE = 0;

    public static final int BILL_TYPE_TEMP = 1;

    /**
     * selectedBills reads this list by index, in step with adapter.checkResult.
     */
    private final List<InvoiceBill> billList = new ArrayList<InvoiceBill>();
    private InvoiceBillListAdapter adapter;
    private CheckBox cb_select_all;
    private TextView tv_invoice_total;
    private TextView tv_invoice_empty;

    /**
     * Shared by the load and submit requests; it shows the error message as a toast.
     */
    private final NetUtil.NetListenerError errorListener = new NetUtil.NetListenerError() {
        @Override
        public void onErrorResponse(String message) {
            showToast(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_bill_list_activity);
        initGoBack();
        ListView lv_invoice_bill = (ListView) findViewById(R.id.lv_invoice_bill);
        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
        tv_invoice_total = (TextView) findViewById(R.id.tv_invoice_total);
        tv_invoice_empty = (TextView) findViewById(R.id.tv_invoice_empty);
        adapter = new InvoiceBillListAdapter(this, billList);
        // The click type is ignored, because any tick or untick changes the total.
        adapter.setOnUserClickListener(new OnUserClickListener() {
            @Override
            public void onUserClick(View view, int type) {
                showTotal();
            }
        });
        lv_invoice_bill.setAdapter(adapter);
        cb_select_all.setOnClickListener(this);
        findViewById(R.id.btn_invoice_issue).setOnClickListener(this);

        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        String url;
        // Only BILL_TYPE_TEMP adds the park and plate parameters; every other value loads roadside
        // bills.
        if (getIntent().getIntExtra(Constant.KEY_INVOICE_BILL_TYPE, BILL_TYPE_ROADSIDE) == BILL_TYPE_TEMP) {
            setPageTitle(getIntent().getStringExtra(Constant.KEY_PARK_NAME) + " " + getIntent().getStringExtra(Constant.KEY_PLATE));
            // A missing park ID is sent as 0.
            params.put(Constant.KEY_PARK_ID, getIntent().getIntExtra(Constant.KEY_PARK_ID, 0) + "");
            params.put(Constant.KEY_PLATE, getIntent().getStringExtra(Constant.KEY_PLATE));
            url = NetUrl.getInvoiceTempBillsURL();
        } else {
            setPageTitle("路边停车账单");
            url = NetUrl.getInvoiceBillsURL();
        }
        getBills(url, params);
    }

    private void getBills(String url, Map<String, String> params) {
        NetUtil.request(this, NetUtil.GET, url, params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // On failure the previous list stays as it was.
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                billList.clear();
                // A missing record list leaves billList empty, and the empty text is shown.
                if (result.getData().containsKey(Constant.KEY_RECORD_LIST)) {
                    billList.addAll((List<InvoiceBill>) result.getData().get(Constant.KEY_RECORD_LIST));
                }
                // 每个月的第一张账单上显示月份
                String month = null;
                for (InvoiceBill bill : billList) {
                    // Each bill is compared only with the one before it. For example, months
                    // 202403, 202403 and 202404 give true, false, true, but a month that reappears
                    // after another month gets a second header.
                    String billMonth = StringUtil.formatDate(bill.getChargeTime(), "yyyyMM");
                    bill.setShowMonth(!billMonth.equals(month));
                    month = billMonth;
                }
                adapter.updateData(billList, 0);
                tv_invoice_empty.setVisibility(billList.isEmpty() ? View.VISIBLE : View.GONE);
                // Select-all is shown only when there are bills and the adapter allows it.
                cb_select_all.setVisibility(!billList.isEmpty() && adapter.isCanShowSelectAll() ? View.VISIBLE : View.GONE);
                showTotal();
            }
        }, errorListener, null);
    }

    private List<InvoiceBill> selectedBills() {
        List<InvoiceBill> selected = new ArrayList<InvoiceBill>();
        // A null checkResult gives an empty selection; a 1 at index i selects billList.get(i), so
        // the array must not be longer than billList.
        for (int i = 0; adapter.checkResult != null && i < adapter.checkResult.length; i++) {
            if (adapter.checkResult[i] == 1) {
                selected.add(billList.get(i));
            }
        }
        return selected;
    }

    private void showTotal() {
        // For example, fees 3.5 and 2.25 give "合计：5.75元"; %.2f rounds the sum to cents.
        double total = 0;
        for (InvoiceBill bill : selectedBills()) {
            total += bill.getFee();
        }
        tv_invoice_total.setText(String.format("合计：%.2f元", total));
        // An empty list always leaves select-all unchecked.
        cb_select_all.setChecked(!billList.isEmpty() && adapter.isAllSelected());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cb_select_all) {
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state.
            adapter.setAllSelect(cb_select_all.isChecked());
            showTotal();
        } else if (v.getId() == R.id.btn_invoice_issue) {
            List<InvoiceBill> selected = selectedBills();
            if (selected.isEmpty()) {
                showToast("请选择要开票的账单");
                return;
            }
            showInvoiceForm(selected);
        }
    }

    /**
     * 填写发票信息；抬头为空时提示，对话框不关
     */
    private void showInvoiceForm(final List<InvoiceBill> bills) {
        final View form = LayoutInflater.from(this).inflate(R.layout.invoice_request_form, null);
        // The positive button gets a null listener and is rewired after show(), so a tap no longer
        // closes the dialog automatically; getButton returns null before show().
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(tv_invoice_total.getText()).setView(form)
                .setPositiveButton("提交", null).setNegativeButton("取消", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // text() trims, so a whitespace-only title counts as empty.
                String title = text(form, R.id.et_invoice_title);
                if (title.isEmpty()) {
                    showToast("请输入发票抬头");
                    return;
                }
                StringBuilder billIDs = new StringBuilder();
                for (InvoiceBill bill : bills) {
                    // For example, IDs 11, 12 and 15 become "11,12,15".
                    billIDs.append(billIDs.length() > 0 ? "," : "").append(bill.getBillID());
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
                params.put(Constant.KEY_INVOICE_BILL_IDS, billIDs.toString());
                params.put("invoiceTitle", title);
                // Only the title is required; the other fields may be sent as empty strings.
                params.put("taxNo", text(form, R.id.et_invoice_tax_no));
                params.put(Constant.KEY_INVOICE_REG_TELNO, text(form, R.id.et_invoice_reg_tel));
                params.put(Constant.KEY_INVOICE_BANK, text(form, R.id.et_invoice_bank));
                params.put(Constant.KEY_INVOICE_BANK_COUNT, text(form, R.id.et_invoice_bank_count));
                params.put(Constant.KEY_INVOICE_ADDRESS, text(form, R.id.et_invoice_address));
                requestInvoice(params, dialog);
            }
        });
    }

    private static String text(View form, int id) {
        // Assumes id names an EditText inside the inflated form.
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }

    private void requestInvoice(Map<String, String> params, final AlertDialog dialog) {
        NetUtil.request(this, NetUtil.POST, NetUrl.requestInvoiceURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // The server message is shown either way; on failure the dialog stays open so the
                // user can edit and resubmit.
                showToast(result.getMessage());
                if (result.isSuccess()) {
                    dialog.dismiss();
                    finish();
                }
            }
        }, errorListener, null);
    }
}
