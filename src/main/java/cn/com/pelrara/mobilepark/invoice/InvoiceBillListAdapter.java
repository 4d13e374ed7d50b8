/*
 * Adapts a list of invoice bills to list rows and, when the checkbox mode is on, tracks which
 * bills are picked for one invoice. The checkResult array holds one state per row: 0 unchecked, 1
 * checked, 2 not selectable. Each checkbox change writes its row's state, then updateCheckData
 * recomputes states 0 and 2 from the current picks through checkCanSelect, so every picked bill
 * shares one orgID. updateData, rollBackState and setAllSelect rebuild or overwrite checkResult
 * and then refresh the list.
 */
package cn.com.pelrara.mobilepark.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.InvoiceBill;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;
import cn.com.pelrara.util.StringUtil;

import java.util.List;

/**
 * 发票账单ListView 适配器
 * 可控制是否显示checkbox,不显示时用于详情页面的显示
 *
 */
public class InvoiceBillListAdapter extends BaseAdapter {
	private Context context;
	private List<InvoiceBill> data;
	/**
	 * 点击回调函数
	 */
	private OnUserClickListener onUserListener;
	/**
	 * 发票列表选择状态缓存
	 */
	public int[] checkResult = null;
	/**
	 * When set, every checkbox-mode row binding appends its checkbox here, so the list gains one
	 * entry per getView call.
	 */
	List<CheckBox> invoiceBillCheckBoxList;
	
	//是否显示checkbox
	private boolean showCheck = true;
	
	/**
	 * Each bill starts unchecked; with null or empty data checkResult stays null, and
	 * isAllSelected then reports true.
	 */
	public InvoiceBillListAdapter(Context context, List<InvoiceBill> data) {
		super();
		this.context = context;
		this.data = data;
		if (!isDataEmpty()) {
			checkResult = new int[this.data.size()];
			for (int i = 0; i < this.data.size(); i++) {
				checkResult[i] = 0;
			}
		}
	}

	/**
	 * 设置发票账单的复选框的列表
	 * @param list
	 */
	public void setInvoiceBillCheckBoxList(List<CheckBox> list){
		invoiceBillCheckBoxList = list;
	}
	/**
	 * 设置是否显示checkbox
	 * @param showCheck
	 */
	public void setShowCheck(boolean showCheck) {
		this.showCheck = showCheck;
		notifyDataSetChanged();
	}


	/**
	 * Compares every orgID with the first bill's orgID, e.g. orgIDs 3,3,4 give false; an empty or
	 * null list gives true.
	 */
	public boolean isCanShowSelectAll(){

		if(data==null||data.size()<=0){
			return true;
		}
		int orgId = data.get(0).getOrgID();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getOrgID()!=orgId){
				return false;
			}
		}
		return true;
	}
	public boolean isAllSelected(){
		if(checkResult==null) return true;
		for(int c:checkResult){
			if(c!=1)return false;
		}
		return true;
	}
	/**
	 * Does nothing when bills span several orgIDs, since selecting all of them would break the
	 * one-company rule.
	 */
	public void setAllSelect(boolean isAll){
		if(!isCanShowSelectAll()||checkResult==null) return;

		for(int i=0;i<checkResult.length;i++){
			checkResult[i] = isAll?1:0;
		}
		this.notifyDataSetChanged();
	}
	/**
	 * A null list keeps the current data, but the selection is still reset to all unchecked for
	 * the current bills.
	 */
	public void updateData(List<InvoiceBill> data, int pageCount) {
		if (data != null) {
			this.data = data;
		}
		
		if (!isDataEmpty()) {
			checkResult = new int[this.data.size()];
			for (int i = 0; i < this.data.size(); i++) {
				checkResult[i] = 0;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 根据传入的列表,设置缓存里面的选择状态
	 * @param selsedItemsList  选中itemp的所有list
	 */
	public void setCheckSelectedData(List<Integer> selsedItemsList){
		if(selsedItemsList == null){
			return;
		}
		// Each value is used directly as a row index, so it must lie in 0..size-1 and checkResult
		// must exist; repeated indexes just set 1 again.
		for(int i = 0 ; i < selsedItemsList.size() ; i++){
			checkResult[selsedItemsList.get(i)] = 1;
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 回滚状态
	 */
	public void rollBackState(){
		// Clears every pick for the current bills without replacing the data.
		if (!isDataEmpty()) {
			checkResult = new int[data.size()];
			for (int i = 0; i < data.size(); i++) {
				checkResult[i] = 0;
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 更新点击数据 -2不可选 -0未选中 -1选中
	 */
	private void updateCheckData(boolean isNotify) {
		// Checked rows keep state 1; every other row is recomputed, so a row marked 2 returns to 0
		// once the conflicting picks are cleared. Example: orgIDs 5,5,7 with row 0 checked give
		// states 1,0,2; unchecking row 0 gives 0,0,0.
		if(checkResult!=null){
			for(int i =0; i< checkResult.length; i++){
				if(checkResult[i]!=1){
					if(!checkCanSelect(data.get(i))){
						checkResult[i]=2;
					}else{
						checkResult[i] = 0;
					}
				}
			}
			if(isNotify)notifyDataSetChanged();
		}
	}
	
    public void setOnUserClickListener(OnUserClickListener onUserListener){
    	this.onUserListener = onUserListener;
    }
    
	private boolean isDataEmpty() {
		return data == null || data.isEmpty();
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
	public View getView(final int indexCheck, View convertView, ViewGroup parent) {
		if (isDataEmpty())
			return null;
		final InvoiceBill invoiceBill = data.get(indexCheck);

		int typeId = 0;
		ViewHolder holder = null;
		// A recycled row is inflated again when checkbox mode is on but its holder came from the
		// detail layout, which leaves ll_left null.
		if (convertView == null || (showCheck && ((ViewHolder) convertView.getTag(R.string.firstparm)).ll_left == null)) {
			if(showCheck){
					convertView = LayoutInflater.from(context).inflate(R.layout.invoice_bill_item, null);
					holder = new ViewHolder();
					convertView.setTag(R.string.firstparm, holder);
					holder.rlLeft = (RelativeLayout) convertView.findViewById(R.id.rl_left);
					holder.tv_park_name = (TextView) convertView.findViewById(R.id.tv_park_name);
					holder.tv_bill_type = (TextView) convertView.findViewById(R.id.tv_bill_type);
				
					holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
					holder.llRight = (LinearLayout) convertView.findViewById(R.id.ll_right);
					holder.cb = (CheckBox) convertView.findViewById(R.id.cb_select);
					
					holder.ivEnable = (ImageView) convertView.findViewById(R.id.iv_enable);
					holder.tv_month= (TextView) convertView.findViewById(R.id.tv_month);
					holder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);

			}
			else{
				convertView = LayoutInflater.from(context).inflate(R.layout.detail_invoice_bill_item, null);
				holder = new ViewHolder();
				convertView.setTag(R.string.firstparm, holder);
				holder.tv_park_name = (TextView) convertView.findViewById(R.id.tv_park_name);
				holder.tv_bill_type = (TextView) convertView.findViewById(R.id.tv_bill_type);
			
				holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				holder.llRight = (LinearLayout) convertView.findViewById(R.id.ll_right);

			}

		} else {
			holder = (ViewHolder) convertView.getTag(R.string.firstparm);
		}
		if (showCheck) {
            holder.ll_left.setVisibility(View.VISIBLE);
        }
		
		if(null != invoiceBill){
		
			holder.tv_park_name.setText(invoiceBill.getParkName());
			holder.tv_money.setText(String.format("%.2f", invoiceBill.getFee()));
			
			// Type 0 and 1 get their own label; any other type shows only the formatted charge
			// time.
			String strType="";
			typeId=invoiceBill.getAssoiatedType();
			if(typeId==0) 
				strType="临停账单 | ";
			else if(typeId==1) 
				strType="租车位账单 | ";
			strType+=StringUtil.formatDate(invoiceBill.getChargeTime(),"yyyy-MM-dd HH:mm:ss");
			holder.tv_bill_type.setText(strType);
			
			if(showCheck){
				//添加月份的标题
				if(invoiceBill.isShowMonth()){
					holder.tv_month.setVisibility(View.VISIBLE);
					// Date.getMonth is zero-based, so a March charge yields 2 and shows as 3月.
					holder.tv_month.setText(String.format("%d月", invoiceBill.getChargeTime().getMonth()+1));
				}
				else{
					holder.tv_month.setVisibility(View.GONE);
				}
	
				convertView.setTag(R.string.secondparm, invoiceBill);							
				holder.cb.setTag(invoiceBill);
				// The listener is attached after the setChecked calls below, so they fire no
				// change event on a recycled checkbox.
				holder.cb.setOnCheckedChangeListener(null);
				// Writes the row's pick, reports it to the listener with code 10 for checked or 11
				// for unchecked, then recomputes and redraws all rows.
				final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							checkResult[indexCheck]=1;
						}else{
							checkResult[indexCheck]=0;
						}
						if (onUserListener != null) {
							if (isChecked) {
								onUserListener.onUserClick(buttonView, 10);
							} else {
								onUserListener.onUserClick(buttonView, 11);
							}
						}
						// Other rows may switch between 0 and 2 after this pick, so all states are
						// rebuilt and the list redrawn.
						updateCheckData(true);
						
					}
				};
				// Recomputes without notifying, since a refresh from inside getView would trigger
				// another binding pass.
				updateCheckData(false);
				if(checkResult[indexCheck]==1){
					holder.cb.setChecked(true);
					holder.cb.setEnabled(true);
					holder.cb.setVisibility(View.VISIBLE);
					holder.ivEnable.setVisibility(View.GONE);
				}
				else if(checkResult[indexCheck]==0){
					holder.cb.setChecked(false);
					holder.cb.setEnabled(true);
					holder.cb.setVisibility(View.VISIBLE);
					holder.ivEnable.setVisibility(View.GONE);
				}
				else if(checkResult[indexCheck]==2){
					// State 2 hides the checkbox and shows the ivEnable image instead.
					holder.cb.setEnabled(false);
					holder.cb.setVisibility(View.GONE);
					holder.ivEnable.setVisibility(View.VISIBLE);
				}
				holder.cb.setOnCheckedChangeListener(checkListener);
				if(invoiceBillCheckBoxList != null){
					invoiceBillCheckBoxList.add(holder.cb);
				}
			}
	      
		}
		
		convertView.setTag(R.string.secondparm, invoiceBill);
		// The row's position is kept on the view under a separate tag key.
		convertView.setTag(R.id.tag_third, indexCheck);
		final ViewHolder holder2 = holder;
		// Tapping a row toggles its checkbox; setChecked fires checkListener, which updates
		// checkResult, so this handler never writes the state itself. A row in state 2 only shows
		// a toast saying bills from different parking management companies cannot be invoiced
		// together.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				if (showCheck) {
					if(checkResult[indexCheck]==2){//不可选
	                	Toast.makeText(context, "账单不属于同一家停车管理公司，不能一次性开票", Toast.LENGTH_SHORT).show();
	                }
					else if(checkResult[indexCheck]==0){//选中
						holder2.cb.setChecked(true);
					}else if(checkResult[indexCheck]==1){//反选中
						holder2.cb.setChecked(false);
					}
                }
				
			}
		});
		convertView.setClickable(true);
		// Long press behaves like a tap.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if (showCheck) {
					if(checkResult[indexCheck]==2){//不可选
	                	Toast.makeText(context, "账单不属于同一家停车管理公司，不能一次性开票", Toast.LENGTH_SHORT).show();
	                }
					else if(checkResult[indexCheck]==0){//选中
						holder2.cb.setChecked(true);
					}else if(checkResult[indexCheck]==1){//反选中
						holder2.cb.setChecked(false);
					}
                }
				// Returning true consumes the long press, so no tap follows it.
				return true;
			}
		});
		
		
		
		return convertView;
	}
	
	/**
	 * The detail layout fills only the park name, bill type, money and llRight fields; the others
	 * stay null there.
	 */
	static class ViewHolder {
		RelativeLayout rlLeft;
		TextView tv_park_name;
		TextView tv_bill_type;
		TextView tv_money;
		LinearLayout llRight;
		CheckBox cb;
		ImageView ivEnable;
		TextView tv_month;
		/**
		 * 左边的checkBox
		 */
		LinearLayout ll_left;
		
	}
	
	
	/**
	 * 选择规则：必须是同一家停车管理公司的账单
	 * 
	 * @param eInvoiceBill 点击条目
	 * @return 是否可选
	 */
	private boolean checkCanSelect(InvoiceBill eInvoiceBill){
		// A bill is blocked when any checked row with a different billID has a different orgID; a
		// checked row with the same billID, such as the row itself, is skipped. Example: checked
		// rows with orgID 5 block a bill with orgID 7.
		for(int i=0;i<checkResult.length;i++){
			if(checkResult[i]==1){
				if(data.get(i).getBillID()!=eInvoiceBill.getBillID()){
					if(data.get(i).getOrgID()!=eInvoiceBill.getOrgID()){
						return false;
					}
				}
			}
		}
		
		return true;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable across updateData calls.
		return position;
	}

}
