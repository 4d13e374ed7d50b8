/*
 * Shows CardTicket items as coupon rows, each with an optional checkbox. getView picks a
 * background from the ticket's discount type and shows the checkbox only when canCheck is set. It
 * restores the checked state from the item, fills the texts, then attaches a listener that writes
 * the checkbox state back to the item and reports it to MyClickListener. check and uncheck set the
 * flag on the first item with a matching discount ID. They don't call notifyDataSetChanged, so the
 * caller has to refresh the list.
 */
package cn.com.pelrara.mobilepark.cardticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.CardTicket;

import java.util.Date;
import java.util.List;

public class SaleCardTicketAdapter extends BaseAdapter
{
	private   Context context;
    /**
     * The list is kept by reference; check, uncheck and the checkbox listener change its items
     * directly.
     */
    private   List<CardTicket> data;
    
	public  SaleCardTicketAdapter(Context context,List<CardTicket> data) 
	{
        this.context = context;
        this.data = data;
	}

    /**
     * A null list and an empty list are treated the same, so getCount gives 0 and getItem gives
     * null.
     */
    private boolean isDataEmpty() {
        return data == null  || data.isEmpty() ;
    }

    public int getCount() {
        return isDataEmpty() ? 0 : data.size();
    }

    public Object getItem(int position) {
        return isDataEmpty() ? null : data.get(position);
    }
    /**
     * The id is just the position, so it is not stable when the data changes.
     */
    public long getItemId(int position) {
        return position;
    }
    
    static class ViewHolder {
		
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_sender)
        TextView tvCouponSender;
        @BindView(R.id.lly_left)
        LinearLayout llyLeft;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_coupon_rule)
        TextView tvCouponRule;
        @BindView(R.id.tv_coupon_valid_date)
        TextView tvCouponValidDate;
        @BindView(R.id.lly_right)
        FrameLayout llyRight;
        @BindView(R.id.FrameLayout1)
        FrameLayout FrameLayout1;
        ViewHolder(View v) {
		
    		ButterKnife.bind(this, v);
    	}
    }
	
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isDataEmpty()) {
            return null;
        }
        final CardTicket curItem = data.get(position);
        ViewHolder vh;
        // A new row is inflated without a parent and its holder is stored under the firstparm tag
        // key; a recycled row reads the holder back from that same key.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sale_card_ticket_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(R.string.firstparm, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.string.firstparm);
        }

       // Maps the discount type to a background index from 1 to 7. Example: type 9 gives 9 % 7 =
       // 2, then + 1 = 3, so coupon_bg_03. A negative type can give 0, which falls to the default
       // case and leaves the background unchanged.
       final int index = curItem.getDiscountType()%7+1;
       switch(index)
		 {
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

        // INVISIBLE hides the checkbox but keeps its space, so the row layout is the same in both
        // modes.
        if(canCheck){
        	 vh.cbCheck.setVisibility(View.VISIBLE);
        }else{
        	 vh.cbCheck.setVisibility(View.INVISIBLE);
        }
        
        // The old listener is removed first; otherwise setChecked on a recycled row would fire the
        // listener bound to the previous item and change that item's checked flag.
        vh.cbCheck.setOnCheckedChangeListener(null);
        if(curItem.isChecked())
        {
        	vh.cbCheck.setChecked(true);
        }else
        {
        	vh.cbCheck.setChecked(false);
        }
        
        vh.tvCouponRule.setText(curItem.getUseDesc());
        vh.tvCouponName.setText(curItem.getDiscountName());
        vh.tvParkName.setText(curItem.getParkName());
        // Type-1 tickets, which the card-ticket screen lists under the platform tab, don't show
        // the park name.
        if(curItem.getTicketType() == 1)
        	vh.tvParkName.setVisibility(View.GONE);
        else
        	vh.tvParkName.setVisibility(View.VISIBLE);
        // Status 0 with no valid time shows "待确定"; any valid time shows that time followed by
        // "到期"; any other case clears the text.
        if(curItem.getStatus() == 0&&curItem.getValidTime() == null)
        {
        	 vh.tvCouponValidDate.setText("待确定");
        }else if(curItem.getValidTime() != null)
        {
        	vh.tvCouponValidDate.setText(curItem.getValidTime()+"\t到期");
        }else
        {
        	vh.tvCouponValidDate.setText("");
        }
        // The listener keeps this row's curItem and index. It records "check" or "uncheck" and the
        // item on the checkbox's tags, so whoever handles it can read both from the view.
        vh.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					buttonView.setTag(R.string.firstparm,"check");
					buttonView.setTag(R.string.secondparm,curItem);
					curItem.setChecked(true);
				}else{
					buttonView.setTag(R.string.firstparm,"uncheck");
					buttonView.setTag(R.string.secondparm,curItem);
					curItem.setChecked(false);
				}
				// The handler receives the checkbox view and the background index computed above.
				if(listener!=null)
					listener.onClick(buttonView,index);
				
			}
		});
        // The row's secondparm tag carries the current item for any code that reads the row view.
        convertView.setTag(R.string.secondparm, curItem);

        return convertView;
    }
    public boolean isCanCheck() {
		return canCheck;
	}
	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}
	/**
	 * Off by default, so checkboxes stay hidden until setCanCheck(true) is called.
	 */
	private boolean canCheck = false;
    
	private   Date today = new Date();
	
	protected MyClickListener listener;
	public  void setListener(MyClickListener listener){
		this.listener = listener;
	}
	/**
	 * Called with the checkbox that changed and its row's background index.
	 */
	public interface MyClickListener{
		public void onClick(View v,int index);
	}
	/**
	 * Scans the list in order and marks only the first item whose discount ID matches; if none
	 * matches, nothing changes.
	 */
	public void check(int discountId)
	{
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).getDiscountID() == discountId)
			{
				data.get(i).setChecked(true);
				break;
			}
		}
	}
	/**
	 * Same scan as check, but it clears the checked flag on the first match.
	 */
	public void uncheck(int discountId)
	{
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).getDiscountID() == discountId)
			{
				data.get(i).setChecked(false);
				break;
			}
		}
	}
}
