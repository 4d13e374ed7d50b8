/*
 * Shows a user's coupons in one of three modes fixed at construction. The modes are a full card
 * with sender, rule, expiry and used or expired marks; a compact row with plate, name, park and
 * expiry; or a bare placeholder view. getView picks the layout and holder by that mode and
 * recycles views through a tag keyed by firstparm. In every mode it also tags the returned view
 * with its coupon under secondparm. Expiry displays compare against one date captured when the
 * adapter is created.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkeleDiscont;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;

import java.util.Date;
import java.util.List;

public class NewCouponAdapter extends BaseAdapter
{
	/**
	 * Captured once at construction, so the same-day and expired checks compare against this
	 * instant, not the time a row is drawn.
	 */
	private Date today = new Date();
	private Context context;
	private List<AppParkeleDiscont> data;
	/**
	 * Defaults to the full card unless the three-argument constructor passes another mode.
	 */
	private int showType = SHOW_TYPE_NORMAL;

	/**
	 * A showType matching none of these runs no case in getView, which then tags and returns the
	 * recycled view, or throws when that view is null.
	 */
	public static final int SHOW_TYPE_NORMAL = 0;
	public static final int SHOW_TYPE_SIMPLE = 1;
	public static final int SHOW_TYPE_CHECK = 2;

	private LayoutInflater inflater;

	public NewCouponAdapter(Context context, List<AppParkeleDiscont> data)
	{
		this.context = context;
		this.data = data;
	}
	
	public NewCouponAdapter(Context context, List<AppParkeleDiscont> data,int showType)
	{
		this.context = context;
		this.data = data;
		this.showType = showType;
	}

	private boolean isDataEmpty()
	{
		return data == null || data.isEmpty();
	}

	@Override
	public int getCount()
	{
		return isDataEmpty() ? 0 : data.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return isDataEmpty() ? null : data.get(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if (isDataEmpty())
			return null;
		final AppParkeleDiscont coupon = data.get(position);
        // showType never changes after construction, so a recycled view always comes from the same
        // layout and the holder cast matches. SHOW_TYPE_CHECK binds nothing to an empty view.
        switch (showType){
			//正常显示
        	case SHOW_TYPE_NORMAL:
				ViewHolderNormal holderNormal = null;
				if (view == null)
				{
					view = LayoutInflater.from(context).inflate(R.layout.coupon_new_item, null);
					holderNormal = new ViewHolderNormal();
					view.setTag(R.string.firstparm, holderNormal);
					holderNormal.tv_coupon_name = (TextView) view.findViewById(R.id.tv_coupon_name);
					holderNormal.tv_coupon_sender = (TextView) view.findViewById(R.id.tv_coupon_sender);
					holderNormal.tv_park_name = (TextView) view.findViewById(R.id.tv_park_name);
					holderNormal.tv_valid_date = (TextView) view.findViewById(R.id.tv_coupon_valid_date);
					holderNormal.imgCouponUse = (ImageView) view.findViewById(R.id.img_coupon_use);
					holderNormal.tvStatus = (TextView) view.findViewById(R.id.tv_issue_status);
					holderNormal.tvHasused = (TextView) view.findViewById(R.id.tv_use_status);
					holderNormal.tvCouponRule = (TextView) view.findViewById(R.id.tv_coupon_rule);
					// Keeps the layout's original date colours so that each bind can restore them
					// after an expired or used row turned them grey.
					holderNormal.validDateColors = holderNormal.tv_valid_date.getTextColors();
				}
				else
				{
					holderNormal = (ViewHolderNormal) view.getTag(R.string.firstparm);
				}

				// Seven cases, with types mapping to 6 or 7 sharing coupon_bg_06. For example,
				// type 13 gives 13 % 7 + 1 = 7, so coupon_bg_06. A negative type hits default and
				// keeps the recycled background and image.
				switch (coupon.getDiscountType() % 7 + 1)
				{
					case 1:
						holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_use);
						view.setBackgroundResource(R.drawable.coupon_bg_01);
						break;
					case 2:
						view.setBackgroundResource(R.drawable.coupon_bg_02);
						holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_use);
						break;
					case 3:
						view.setBackgroundResource(R.drawable.coupon_bg_03);
						holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_use);
						break;
					case 4:
						view.setBackgroundResource(R.drawable.coupon_bg_04);
						holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_use);
						break;
					case 5:
						view.setBackgroundResource(R.drawable.coupon_bg_05);
						holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_use);
						break;
					case 6:
						view.setBackgroundResource(R.drawable.coupon_bg_06);
						holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_use);
						break;
					case 7:
						view.setBackgroundResource(R.drawable.coupon_bg_06);
						holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_use);
						break;
					default:
						break;
				}

				coupon.getDiscountCode().equals("");
				// Resets the date colour and hides the use image before the switch, so marks from
				// a previously bound coupon do not carry over to this row.
				holderNormal.tv_valid_date.setTextColor(holderNormal.validDateColors);
				holderNormal.imgCouponUse.setVisibility(View.INVISIBLE);
				// Any value other than 0 or 1 labels the use as unknown and hides both the use
				// text and the image.
				switch (coupon.getHasused())
				{
					// 0未用1已用
					case 0:
						holderNormal.tvHasused.setText("未使用");
						// For an unused, issued coupon the valid time must be set, since before is
						// called on it directly. A time earlier than the adapter's creation marks
						// the coupon expired.
						if (coupon.getStatus() == 1)
						{// 已发放
							holderNormal.tvHasused.setVisibility(View.VISIBLE);
							if (coupon.getValidTime().before(today))
							{// 已过期
								holderNormal.imgCouponUse.setImageResource(R.drawable.coupon_expired);
								holderNormal.imgCouponUse.setVisibility(View.VISIBLE);
								holderNormal.tvHasused.setVisibility(View.INVISIBLE);
								holderNormal.tv_valid_date.setTextColor(context.getResources().getColor(R.color.txt_greyc));
							}
						}
						else
						{
							holderNormal.imgCouponUse.setVisibility(View.INVISIBLE);
						}
						break;
					case 1:
						// A used coupon shows the use image chosen in the background switch, with
						// the date greyed.
						holderNormal.tvHasused.setText("已使用");
						holderNormal.tvHasused.setVisibility(View.INVISIBLE);
						holderNormal.imgCouponUse.setVisibility(View.VISIBLE);
						holderNormal.tv_valid_date.setTextColor(context.getResources().getColor(R.color.txt_greyc));
						break;
					default:
						holderNormal.tvHasused.setText("使用情况未知");
						holderNormal.tvHasused.setVisibility(View.INVISIBLE);
						holderNormal.imgCouponUse.setVisibility(View.INVISIBLE);
						break;
				}
				switch (coupon.getStatus())
				{
					// 已删除
					case 4:
						holderNormal.tvStatus.setText("已删除");
						holderNormal.tvStatus.setVisibility(View.VISIBLE);
						break;
					// 领取失败
					case 2:
						holderNormal.tvStatus.setText("领取失败");
						holderNormal.tvStatus.setVisibility(View.VISIBLE);
						break;
					// 删除失败
					case 5:
						holderNormal.tvStatus.setText("删除失败");
						holderNormal.tvStatus.setVisibility(View.VISIBLE);
						break;
					default:
						holderNormal.tvStatus.setText("其他");
						holderNormal.tvStatus.setVisibility(View.GONE);
						break;
				}

				holderNormal.tvStatus.setVisibility(View.GONE);
				holderNormal.tvHasused.setVisibility(View.GONE);

				// Falls back to the park operator name when the business name is null or empty.
				holderNormal.tv_coupon_sender.setText((coupon.getBusinessName()!= null && !coupon.getBusinessName().isEmpty())?coupon.getBusinessName():coupon.getParkOperatorName());
				//优惠券使用说明
				holderNormal.tvCouponRule.setText(coupon.getUseDesc());
				holderNormal.tv_coupon_name.setText(coupon.getDiscountName());
				holderNormal.tv_park_name.setText(coupon.getParkName());

				// Status 0 with no validTime shows "待确定". Otherwise a same-day expiry shows hour
				// and minute and other days show the full date, each followed by a tab and 到期.
				// With no validTime, the text is cleared.
				if (coupon.getStatus() == 0 && coupon.getValidTime() == null){//处理中
					holderNormal.tv_valid_date.setText("待确定");

				} else {//已发放
					if(coupon.getValidTime()!=null){

						if(StringUtil.isSameDay(coupon.getValidTime(),today)){
							holderNormal.tv_valid_date.setText(StringUtil.formatDate(coupon.getValidTime(), Format.DATA_FORMAT_HM.toString())+"\t到期");
						}else{
							holderNormal.tv_valid_date.setText(StringUtil.formatDate(coupon.getValidTime(), Format.DATA_FORMAT_YMD_EN.toString())+"\t到期");
						}
					}else{
						holderNormal.tv_valid_date.setText("");
					}
				}
        		break;
			//停车界面显示
        	case SHOW_TYPE_SIMPLE:
				ViewHolderSimple holderSimple = null;
				if (view == null)
				{
					view = LayoutInflater.from(context).inflate(R.layout.new_coupon_search_item, null);
					holderSimple = new ViewHolderSimple();
					view.setTag(R.string.firstparm, holderSimple);
					holderSimple.tv_plate_num1 = (TextView) view.findViewById(R.id.tv_coupon_plate_num);
					holderSimple.tv_coupon_name1 = (TextView) view.findViewById(R.id.tv_coupon_name);
					holderSimple.tv_park_name1 = (TextView) view.findViewById(R.id.tv_park_name);
					holderSimple.tv_valid_date1 = (TextView) view.findViewById(R.id.tv_coupon_valid_date);
				}
				else
				{
					holderSimple = (ViewHolderSimple) view.getTag(R.string.firstparm);
				}
				// Compact mode binds plate, name, park and expiry only; it has no used, expired or
				// status marks.
				holderSimple.tv_plate_num1.setText(coupon.getPlate());
				holderSimple.tv_coupon_name1.setText(coupon.getDiscountName());
				holderSimple.tv_park_name1.setText(coupon.getParkName());
				//判断有效期是否为当天，如果为当天，有效期显示时分，否则显示月日
				if (StringUtil.isSameDay(coupon.getValidTime(),today)){
					holderSimple.tv_valid_date1.setText("有效期至："+StringUtil.formatDate(coupon.getValidTime(), Format.DATA_FORMAT_HM.toString()));
				}else{
					holderSimple.tv_valid_date1.setText("有效期至："+StringUtil.formatDate(coupon.getValidTime(), Format.DATE_FORMAT_MD.toString()));
				}
			break;
        	case SHOW_TYPE_CHECK:
				if (view == null)
				{
					// A plain View with no layout; it still receives the coupon tag below.
					view = new View(context);
				}
				break;
		}

		// Set in every mode, so code holding only the row view can read back the coupon it shows.
		view.setTag(R.string.secondparm, coupon);
		return view;
	}

	/**
	 * Holds the full card's subviews plus the date's default colours for one recycled row.
	 */
	static class ViewHolderNormal
	{
		TextView tv_coupon_name;
		TextView tvCouponRule;
		ImageView imgCouponUse;
		TextView tv_valid_date;
		TextView tvStatus;
		TextView tvHasused;
		TextView tv_coupon_sender, tv_park_name;
		ColorStateList validDateColors;
	}

	/**
	 * Holds the compact row's four text views for reuse when a row is recycled.
	 */
	static class ViewHolderSimple
	{
		TextView tv_plate_num1;
		TextView tv_coupon_name1;
		TextView tv_park_name1;
		TextView tv_valid_date1;

	}

}
