/*
 * Feeds a list of CardTicket items into an adapter-backed list, one inflated row per ticket.
 * getView reuses a recycled row when one is given, finding its ViewHolder under the firstparm tag.
 * It then paints a background chosen from the ticket's discount type and fills the name, rule,
 * park and expiry text. Each row also carries its ticket under the secondparm tag so that click
 * handlers can read it back.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.CardTicket;

import java.util.Date;
import java.util.List;

public class CardTicketAdapter extends BaseAdapter {
    private List<CardTicket> data;
    private Date today = new Date();
    private Context context;
    private LayoutInflater inflater;
    public static final int SHOW_TYPE_NORMAL = 0;

    public CardTicketAdapter(Context context, List<CardTicket> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * A null list and an empty list are treated alike, so getCount reports 0 and getItem returns
     * null for both.
     */
    private boolean isDataEmpty() {
        return ((data == null) || data.isEmpty());
    }

    @Override
    public int getCount() {
        return isDataEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return isDataEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No view is built when there is no data; getCount reports 0 in that case.
        if (isDataEmpty()) {
            return null;
        }
        CardTicket ticket = data.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_ticket_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.string.firstparm, holder);
        } else {
            // Recycled rows are assumed to come from this adapter, since the holder is read back
            // from the same tag key and cast without a type check.
            holder = (ViewHolder) convertView.getTag(R.string.firstparm);
        }
        // The type is folded onto 1..7: type 3 gives 3 % 7 + 1 = 4 and coupon_bg_04, and type 7
        // gives 1 and coupon_bg_01. Cases 6 and 7 share one drawable. A negative type such as -1
        // gives -1 % 7 + 1 = 0 and hits default, so a recycled row keeps its previous background.
        switch (ticket.getDiscountType()%7 + 1) {
            case 1:
                convertView.setBackgroundResource(R.drawable.coupon_bg_01);
                break;
            case 2:
                convertView.setBackgroundResource(R.drawable.coupon_bg_02);
                break;
            case 3:
                convertView.setBackgroundResource(R.drawable.coupon_bg_03);
                break;
            case 4:
                convertView.setBackgroundResource(R.drawable.coupon_bg_04);
                break;
            case 5:
                convertView.setBackgroundResource(R.drawable.coupon_bg_05);
                break;
            case 6:
                convertView.setBackgroundResource(R.drawable.coupon_bg_06);
                break;
            case 7:
                convertView.setBackgroundResource(R.drawable.coupon_bg_06);
                break;
            default:
                break;
        }

        if (ticket.getDiscountCode().equals("")) {
        }

        holder.tvCouponRule.setText(ticket.getUseDesc());
        holder.tvCouponName.setText(ticket.getDiscountName());
        holder.tvParkName.setText(ticket.getParkName());
        // Ticket type 1 hides the park name and any other type shows it; the else branch also
        // restores visibility on a recycled row that was hidden before.
        if (ticket.getTicketType() == 1) {
            holder.tvParkName.setVisibility(View.GONE);
        } else {
            holder.tvParkName.setVisibility(View.VISIBLE);
        }
        // If validTime is null and status is not 0, the date text is cleared.
        if (ticket.getStatus() == 0 && ticket.getValidTime() == null) {
            holder.tvCouponValidDate.setText("待确定");
        } else if (ticket.getValidTime() != null) {
            holder.tvCouponValidDate.setText(ticket.getValidTime() + "\t到期");
        } else {
            holder.tvCouponValidDate.setText("");
        }

        // Stored last so the tag always matches the ticket just drawn, even on a recycled row.
        convertView.setTag(R.string.secondparm, ticket);
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife in the constructor and must keep non-private access so the
     * binding class can assign them.
     */
    static class ViewHolder {

        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_sender)
        TextView tvCouponSender;
        @BindView(R.id.lly_left)
        LinearLayout llyLeft;
        @BindView(R.id.img_coupon_use)
        ImageView imgCouponUse;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_coupon_rule)
        TextView tvCouponRule;
        @BindView(R.id.tv_coupon_valid_date)
        TextView tvCouponValidDate;
        @BindView(R.id.tv_issue_status)
        TextView tvIssueStatus;
        @BindView(R.id.tv_use_status)
        TextView tvUseStatus;
        @BindView(R.id.lly_right)
        FrameLayout llyRight;
        @BindView(R.id.FrameLayout1)
        FrameLayout FrameLayout1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
