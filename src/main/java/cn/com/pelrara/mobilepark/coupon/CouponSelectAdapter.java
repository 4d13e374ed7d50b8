/*
 * Lists parking coupons with one checkbox per row and keeps one state per row in checkResult,
 * which decides whether that coupon can be ticked alongside those already chosen. Construction,
 * updateData and rollBackState rebuild the states from each coupon's used flag, and the two
 * setCheck methods mark initial selections. Before drawing a row, getView re-evaluates every row
 * that is neither selected nor used through updateCheckData. That method asks checkELeLimitUpdate
 * whether the coupon fits the current selection under its per-ID use limit and its join-use list.
 * A tick or untick then changes the row's state, reruns that evaluation and redraws the list.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ParkEleDiscount;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选取优惠卷的适配器
 * 支持多种优惠卷同时使用的逻辑处理
 */
public class CouponSelectAdapter extends BaseAdapter
{
	private Context context;
	private List<ParkEleDiscount> data;

	/**
	 * 保存可用优惠卷的状态信息数组，1代表选中，0代表正常未选中，2代表不支持此券未选中，3代表已经使用的优惠券
	 */
	private int[] checkResult = null;

	/**
	 * 记录选中的优惠券位置
	 */
	private ArrayList<Integer> selectIntegers = new ArrayList<Integer>();
	/**
	 * 记录选中的数据
	 */
	private List<ParkEleDiscount> selectData = new ArrayList<>();

	/**
	 * 用户选中监听
	 */
	private OnUserCheckListener userCheckListener;

	/**
	 * The state array is allocated only when data is non-empty; with null or empty data it stays
	 * null and getCount returns 0.
	 */
	public CouponSelectAdapter(Context context, List<ParkEleDiscount> data)
	{
		this.context = context;
		this.data = data;
		if (!isDataEmpty())
		{
			checkResult = new int[this.data.size()];
			for (int i = 0; i < this.data.size(); i++)
			{
				if (this.data.get(i).getHasUsed() == 1)
				{
					checkResult[i] = 3;// 3代表已经使用的优惠券
				}
				else
				{
					checkResult[i] = 0;
				}
			}
		}
	}


	/**
	 * With type 1 the held list is cleared in place and then replaced; any other type keeps the
	 * current list. Either way every selection is dropped and the states restart at 0 or 3.
	 * Passing the list already held with type 1 clears it before it is stored, leaving the adapter
	 * empty.
	 */
	public void updateData(List<ParkEleDiscount> data, int type)
	{
		if (type == 1)
		{
			if (this.data != null)
				this.data.clear();
			this.data = data;
		}
		if (!isDataEmpty())
		{
			checkResult = new int[this.data.size()];
			for (int i = 0; i < this.data.size(); i++)
			{
				if (this.data.get(i).getHasUsed() == 1)
				{
					checkResult[i] = 3;// 3代表已经使用的优惠券
				}
				else
					checkResult[i] = 0;
			}
		}
		super.notifyDataSetChanged();
	}

	/**
	 * 初始选中情况
	 * 
	 * @param selectIntegers
	 */
	public void setCheckSelectedData(List<Integer> selectIntegers)
	{
		// Indices are positions in the current data. Any index throws when checkResult was never
		// allocated, and an index at or past the data size throws ArrayIndexOutOfBoundsException.
		if (selectIntegers == null)
		{
			return;
		}
		for (int i = 0; i < selectIntegers.size(); i++)
		{
			checkResult[selectIntegers.get(i)] = 1;
		}
		super.notifyDataSetChanged();
	}

	/**
	 * 初始选中情况
	 * 
	 */
	public void setCheckSelectedDiscountData(List<ParkEleDiscount> selectDiscount)
	{
		if (data == null || selectDiscount == null)
		{
			return;
		}
		// Matches by discount code, ignoring case, and marks only the first matching row for each
		// selected coupon. For example, selected codes "A1" and "a1" both mark the same first row
		// whose code is "A1".
		for (int j = 0; j < selectDiscount.size(); j++)
		{
			for (int i = 0; i <  data.size(); i++)
			{
				if (selectDiscount.get(j).getDiscountCode().equalsIgnoreCase(
						data.get(i).getDiscountCode()))
				{
					checkResult[i] = 1;
					break;
				}
			}
		}
		super.notifyDataSetChanged();
	}

	/**
	 * 把所有状态信息回退到初始状态
	 */
	public void rollBackState()
	{
		// Drops every selection and every state-2 mark; the next getView recomputes which rows are
		// unsupported.
		if (!isDataEmpty())
		{
			checkResult = new int[data.size()];
			for (int i = 0; i < data.size(); i++)
			{
				if (this.data.get(i).getHasUsed() == 1)
				{
					checkResult[i] = 3;// 3代表已经使用的优惠券
				}
				else
				{
					checkResult[i] = 0;
				}
			}
		}
		super.notifyDataSetChanged();
	}

	public void setOnUserCheckListenr(OnUserCheckListener onUserCheckListener)
	{
		this.userCheckListener = onUserCheckListener;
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
	public View getView(final int indexCheck, View view, ViewGroup parent)
	{
		if (isDataEmpty())
			return null;
		final ParkEleDiscount coupon = data.get(indexCheck);
		ViewHolder holder = null;
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.select_coupon_item, null);
			holder = new ViewHolder();
			// The holder is stored under one tag key and the coupon under another (secondparm,
			// further down), so both can live on the same view.
			view.setTag(R.string.firstparm, holder);
			holder.couponLayout = (LinearLayout) view.findViewById(R.id.select_coupon_coupon_layut);
			holder.tv_coupon_name = (TextView) view.findViewById(R.id.tv_coupon_name);
			holder.tv_valid_date = (TextView) view.findViewById(R.id.tv_coupon_valid_date);
			holder.tv_Remark = (TextView) view.findViewById(R.id.tv_coupon_valid_remark);
			holder.selectedCheck = (CheckBox) view.findViewById(R.id.select_coupon_check);
			holder.iv_use_state = (ImageView) view.findViewById(R.id.iv_use_state);
			holder.tv_coupon_sender = (TextView) view.findViewById(R.id.tv_coupon_sender);
			holder.tv_park_name = (TextView) view.findViewById(R.id.tv_park_name);
		}
		else
		{
			holder = (ViewHolder) view.getTag(R.string.firstparm);
		}
		holder.selectedCheck.setTag(coupon);
		// The listener is replaced on every bind so a recycled checkbox reports its current row.
		// It is set before setChecked below, so restoring the checkbox state also fires it; calls
		// that match the stored state are ignored.
		holder.selectedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked == (checkResult[indexCheck] == 1))
					return;
				// The external listener runs before checkResult changes, so it still sees this
				// row's previous state.
				if (userCheckListener != null)
					userCheckListener.onCheckChanged(buttonView, isChecked);
				if (isChecked)
				{
					checkResult[indexCheck] = 1;
				}
				else
					checkResult[indexCheck] = 0;
				// Re-evaluating with notify redraws every row, because ticking one coupon can make
				// others unsupported, or supported again.
				updateCheckData(true);
			}
		});
		// Recomputes all unselected rows before reading this row's state, passing false so that
		// binding a row does not itself request a redraw.
		updateCheckData(false);
		if (checkResult[indexCheck] == 1)
		{
			holder.selectedCheck.setChecked(true);
			holder.selectedCheck.setEnabled(true);
			holder.selectedCheck.setVisibility(View.VISIBLE);
			holder.iv_use_state.setVisibility(View.GONE);
			view.setClickable(true);
		}
		else if (checkResult[indexCheck] == 0)
		{
			holder.selectedCheck.setChecked(false);
			holder.selectedCheck.setEnabled(true);
			holder.selectedCheck.setVisibility(View.VISIBLE);
			holder.iv_use_state.setVisibility(View.GONE);
			view.setClickable(true);
		}
		else if (checkResult[indexCheck] == 2)
		{
			holder.selectedCheck.setChecked(false);
			holder.selectedCheck.setEnabled(false);
			holder.selectedCheck.setVisibility(View.VISIBLE);
			holder.iv_use_state.setVisibility(View.GONE);
			view.setClickable(false);
		}
		else if (checkResult[indexCheck] == 3)
		{
			// Used coupons keep whatever checked state the recycled checkbox had, but it is
			// hidden; clicks are filtered by the state check in the click listener below.
			holder.selectedCheck.setVisibility(View.INVISIBLE);
			holder.iv_use_state.setVisibility(View.VISIBLE);
			view.setClickable(false);
		}
		// 布局背景
		switch (coupon.getDiscountType() % 6 + 1)
		{
			case 1:
				holder.couponLayout.setBackgroundResource(R.drawable.select_coupon_bg1);
				break;
			case 2:
				holder.couponLayout.setBackgroundResource(R.drawable.select_coupon_bg2);
				break;
			case 3:
				holder.couponLayout.setBackgroundResource(R.drawable.select_coupon_bg3);
				break;
			case 4:
				holder.couponLayout.setBackgroundResource(R.drawable.select_coupon_bg4);
				break;
			case 5:
				holder.couponLayout.setBackgroundResource(R.drawable.select_coupon_bg5);
				break;
			case 6:
				holder.couponLayout.setBackgroundResource(R.drawable.select_coupon_bg6);
				break;
			default:
				break;
		}
		holder.tv_coupon_name.setText(coupon.getDiscountName());
		if (coupon.getUseFlag() == 0)
		{
			holder.tv_Remark.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.tv_Remark.setVisibility(View.GONE);
		}
		// Status 0 with no valid time reads as pending. Otherwise a present valid time is
		// formatted, and a missing one clears text left by a recycled row.
		if (coupon.getStatus() == 0 && coupon.getValidTime() == null)
		{
			holder.tv_valid_date.setText("待确定");
		}
		else
		{
			if (coupon.getValidTime() != null)
				holder.tv_valid_date.setText("有效期至: " + StringUtil.formatDate(coupon.getValidTime(), Format.DATA_FORMAT_YMD_EN.toString()));
			else
				holder.tv_valid_date.setText("");
		}
		// Falls back to the operator name when the business name is null or empty.
		holder.tv_coupon_sender.setText((coupon.getBusinessName()!= null && !coupon.getBusinessName().isEmpty())? coupon.getBusinessName():coupon.getOperatorName());
		holder.tv_park_name.setText(coupon.getParkName());
		view.setTag(R.string.secondparm, coupon);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CheckBox checkBox = (CheckBox) v.findViewById(R.id.select_coupon_check);
				// Only states 0 and 1 toggle. Toggling goes through the checkbox's change
				// listener, which updates the state and redraws.
				if (checkResult[indexCheck] == 0 || checkResult[indexCheck] == 1)
				{
					checkBox.setChecked(!checkBox.isChecked());
				}
			}
		});
		return view;
	}

	/**
	 * States 1 and 3 are left alone. Every other row becomes 2 when checkELeLimitUpdate rejects it
	 * and 0 otherwise, so a row marked 2 returns to 0 once the coupon blocking it is unticked.
	 */
	private void updateCheckData(boolean isNotified)
	{
		for (int i = 0; i < checkResult.length; i++)
		{
			if (checkResult[i] == 1 || checkResult[i] == 3) // 选中或者已经使用的优惠券不进行操作
				continue;
			if (!checkELeLimitUpdate(data.get(i)))
			{
				checkResult[i] = 2;
			}
			else
			{
				checkResult[i] = 0;
			}
		}
		if (isNotified)
			notifyDataSetChanged();
	}

	/**
	 * 判断该优惠券是否可选择
	 * 
	 * @param parkEleDiscount
	 * @return true为可选择，false为不可选择
	 */
	private boolean checkELeLimitUpdate(ParkEleDiscount parkEleDiscount)
	{
		// The candidate is tested against the union of selected and used coupons. As a side
		// effect, selectIntegers is refilled with the positions whose state is 1 or 3.
		ArrayList<ParkEleDiscount> unionArrayList = new ArrayList<ParkEleDiscount>();

		selectIntegers.clear();
		for (int i = 0; i < checkResult.length; i++)
		{
			if (checkResult[i] == 1 || checkResult[i] == 3) // 选中和已经使用的优惠券加入列表
			{
				selectIntegers.add(i);
				unionArrayList.add(data.get(i));
			}
		}

		if (!unionArrayList.contains(parkEleDiscount))
		{
			unionArrayList.add(parkEleDiscount);
		}

		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		Map<Integer, ParkEleDiscount> disMap = new HashMap<Integer, ParkEleDiscount>();

		for (ParkEleDiscount data : unionArrayList)
		{
			if (!disMap.containsKey(data.getDiscountID()))
				disMap.put(data.getDiscountID(), data);

			if (map.containsKey(data.getDiscountID()))
			{
				map.put(data.getDiscountID(), map.get(data.getDiscountID()) + 1);
			}
			else
			{
				map.put(data.getDiscountID(), 1);
			}

			// A maxUseCount of 0 or less means no limit. Example: one selected coupon with ID 8
			// plus a candidate with ID 8 and maxUseCount 1 gives a count of 2, and 1 < 2 rejects
			// the candidate.
			if(data.getMaxUseCount()>0)
			{
				if (data.getMaxUseCount() < map.get(data.getDiscountID()))// 同一优惠券的使用数量超过限制
					return false;
			}
		}

		// 遍历可用优惠券全部数据进行联动性判断
		Collection<ParkEleDiscount> values = disMap.values();
		// disMap keeps the first coupon seen for each discount ID, and every ordered pair of them
		// is checked. A coupon with joinUseFlag 1 must list the other's ID in its comma-separated
		// joinUseDisIDs; a coupon with any other flag imposes no limit of its own. Example:
		// selected ID 5 with flag 1 and list "3,8" admits candidate 8 but rejects candidate 9.
		for (ParkEleDiscount data1 : values)
		{
			for (ParkEleDiscount data2 : values)
			{
				if (data1 != data2 && data1.getJoinUseFlag() == 1)// 不对同一对象进行操作
				{
					boolean flag = false; // 判断data2是否在data1的共用共享列表上
					if (data1.getJoinUseDisIDs() != null && !data1.getJoinUseDisIDs().equals(""))
					{
						// Each entry must parse as an integer; an entry such as " 3" with a space
						// makes parseInt throw NumberFormatException.
						String[] joinUseDisIDs = data1.getJoinUseDisIDs().split(",");
						for (String temp : joinUseDisIDs)
						{
							if (Integer.parseInt(temp) == data2.getDiscountID())
							{
								flag = true;
								break;
							}
						}
					}
					if (!flag)
					{
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Caches a row's subviews so that recycled rows skip findViewById.
	 */
	static class ViewHolder
	{
		LinearLayout couponLayout;
		TextView tv_coupon_name;
		TextView tv_Remark;
		TextView tv_valid_date;
		CheckBox selectedCheck;
		ImageView iv_use_state;
		TextView tv_coupon_sender, tv_park_name;
	}

}
