/*
 * Lists the user's bills under three tabs and unpaid roadside records under a fourth. Bills are
 * paged; unpaid records can be selected for payment. Every tab click, pull-to-refresh and onResume
 * calls load(0), which resets panels in showTabs and requests the bill list or the unpaid list.
 * Load-more calls load with the current bill count as offset. A reply is dropped if the tab
 * changed after the request was sent. Bills accumulate in bills behind BillAdapter, while each
 * unpaid reply replaces unpayRecords and builds a new OrderListUnpayAdapter. That adapter's
 * checkResult array drives the selection, the total shown and the list passed to
 * OrderUnPayActivity.
 */
package cn.com.pelrara.mobilepark.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.CarViewBO;
import cn.com.pelrara.mobilepark.bo.UnpayRecord;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;
import cn.com.pelrara.util.DateUtils;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.XListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的账单：未完成、已完成、已取消的账单，和路边停车未缴费的记录（可多选后补缴）。
 * 点账单看详情，点车辆照片看大图。
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Page size sent as rows. Load-more asks for the next 15 starting at bills.size().
     */
    private static final int ROWS = 15;
    /**
     * Tab index of the unpaid list. Indexes 0 to 2 are bill tabs, and all four values are sent as
     * the order state.
     */
    private static final int TAB_UNPAY = 3;

    @BindView(R.id.tv_order_not_finish)
    TextView tvOrderNotFinish;
    @BindView(R.id.ll_order_not_finish)
    LinearLayout llOrderNotFinish;
    @BindView(R.id.tv_order_finished)
    TextView tvOrderFinished;
    @BindView(R.id.ll_order_finished)
    LinearLayout llOrderFinished;
    @BindView(R.id.tv_order_canceled)
    TextView tvOrderCanceled;
    @BindView(R.id.ll_order_canceled)
    LinearLayout llOrderCanceled;
    @BindView(R.id.ll_order_state)
    LinearLayout llOrderState;
    @BindView(R.id.rlyNoOrder)
    LinearLayout rlyNoOrder;
    @BindView(R.id.rlyOrderNoNet)
    LinearLayout rlyOrderNoNet;
    @BindView(R.id.xListView)
    XListView xListView;
    @BindView(R.id.tv_order_unpay)
    TextView tvOrderUnpay;
    @BindView(R.id.ll_order_unpay)
    LinearLayout llOrderUnpay;
    @BindView(R.id.xlv_unpay)
    XListView xlv_unpay;
    @BindView(R.id.ll_xlist)
    LinearLayout ll_xlist;
    @BindView(R.id.ll_unpay_xlist)
    LinearLayout ll_unpay_xlist;
    @BindView(R.id.ll_select_pay)
    LinearLayout ll_select_pay;
    @BindView(R.id.tv_right_button)
    TextView tv_right_button;
    @BindView(R.id.cb_select)
    CheckBox cb_select;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.ll_page_loading)
    LinearLayout ll_page_loading;
    @BindView(R.id.iv_page_loading)
    ImageView iv_page_loading;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * 0未完成，1已完成，2已取消，3未缴费
     */
    private int tab = 0;
    /**
     * Holds every page loaded so far. It is cleared only when a reply for offset 0 arrives, and
     * BillAdapter reads it directly.
     */
    private final List<AppBill> bills = new ArrayList<AppBill>();
    private final BillAdapter billAdapter = new BillAdapter();
    /**
     * Replaced by each unpaid reply, never appended to. Its indexes line up with the adapter's
     * checkResult.
     */
    private List<UnpayRecord> unpayRecords = new ArrayList<UnpayRecord>();
    /**
     * Null until the first unpaid reply reaches showUnpay.
     */
    private OrderListUnpayAdapter unpayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        ButterKnife.bind(this);
        setPageTitle("我的账单");
        initGoBack();
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Maps the clicked row to a tab: clicking ll_order_finished sets 1, and any id not
                // matched earlier falls through to TAB_UNPAY.
                tab = id == R.id.ll_order_not_finish ? 0 : id == R.id.ll_order_finished ? 1 : id == R.id.ll_order_canceled ? 2 : TAB_UNPAY;
                // Switching tabs always reloads from the first record.
                load(0);
            }
        };
        llOrderNotFinish.setOnClickListener(tabClick);
        llOrderFinished.setOnClickListener(tabClick);
        llOrderCanceled.setOnClickListener(tabClick);
        llOrderUnpay.setOnClickListener(tabClick);

        xListView.setAdapter(billAdapter);
        // Load-more stays off until a reply reports more bills than are held.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                load(0);
            }

            @Override
            public void onLoadMore() {
                // Offset equals the number of bills already held, for example 15 after the first
                // page.
                load(bills.size());
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped bill to OrderDetailActivity under the key that screen reads.
                startActivity(new Intent(OrderListActivity.this, OrderDetailActivity.class).putExtra(Constant.KEY_BILL, bills.get(position)));
            }
        });

        // The unpaid list arrives whole in one reply, so only refresh reloads and load-more does
        // nothing.
        xlv_unpay.setPullLoadEnable(false);
        xlv_unpay.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                load(0);
            }

            @Override
            public void onLoadMore() {
            }
        });
        cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks or clears every record, then updates the count and total.
                unpayAdapter.setAllSelect(cb_select.isChecked());
                showSelected();
            }
        });
        tv_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPayUnpay();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab from the start each time the screen returns, and also performs
        // the first load after onCreate.
        load(0);
    }

    private void showTabs() {
        // The array order matches tab numbers 0 to 3, so tab picks the highlighted label.
        TextView[] tabs = {tvOrderNotFinish, tvOrderFinished, tvOrderCanceled, tvOrderUnpay};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.theme_color : R.color.text_dark));
        }
        ll_xlist.setVisibility(tab == TAB_UNPAY ? View.GONE : View.VISIBLE);
        ll_unpay_xlist.setVisibility(tab == TAB_UNPAY ? View.VISIBLE : View.GONE);
        // The pay bar and the empty and no-network panels are hidden before each request, and the
        // reply shows them again as needed.
        ll_select_pay.setVisibility(View.GONE);
        rlyNoOrder.setVisibility(View.GONE);
        rlyOrderNoNet.setVisibility(View.GONE);
    }

    /**
     * 读取当前标签页的数据，offset为0时从头读取
     */
    private void load(final int offset) {
        showTabs();
        if (offset == 0) {
            // Only a full reload shows the page spinner. Paging shows none.
            ll_page_loading.setVisibility(View.VISIBLE);
        }
        // The tab is captured at send time so that a late reply for a tab the user has left is
        // ignored.
        final int requestTab = tab;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", UserConfig.getUserID() + "");
        params.put(Constant.KEY_ORDER_STATE, tab + "");
        params.put("offset", offset + "");
        params.put("rows", ROWS + "");
        NetUtil.request(this, tab == TAB_UNPAY ? NetUrl.getUnpayListUrl() : NetUrl.getOrdersURL(), params, new NetUtil.NetListenerR() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ResultInfo result) {
                if (requestTab != tab) {
                    return;
                }
                // Stops the refresh and load-more indicators on both lists, whichever one started
                // the request.
                ll_page_loading.setVisibility(View.GONE);
                xListView.stopRefresh();
                xListView.stopLoadMore();
                xlv_unpay.stopRefresh();
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    // A null reply shows a generic failure text and a failed reply shows the
                    // server message. In both cases the list keeps its earlier contents.
                    showToast(result == null ? "查询失败" : result.getMessage());
                    return;
                }
                if (tab == TAB_UNPAY) {
                    List<UnpayRecord> list = (List<UnpayRecord>) result.getData().get(Constant.KEY_UNPAY_RECORD_LIST);
                    // A missing list counts as empty, so the empty panel appears.
                    unpayRecords = list == null ? new ArrayList<UnpayRecord>() : list;
                    showUnpay();
                } else {
                    if (offset == 0) {
                        // A first page replaces the list and later pages append to it.
                        bills.clear();
                    }
                    List<AppBill> list = (List<AppBill>) result.getData().get(Constant.KEY_BILL_LIST);
                    if (list != null) {
                        bills.addAll(list);
                    }
                    Object total = result.getData().get("totalCount");
                    // Load-more stays on only while totalCount exceeds the bills held. For
                    // example, totalCount 40 with 30 held keeps it on, 40 held turns it off, and a
                    // missing count turns it off.
                    xListView.setPullLoadEnable(total != null && (Integer) total > bills.size());
                    billAdapter.notifyDataSetChanged();
                    rlyNoOrder.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                // On a network error the no-network panel appears and the data already held stays
                // in place.
                ll_page_loading.setVisibility(View.GONE);
                xListView.stopRefresh();
                xListView.stopLoadMore();
                xlv_unpay.stopRefresh();
                rlyOrderNoNet.setVisibility(View.VISIBLE);
            }
        }, null);
    }

    private void showUnpay() {
        // A new adapter is built for each reply, so earlier checks are dropped and checkResult
        // matches the new list.
        unpayAdapter = new OrderListUnpayAdapter(this, unpayRecords);
        unpayAdapter.setShowCheck(true);
        unpayAdapter.setOnUserClickListener(new OnUserClickListener() {
            @Override
            public void onUserClick(View view, int type) {
                // 10勾选，11取消勾选
                if (type == 10 || type == 11) {
                    showSelected();
                }
            }
        });
        xlv_unpay.setAdapter(unpayAdapter);
        rlyNoOrder.setVisibility(unpayRecords.isEmpty() ? View.VISIBLE : View.GONE);
        // The pay bar appears only when there is at least one record to select.
        ll_select_pay.setVisibility(unpayRecords.isEmpty() ? View.GONE : View.VISIBLE);
        // The select-all box shows only when the adapter reports that selecting all is allowed.
        cb_select.setVisibility(unpayAdapter.isCanShowSelectAll() ? View.VISIBLE : View.GONE);
        showSelected();
    }

    private List<UnpayRecord> selectedUnpay() {
        List<UnpayRecord> list = new ArrayList<UnpayRecord>();
        // checkResult[i] == 1 marks record i as selected. A null array gives an empty selection.
        for (int i = 0; unpayAdapter.checkResult != null && i < unpayAdapter.checkResult.length; i++) {
            if (unpayAdapter.checkResult[i] == 1) {
                list.add(unpayRecords.get(i));
            }
        }
        return list;
    }

    private BigDecimal sum(List<UnpayRecord> list) {
        // Sums exactly in BigDecimal, then rounds half up to two places. For example, 1.005 plus 2
        // gives 3.01.
        BigDecimal total = BigDecimal.ZERO;
        for (UnpayRecord r : list) {
            total = total.add(r.getShould());
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 补缴栏：选中的笔数和合计
     */
    private void showSelected() {
        List<UnpayRecord> selected = selectedUnpay();
        // The select-all box is checked only when at least one record is chosen and the adapter
        // reports all selected, so an empty list leaves it unchecked.
        cb_select.setChecked(!selected.isEmpty() && unpayAdapter.isAllSelected());
        // For example, two selected records of 3.50 and 2.00 show "5.50元" and a count of 2.
        tv_money.setText(sum(selected) + "元");
        tv_desc.setText("已选" + selected.size() + "笔");
    }

    private void goPayUnpay() {
        List<UnpayRecord> selected = selectedUnpay();
        if (selected.isEmpty()) {
            showToast("请选择要补缴的停车记录");
            return;
        }
        // Record IDs are joined by commas in list order, for example "12,15,20".
        StringBuilder ids = new StringBuilder();
        for (UnpayRecord r : selected) {
            ids.append(ids.length() > 0 ? "," : "").append(r.getRecordID());
        }
        Intent intent = new Intent(this, OrderUnPayActivity.class);
        // selectedUnpay returns an ArrayList, so the cast to Serializable holds.
        intent.putExtra(Constant.KEY_UNPAY_LIST, (Serializable) selected);
        intent.putExtra(Constant.KEY_UNPAY_RECORD_IDS, ids.toString());
        // The total is passed as plain text with two decimals, the same figure shown in the bar.
        intent.putExtra(Constant.KEY_UNPAY_TOTAL, sum(selected).toPlainString());
        startActivity(intent);
    }

    /**
     * 账单列表：车牌、车场、账单时间、金额、状态，点车辆照片看入场照片
     */
    private class BillAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bills.size();
        }

        @Override
        public Object getItem(int position) {
            return bills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are recycled, so every field is set again below and no value carries over
                // from a reused row.
                view = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.bill_item, parent, false);
            }
            final AppBill bill = bills.get(position);
            ((TextView) view.findViewById(R.id.tv_bill_item_plate)).setText(bill.getPs1());
            ((TextView) view.findViewById(R.id.tv_bill_item_park)).setText(bill.getParkName());
            ((TextView) view.findViewById(R.id.tv_bill_item_time)).setText(bill.getCreateTime() == null ? ""
                    : DateUtils.dateToFormatStr(bill.getCreateTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
            ((TextView) view.findViewById(R.id.tv_bill_item_money)).setText(
                    OrderPayActivity.money(bill.getTotal() == null ? 0 : bill.getTotal().doubleValue()));
            ((TextView) view.findViewById(R.id.tv_bill_item_state)).setText(
                    bill.getStatus() > 0 && bill.getStatus() < OrderDetailActivity.STATUS.length ? OrderDetailActivity.STATUS[bill.getStatus()] : "");
            // A new listener is set on each bind so that the captured bill matches the row's
            // current position.
            view.findViewById(R.id.iv_bill_item_car).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarViewBO bo = new CarViewBO();
                    // The photo URL is built from the bill's record ID and park ID.
                    bo.setImgUrl(StringUtil.getImageLoadURL(bill.getRecordID(), bill.getParkID()));
                    bo.setIsRoadside(bill.getIsRoadside());
                    startActivity(new Intent(OrderListActivity.this, CarViewDragActivity.class).putExtra(Constant.KEY_CAR_VIEW_BO, bo));
                }
            });
            return view;
        }
    }
}
