/*
 * Feeds a list with unpaid parking records and tracks, per row, whether each record is chosen for
 * a combined payment. The int array checkResult runs parallel to the record list and is reset to
 * all zeros whenever the data is replaced or rolled back; getView reads it to draw each row, and
 * the row's checkbox listener writes it. After each checkbox change, updateCheckData marks every
 * unselected record whose OrgID differs from a selected one as blocked, so tapping cannot select
 * records of two organisations. User actions reach OnUserClickListener as integer codes: 10 and 11
 * for check and uncheck, 20 and 21 for click and long click outside selection mode, and 12 from
 * the rl_left handler.
 */
package cn.com.pelrara.mobilepark.order;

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
import cn.com.pelrara.mobilepark.bo.UnpayRecord;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;

import java.util.List;

/**
 * Description:未支付停车记录列表Adapter;<br>
 */
public class OrderListUnpayAdapter extends BaseAdapter {
    /**
     * When set, getView appends the checkbox of every row it binds with a record; the adapter
     * itself never removes entries from this list.
     */
    List<CheckBox> unpayRecordCheckBoxList;
    private List<UnpayRecord> data;
    private Context context;
    private OnUserClickListener onUserListener;
    /**
     * 1:选择了,0:可以选择,2:不能选择
     */
    public int[] checkResult = null;
    /**
     * Selection mode: shows the checkbox column and makes row taps toggle selection instead of
     * reporting codes 20 and 21.
     */
    private boolean showCheck = false;

    /**
     * Reports a view with id rl_left as code 12; views with any other id are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rl_left) {
                if (onUserListener != null) {
                    onUserListener.onUserClick(v, 12);
                }

            }
        }
    };

    /**
     * 传入一个checkbox的集合
     *
     * @param unpayRecordCheckBoxList
     */
    public void setUnpayRecordCheckBoxList(List<CheckBox> unpayRecordCheckBoxList) {
        this.unpayRecordCheckBoxList = unpayRecordCheckBoxList;
    }

    /**
     * With null or empty data checkResult stays null, so isAllSelected then returns true and
     * setAllSelect does nothing.
     */
    public OrderListUnpayAdapter(Context context, List<UnpayRecord> data) {
        this.context = context;
        this.data = data;
        if (!isDataEmpty()) {
            checkResult = new int[this.data.size()];
            for (int i = 0; i < this.data.size(); i++) {
                checkResult[i] = 0;
            }
        }
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        this.notifyDataSetChanged();
    }

    /**
     * True when every record has the first record's OrgID, and also when there are no records;
     * e.g. OrgIDs 5, 5, 7 break at index 2 and return false.
     */
    public boolean isCanShowSelectAll() {
        boolean can = true;
        if (data != null && data.size() > 0) {
            int orgId = data.get(0).getOrgID();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getOrgID() != orgId) {
                    can = false;
                    break;
                }
            }
        }
        return can;
    }

    /**
     * Only state 1 counts, so one free or blocked row makes this false; with no state array it
     * returns true.
     */
    public boolean isAllSelected() {
        boolean isAll = true;
        if (checkResult != null) {
            for (int i = 0; i < checkResult.length; i++) {
                if (checkResult[i] != 1) {
                    isAll = false;
                    break;
                }
            }
        }
        return isAll;
    }

    /**
     * When allowed, this overwrites every state, so select-all also clears blocked marks and
     * deselect-all frees every row.
     */
    public void setAllSelect(boolean isSeleted) {
        if (!isCanShowSelectAll()) {//不支持全选则直接返回
            return;
        }
        if (checkResult == null) {
            return;
        }
        for (int i = 0; i < checkResult.length; i++) {
            checkResult[i] = isSeleted ? 1 : 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list unless both the old and new lists are null, then resets every state to
     * free for the new size.
     */
    public void updateData(List<UnpayRecord> list, int currentPage) {

        if (this.data != null || list != null) {
            this.data = list;
        }
        if (!this.isDataEmpty()) {
            checkResult = new int[this.data.size()];
            for (int i = 0; i < this.data.size(); i++) {
                checkResult[i] = 0;
            }
        }
        this.notifyDataSetChanged();

    }

    /**
     * Marks the given positions as selected without clearing others or recomputing blocked rows;
     * checkResult must exist and each index must be below its length, or indexing throws.
     */
    public void setCheckSelectedData(List<Integer> indexCheckList) {

        if (indexCheckList == null) {
            return;
        }
        for (int i = 0; i < indexCheckList.size(); i++) {

            checkResult[indexCheckList.get(i)] = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Frees every row for the current data and redraws.
     */
    public void rollBackState() {
        if (!isDataEmpty()) {
            checkResult = new int[data.size()];
            for (int i = 0; i < data.size(); i++) {
                checkResult[i] = 0;
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes states 0 and 2 from the current selection and leaves selected rows alone.
     * Example: OrgIDs A, A, B with row 0 selected gives 1, 0, 2; unchecking row 0 then gives 0, 0,
     * 0.
     */
    private void updateCheckData(boolean updateUI) {
        if (checkResult == null) {
            return;
        }
        for (int i = 0; i < checkResult.length; i++) {
            if (checkResult[i] != 1) {
                if (!checkCanSelect(data.get(i))) {
                    checkResult[i] = 2;
                } else {
                    checkResult[i] = 0;
                }
            }
        }
        if (updateUI) {
            notifyDataSetChanged();
        }
    }

    public void setOnUserClickListener(OnUserClickListener onUserListener) {
        this.onUserListener = onUserListener;
    }

    private boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }

    public int getCount() {
        return isDataEmpty() ? 0 : data.size();
    }

    /**
     * Returns null instead of throwing when there are no records; otherwise position must be in
     * range.
     */
    public Object getItem(int position) {
        return isDataEmpty() ? null : data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: a reused view carries its ViewHolder under the R.string.firstparm tag, so
     * the child lookups run once per inflated row.
     */
    @Override
    public View getView(final int indexCheck, View reuseView, final ViewGroup parent) {
        if (isDataEmpty()) {
            return null;
        }
        ViewHolder view_viewholder;
        View billItem = null;
        final UnpayRecord record = data.get(indexCheck);
        if (reuseView == null) {
            // Inflated with no parent, so layout attributes on the row's root element are not
            // resolved against the list.
            billItem = LayoutInflater.from(context).inflate(R.layout.bill_unpay_item, null);
            view_viewholder = new ViewHolder();
            billItem.setTag(R.string.firstparm, view_viewholder);

            view_viewholder.rlLeft = (RelativeLayout) billItem.findViewById(R.id.rl_left);
            view_viewholder.tvTitle = (TextView) billItem.findViewById(R.id.bill_item_name);
            view_viewholder.tvBillStatus = (TextView) billItem.findViewById(R.id.bill_item_state);
            view_viewholder.tvAmountPayable = (TextView) billItem.findViewById(R.id.bill_item_money);
            view_viewholder.tvCreateBillTime = (TextView) billItem.findViewById(R.id.bill_item_time);
            view_viewholder.llRight = (LinearLayout) billItem.findViewById(R.id.ll_right);
            view_viewholder.cb = (CheckBox) billItem.findViewById(R.id.cb);
            view_viewholder.ivEnable = (ImageView) billItem.findViewById(R.id.iv_enable);
        } else {
            billItem = reuseView;
            view_viewholder = (ViewHolder) billItem.getTag(R.string.firstparm);
        }

        if (showCheck) {
            view_viewholder.llRight.setVisibility(View.VISIBLE);
        } else {
            view_viewholder.llRight.setVisibility(View.GONE);
        }

        if (record != null) {
            view_viewholder.tvTitle.setText(String.format("%s%s", record.getPlate(), "--停车费"));
            // The amount shows two decimals, e.g. 12.5 becomes 12.50.
            view_viewholder.tvAmountPayable.setText(String.format("%.2f",record.getShould()));
            view_viewholder.tvCreateBillTime.setText(record.getStartTime());

            billItem.setTag(R.string.secondparm, record);
            // The checkbox carries its record, so a listener given this checkbox with code 10 or
            // 11 can read which record changed.
            view_viewholder.cb.setTag(record);
            // The listener is attached before setChecked below. If a recycled box's state differs,
            // binding fires it. It then finds the value already in checkResult and returns
            // without notifying onUserListener.
            view_viewholder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean b) {
                    if (b == (checkResult[indexCheck] == 1)) return;
                    // A real change updates the state, reports 10 or 11, then recomputes and
                    // redraws all rows so rows of other OrgIDs become blocked or free.
                    if (b) {
                        checkResult[indexCheck] = 1;
                    } else {
                        checkResult[indexCheck] = 0;
                    }
                    if (onUserListener != null) {
                        if (b) {
                            onUserListener.onUserClick(arg0, 10);
                        } else {
                            onUserListener.onUserClick(arg0, 11);

                        }
                    }
                    updateCheckData(true);
                }
            });
            // Recomputes all states before reading this row's, without notifying, since this runs
            // while the list is still binding rows.
            updateCheckData(false);
            if (checkResult[indexCheck] == 1) {
                view_viewholder.cb.setChecked(true);
                view_viewholder.cb.setEnabled(true);
                view_viewholder.cb.setVisibility(View.VISIBLE);
                view_viewholder.ivEnable.setVisibility(View.GONE);
            } else if (checkResult[indexCheck] == 0) {
                view_viewholder.cb.setChecked(false);
                view_viewholder.cb.setEnabled(true);
                view_viewholder.cb.setVisibility(View.VISIBLE);
                view_viewholder.ivEnable.setVisibility(View.GONE);
            } else if (checkResult[indexCheck] == 2) {
                view_viewholder.cb.setEnabled(false);
                view_viewholder.cb.setVisibility(View.GONE);
                view_viewholder.ivEnable.setVisibility(View.VISIBLE);
            }

            //将checkBox放入list
            if (unpayRecordCheckBoxList != null) {
                unpayRecordCheckBoxList.add(view_viewholder.cb);
            }


        }
        // Every row gets the same fixed status text.
        String payStatus = "未支付";
        view_viewholder.tvBillStatus.setText(payStatus);
        // Tags the row with its record and position so handlers given this view, as with codes 20
        // and 21, can tell which record was tapped.
        billItem.setTag(R.string.secondparm, record);
        billItem.setTag(R.id.tag_third, indexCheck);

        // Final copy so the anonymous listeners below can capture the holder.
        final ViewHolder holder = view_viewholder;
        billItem.setOnClickListener(
                //点击item
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In selection mode a tap only toggles the checkbox, and the checkbox
                        // listener then updates checkResult and reports; a blocked row instead
                        // shows a toast saying records of different management companies can't be
                        // paid together.
                        if (showCheck) {
                            if (checkResult[indexCheck] == 2) {
                                Toast.makeText(context, "停车记录不属于同一家停车管理公司，不能一次性进行补缴", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                if (checkResult[indexCheck] == 0) {
                                    holder.cb.setChecked(true);
                                } else if (checkResult[indexCheck] == 1) {
                                    holder.cb.setChecked(false);
                                }
                            }
                        } else {
                            if (onUserListener != null) {
                                onUserListener.onUserClick(v, 20);
                            }
                        }

                    }
                }
        );
        billItem.setClickable(true);
        // Same toggle as a tap in selection mode and code 21 otherwise; returning true consumes
        // the press, so the tap handler does not also run.
        billItem.setOnLongClickListener(
                //长按item
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (showCheck) {
                            if (checkResult[indexCheck] == 2) {
                                Toast.makeText(context, "停车记录不属于同一家停车管理公司，不能一次性进行补缴", Toast.LENGTH_SHORT).show();
                            } else {
                                if (checkResult[indexCheck] == 0) {
                                    holder.cb.setChecked(true);
                                } else if (checkResult[indexCheck] == 1) {
                                    holder.cb.setChecked(false);
                                }
                            }
                        } else {
                            if (onUserListener != null) {
                                onUserListener.onUserClick(v, 21);
                            }
                        }

                        return true;
                    }
                });
        return billItem;
    }

    /**
     * False when any selected record with another RecordID has a different OrgID; the RecordID
     * test keeps a selected record from being compared with itself.
     */
    private boolean checkCanSelect(UnpayRecord target) {
        boolean can = true;

        for (int i = 0; i < checkResult.length; i++) {
            if (checkResult[i] == 1) {
                if (data.get(i).getRecordID() != target.getRecordID()) {
                    if (data.get(i).getOrgID() != target.getOrgID()) {
                        can = false;
                        break;
                    }
                }
            }
        }
        return can;

    }


    /**
     * Holds the row's child views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView tvTitle;

        TextView tvBillStatus;

        TextView tvAmountPayable;

        TextView tvCreateBillTime;

        RelativeLayout rlLeft;
        LinearLayout llRight;
        CheckBox cb;
        ImageView ivEnable;
    }
}
