/*
 * Shows one balance-change record as a read-only detail page. onCreate sets up a window without a
 * title bar, inflates the layout and binds the text views. initView then sets the page title and
 * back control, and initData copies the record from the intent extra "changeDetail" into those
 * views. Each view is written only when its value is usable, so missing data leaves the layout's
 * own text in place. onResume and onPause report page start and end to Umeng analytics under the
 * class's simple name.
 */
package cn.com.pelrara.mobilepark.person;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.BalanceChangeBO;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * @Title: ChangeDetailActivity
 * @Description: 收支明细详情页面
 */

public class ChangeDetailActivity extends BaseActivity {

    /**
     * Used as the analytics page name, so the start event in onResume and the end event in onPause
     * pair up under the same key.
     */
    private static final String TAG = ChangeDetailActivity.class.getSimpleName();

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;   //账单ID

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime; //账单时间

    @BindView(R.id.tv_amount)
    TextView tvAmount;    //账单金额

    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;    //订单状态

    @BindView(R.id.tv_park)
    TextView tvPark;           //停车场名称

    @BindView(R.id.tv_space_code)
    TextView tvSpaceCode;     //车位 编号

    @BindView(R.id.tv_price)
    TextView tvPrice;         //单价

    @BindView(R.id.sftv_rent_time)
    TextView sftvRentTime;             //租赁时段

    @BindView(R.id.tv_plate)
    TextView tvPlate;         //车辆绑定

    @BindView(R.id.tv_book_time)
    TextView tvBookTime;         //预定时间

    @BindView(R.id.tv_in_time)
    TextView tvInTime;        //入场时间

    @BindView(R.id.tv_out_time)
    TextView tvOutTime;       //出场时间

    @BindView(R.id.tv_stay_time)
    TextView tvStayTime;     //停留时长

    /**
     * Filled from the intent in initData. If the extra is absent it stays null and no view is
     * touched.
     */
    private BalanceChangeBO changeBO = null;

    /**
     * Labels looked up with getStatus() as the index: status 0 shows 新建, 2 shows 已支付, 4 shows 已取消.
     */
    private String[] orderArray = {"新建", "未支付", "已支付", "已完成", "已取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_detail);
        // Binding runs after the layout is set so the ids resolve. It runs before initData, which
        // writes into these fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setPageTitle(getResources().getString(R.string.title_change_detail));
        initGoBack();
    }

    private void initData() {
        changeBO = (BalanceChangeBO) getIntent().getSerializableExtra("changeDetail");
        if (changeBO != null) {
            if (changeBO.getBillCode() != null && !changeBO.getBillCode().equals("")) {
                tvOrderId.setText(changeBO.getBillCode());
            }
            if ((changeBO.getBillTime()) != null) {
                tvOrderTime.setText(StringUtil.formatDate(changeBO.getBillTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
            }
            // Shown only when positive. A zero or negative change keeps whatever text the layout
            // holds.
            if (changeBO.getChangeBalance() > 0) {
                tvAmount.setText(changeBO.getChangeBalance() + "");
            }
            if (orderArray[changeBO.getStatus()] != null && !orderArray[changeBO.getStatus()].equals("")) {
                tvOrderStatus.setText(orderArray[changeBO.getStatus()]);
            }
            if (changeBO.getParkName() != null && !changeBO.getParkName().equals("")) {
                tvPark.setText(changeBO.getParkName());
            }
            if (changeBO.getParkingSpaceCode() != null && !changeBO.getParkingSpaceCode().equals("")) {
                tvSpaceCode.setText(changeBO.getParkingSpaceCode());
            }
            // Needs both values positive. The text is the price, "元/", the unit, then "分钟", so a
            // unit of 30 reads as a price per 30 minutes.
            if (changeBO.getUnitPrice() > 0 && changeBO.getUnit() > 0) {
                tvPrice.setText(changeBO.getUnitPrice() + "元/" + changeBO.getUnit() + "分钟");
            }
            if (changeBO.getRentStartTime() != null && changeBO.getRentEndTime() != null) {
                // When start and end fall on the same day, the end uses the shorter DATA_FORMAT_HM
                // pattern so the shared date is not printed twice. Otherwise both ends use
                // DATA_FORMAT_YMDHM_EN. Both times must be non-null for anything to show.
                if (StringUtil.isSameDay(changeBO.getRentStartTime(), changeBO.getRentEndTime())) {
                    sftvRentTime.setText(StringUtil.formatDate(changeBO.getRentStartTime(), Format.DATA_FORMAT_YMDHM_EN.toString()) + "-" + StringUtil.formatDate(changeBO.getRentEndTime(), Format.DATA_FORMAT_HM.toString()));
                } else {
                    sftvRentTime.setText(StringUtil.formatDate(changeBO.getRentStartTime(), Format.DATA_FORMAT_YMDHM_EN.toString()) + "-" + StringUtil.formatDate(changeBO.getRentEndTime(), Format.DATA_FORMAT_YMDHM_EN.toString()));
                }
            }
            if (changeBO.getPlate() != null && !changeBO.getPlate().equals("")) {
                tvPlate.setText(changeBO.getPlate());
            }

            // Book, entry and exit times are each formatted on their own with the same pattern as
            // the bill time. Any null one is skipped without affecting the others.
            if (changeBO.getBookTime() != null) {
                tvBookTime.setText(StringUtil.formatDate(changeBO.getBookTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
            }
            if (changeBO.getStartTime() != null) {
                tvInTime.setText(StringUtil.formatDate(changeBO.getStartTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
            }
            if (changeBO.getEndTime() != null) {
                tvOutTime.setText(StringUtil.formatDate(changeBO.getEndTime(), Format.DATA_FORMAT_YMDHMS_EN.toString()));
            }
            // The stay duration is shown exactly as supplied, not computed from the entry and exit
            // times.
            if (changeBO.getStayDuration() != null && !changeBO.getStayDuration().equals("")) {
                tvStayTime.setText(changeBO.getStayDuration());
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面结束
        MobclickAgent.onPageEnd(TAG);

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面开始
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
