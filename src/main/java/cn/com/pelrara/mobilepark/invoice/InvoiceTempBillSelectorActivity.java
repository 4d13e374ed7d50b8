/*
 * Fetches the parks and plates the current user can invoice for, shows one row per park-and-plate
 * pair, and opens InvoiceBillListActivity for the tapped pair. The fetch runs in onResume, so the
 * list is rebuilt whenever the page becomes visible again. The two lists and the adapter are
 * cleared and refilled together in the same order, so a row position indexes all three alike.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.InvoiceParkPlates;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车场临停账单开票：选择有可开票账单的停车场和车牌，再在InvoiceBillListActivity里选择账单；回到这里时重新查询
 */
public class InvoiceTempBillSelectorActivity extends BaseActivity {

    /**
     * rowParks and rowPlates run parallel to the adapter rows: index i holds the park and plate
     * shown in row i, so a park with three plates is stored three times here.
     */
    private final List<InvoiceParkPlates> rowParks = new ArrayList<InvoiceParkPlates>();
    private final List<String> rowPlates = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private View tv_invoice_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_temp_bill_selector_activity);
        setPageTitle("选择停车场和车牌");
        initGoBack();
        tv_invoice_empty = findViewById(R.id.tv_invoice_empty);
        ListView lv_invoice_park = (ListView) findViewById(R.id.lv_invoice_park);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        lv_invoice_park.setAdapter(adapter);
        lv_invoice_park.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(InvoiceTempBillSelectorActivity.this, InvoiceBillListActivity.class);
                intent.putExtra(Constant.KEY_INVOICE_BILL_TYPE, InvoiceBillListActivity.BILL_TYPE_TEMP);
                // Each row was added together with one entry in each list, so position addresses
                // the matching park and plate.
                intent.putExtra(Constant.KEY_PARK_ID, rowParks.get(position).getParkID());
                intent.putExtra(Constant.KEY_PARK_NAME, rowParks.get(position).getParkName());
                intent.putExtra(Constant.KEY_PLATE, rowPlates.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the rows are queried again after
        // returning from the bill list.
        getParks();
    }

    private void getParks() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        NetUtil.request(this, NetUtil.GET, NetUrl.getInvoiceParksURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                // On a failed result the previous rows stay on screen and only the message is
                // shown.
                if (!result.isSuccess()) {
                    showToast(result.getMessage());
                    return;
                }
                // The three collections are cleared together; clearing only some of them would
                // shift the row-to-index mapping.
                rowParks.clear();
                rowPlates.clear();
                adapter.clear();
                // A successful response without the park-list key leaves every row empty, which
                // makes the empty view visible.
                if (result.getData().containsKey(Constant.KEY_INVOICE_PARK_LISTS)) {
                    for (InvoiceParkPlates park : (List<InvoiceParkPlates>) result.getData().get(Constant.KEY_INVOICE_PARK_LISTS)) {
                        for (String plate : park.getPlates()) {
                            rowParks.add(park);
                            rowPlates.add(plate);
                            // Example: park "A" with plates P1 and P2 yields rows "A  P1" and "A
                            // P2", each backed by the same park object.
                            adapter.add(park.getParkName() + "  " + plate);
                        }
                    }
                }
                // A park whose plate list is empty adds no row, so the empty view depends on
                // plates, not parks.
                tv_invoice_empty.setVisibility(rowPlates.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // A network error keeps the current rows and only shows the message.
                showToast(message);
            }
        }, null);
    }
}
