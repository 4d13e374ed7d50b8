/*
 * Turns a list of member-card use records into list rows with one of four layouts, picked from
 * each record's rule type. getItemViewType maps the rule type to a view type. getView then uses
 * that type in two ways: to inflate and wire a fresh row, and to cast the holder cached on a
 * recycled row, so the two methods must agree. Each row keeps its holder under the firstparm tag
 * and its record under the secondparm tag. Numbers go through a one-decimal formatter and use
 * times through a minute-precision date formatter, both shared by all rows.
 */
package cn.com.pelrara.mobilepark.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppMemberCardUseRecord;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CardUseHistoryAdapter extends BaseAdapter{
	

	/**
	 * View-type codes must stay in 0 to TYPE_COUNT - 1, because the list widget uses them as
	 * indexes into its per-type recycle pools, which are sized by getViewTypeCount.
	 */
	public static final int TYPE_OPERATE = 0;
	public static final int TYPE_EXCHANGE_COUPON = 1;
	public static final int TYPE_EXCHANGE_MONEY = 2;
	public static final int TYPE_EXCHANGE_TIME = 3;
	public static final int TYPE_COUNT = 4;
	private Context context;
	/**
	 * The caller's list is kept as given; a null or empty list makes the adapter report no rows.
	 */
	private List<AppMemberCardUseRecord> data;
	/**
	 * Drops trailing zeros and keeps at most one decimal, so a whole value prints without a
	 * decimal point.
	 */
	private DecimalFormat df = new DecimalFormat("#.#"); 
	/**
	 * Renders use times as year-month-day and 24-hour hour:minute in the device's default locale.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm",java.util.Locale.getDefault());
	

	
	public CardUseHistoryAdapter(Context context, List<AppMemberCardUseRecord> data){
		this.context = context;
		this.data = data;
	}
	
	private boolean isDataEmpty(){
		return data == null || data.isEmpty();
	}

	@Override
	public int getCount() {
		return isDataEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// When data is present, a position outside the list throws from List.get rather than
		// returning null.
		return isDataEmpty() ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType (int position){
		// Starts as the coupon type, so a rule type outside 0 to 3, or a position past the end,
		// gets the coupon layout.
		int type = TYPE_EXCHANGE_COUPON;
		if(!isDataEmpty() && position < data.size()){
			switch(data.get(position).getRuleType()){
				case 0:
					type = TYPE_OPERATE;
					break;
				case 1:
					type = TYPE_EXCHANGE_COUPON;
					break;
				case 2:
					type = TYPE_EXCHANGE_MONEY;
					break;
				case 3:
					type = TYPE_EXCHANGE_TIME;
					break;
			}
		}
		return type;
	}
	
	static class OperateViewHolder{
		TextView tvOperateType;
		TextView tvOperateTime;
		
	} 
	
	static class ExchangeCouponViewHolder{
		TextView tvDeductionScore;
		TextView tvCouponType;
		TextView tvCouponNum;
		TextView tvExchangeDate;
		
		
	}
	
	static class ExchangeMoneyViewHolder{
		TextView tvExchangeType;
		TextView tvExchangeNum;
		TextView tvExchangeMoney;
		TextView tvExchangeTime;
		
	}
	
	static class ExchangeTimeViewHolder{
		TextView tvExchangeType;
		TextView tvExchangeNum;
		TextView tvExchangeTimeNum;
		TextView tvExchangeTime;
		
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(isDataEmpty()){
			return null;
		}
		AppMemberCardUseRecord record = data.get(position);
		// The type decides both which layout to inflate and which holder class the recycled row's
		// tag is cast to.
		int type = getItemViewType(position);
		OperateViewHolder operateHolder = null;
		ExchangeCouponViewHolder CouponHolder = null;
		ExchangeMoneyViewHolder moneyHolder = null;
		ExchangeTimeViewHolder timeHolder = null;
		
		// A null convertView means there is no recycled row. Because getViewTypeCount is set, the
		// list only hands back a row built for the same view type, which is what makes the casts
		// in the else branch match.
		if(convertView == null){	
			
			switch(type){
				case TYPE_EXCHANGE_COUPON:
					convertView = LayoutInflater.from(context).inflate(R.layout.card_use_item, parent, false);
					CouponHolder = new ExchangeCouponViewHolder();
					CouponHolder.tvDeductionScore = (TextView) convertView
							.findViewById(R.id.tv_deduction_score);
					CouponHolder.tvCouponType = (TextView) convertView
							.findViewById(R.id.tv_coupon_type);
					CouponHolder.tvCouponNum = (TextView) convertView
							.findViewById(R.id.tv_coupon_num);
					CouponHolder.tvExchangeDate = (TextView) convertView
							.findViewById(R.id.tv_exchange_date);					
					// The tag is stored under a resource key, so the record tag set at the end can
					// share the same view.
					convertView.setTag(R.string.firstparm, CouponHolder);
					break;
				case TYPE_EXCHANGE_MONEY:
					convertView = LayoutInflater.from(context).inflate(R.layout.card_exchange_money_item, parent, false);
					moneyHolder = new ExchangeMoneyViewHolder();
					moneyHolder.tvExchangeType = (TextView) convertView
							.findViewById(R.id.tv_exchange_type);	
					moneyHolder.tvExchangeNum = (TextView) convertView
							.findViewById(R.id.tv_exchange_num);
					moneyHolder.tvExchangeMoney = (TextView) convertView
							.findViewById(R.id.tv_exchange_money);
					moneyHolder.tvExchangeTime = (TextView) convertView
							.findViewById(R.id.tv_exchange_time);
					convertView.setTag(R.string.firstparm, moneyHolder);

					break;
				case TYPE_EXCHANGE_TIME:
					convertView = LayoutInflater.from(context).inflate(R.layout.card_exchange_time_item, parent, false);
					timeHolder = new ExchangeTimeViewHolder();
					timeHolder.tvExchangeType = (TextView) convertView
							.findViewById(R.id.tv_exchange_type);		
					timeHolder.tvExchangeNum = (TextView) convertView
							.findViewById(R.id.tv_exchange_num);
					timeHolder.tvExchangeTimeNum = (TextView) convertView
							.findViewById(R.id.tv_exchange_timenum);
					timeHolder.tvExchangeTime =(TextView) convertView
							.findViewById(R.id.tv_exchange_time);
					convertView.setTag(R.string.firstparm, timeHolder);

					break;		
				// The default branch is taken for TYPE_OPERATE, the only code left after the three
				// cases above.
				default:
					convertView = LayoutInflater.from(context).inflate(R.layout.card_operate_item, parent, false);
					operateHolder = new OperateViewHolder();
					operateHolder.tvOperateType = (TextView) convertView
							.findViewById(R.id.tv_operate_type);
					operateHolder.tvOperateTime = (TextView) convertView
							.findViewById(R.id.tv_opetate_time);
					convertView.setTag(R.string.firstparm, operateHolder);					
					
					

			}			
		}else{
			switch(type){
				case TYPE_EXCHANGE_COUPON:
					CouponHolder = (ExchangeCouponViewHolder)convertView.getTag(R.string.firstparm);
					break;
				case TYPE_EXCHANGE_MONEY:
					moneyHolder = (ExchangeMoneyViewHolder)convertView.getTag(R.string.firstparm);
					break;
				case TYPE_EXCHANGE_TIME:
					timeHolder = (ExchangeTimeViewHolder)convertView.getTag(R.string.firstparm);
					break;
				default:
					operateHolder = (OperateViewHolder)convertView.getTag(R.string.firstparm);
					break;
			}
			

		}
		switch(type){
			// Reached for rule type 1 and for any rule type outside 0 to 3.
			case  TYPE_EXCHANGE_COUPON:
				
				if (null != CouponHolder)
				{
					CouponHolder.tvDeductionScore.setText(df.format(record.getDeductionPoints())+"积分");
					// The discount name and code are filled only for rule types 1 and 2. For any
					// other rule type, both are cleared.
					if(record.getRuleType()==1){
					CouponHolder.tvCouponType.setText(record.getDiscountName());
					CouponHolder.tvCouponNum.setText(record.getDiscountCode());
					}else if (record.getRuleType()==2){
					CouponHolder.tvCouponType.setText(record.getRemark());
					CouponHolder.tvCouponNum.setText(record.getDiscountCode());
					}else{
					CouponHolder.tvCouponType.setText("");
					CouponHolder.tvCouponNum.setText("");
					}
					CouponHolder.tvExchangeDate.setText(sdf.format(record.getUseTime()));
					
				}
				break;
			case  TYPE_EXCHANGE_MONEY:
				if (null != moneyHolder)
				{
					// Deduction type 1 labels the amount as points and type 2 as gift vouchers;
					// any other value sets neither of these two fields.
					if(record.getDeductionType()==1){
						moneyHolder.tvExchangeType.setText("抵扣积分");
						moneyHolder.tvExchangeNum.setText(df.format(record.getDeductionPoints())+"积分");
						}else if (record.getDeductionType()==2){
							moneyHolder.tvExchangeType.setText("抵扣礼券");
							moneyHolder.tvExchangeNum.setText(df.format(record.getDeductionPoints())+"礼券");
						}
					// substring(4) shows the remark without its first four characters, e.g.
					// "ABCD15" shows "15". A remark shorter than four characters throws
					// StringIndexOutOfBoundsException, and a null remark throws
					// NullPointerException.
					moneyHolder.tvExchangeMoney.setText(record.getRemark().substring(4));
					moneyHolder.tvExchangeTime.setText(sdf.format(record.getUseTime()));
					
				}
				break;
			case  TYPE_EXCHANGE_TIME:
				if (null != timeHolder)
				{
					if(record.getDeductionType()==1){
						timeHolder.tvExchangeType.setText("抵扣积分");
						timeHolder.tvExchangeNum.setText(df.format(record.getDeductionPoints())+"积分");
						}else if (record.getDeductionType()==2){
							timeHolder.tvExchangeType.setText("抵扣礼券");
							timeHolder.tvExchangeNum.setText(df.format(record.getDeductionPoints())+"礼券");
						}
					// Applies the same four-character cut of the remark as the money row, shown
					// here as the exchanged time amount.
					timeHolder.tvExchangeTimeNum.setText(record.getRemark().substring(4));
					
					
					timeHolder.tvExchangeTime.setText(sdf.format(record.getUseTime()));
					
				}	
				break;
				
			default:
				if (null != operateHolder)
				{
					// Operate rows show the full, uncut remark as the operation text.
					operateHolder.tvOperateType.setText(record.getRemark());
					operateHolder.tvOperateTime.setText(sdf.format(record.getUseTime()));
				}				
				break;
			

		}
		// Stores the record under a second tag key, so code holding only the row view, such as an
		// item-click handler, can read back the record it shows.
		convertView.setTag(R.string.secondparm, record);

		
		
		
		return convertView;
	}

}
