/*
 * Turns the activity's shared record list into expandable rows showing each record's discount
 * code, with a parallel boolean array marking which rows are expanded. The list can grow after
 * construction, so reading or writing a state and building a row each first widen the array to the
 * list's size. Rows reuse inflated views through a ViewHolder kept in the view's tag.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppMemberCardUseRecord;

import java.util.Arrays;
import java.util.List;

public class CouponCenterAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AppMemberCardUseRecord> data;
    /**
     * Indexed by list position; entries added by Arrays.copyOf start as false.
     */
    private boolean[] isCurItem;//标记当前哪项被选择
    public CouponCenterAdapter(Context context,List<AppMemberCardUseRecord> list){
        this.context=context;
        this.data=list;
        // data must be non-null here, since size() is called on it directly.
        isCurItem=new boolean[data.size()];
        for(int i=0;i<isCurItem.length;i++){
            isCurItem[i]=false;
        }
    }

    //列表数据增加后扩充选择状态数组
    private void ensureItemStates() {
        // The array only grows, never shrinks. For example, a length of 0 with 15 rows loaded
        // becomes 15 false entries, and flags already set keep their positions after the list is
        // refilled.
        if (data != null && isCurItem.length < data.size()) {
            isCurItem = Arrays.copyOf(isCurItem, data.size());
        }
    }

    public boolean getItemState(int position) {
        ensureItemStates();
        // Positions outside the list read as collapsed.
        if (position >= 0 && position < data.size()) {
            return isCurItem[position];
        }
        return false;
    }

    public void setItemState(int position, boolean itemState) {
        ensureItemStates();
        // Positions outside the list are ignored.
        if (position >= 0 && position < data.size()) {
            isCurItem[position] = itemState;
        }
    }
    private boolean isDataEmpty() {
        return  null == data || data.isEmpty();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(isDataEmpty())
            return null;
        ensureItemStates();
        // The position is assumed to be in range, because getCount reports data.size().
        AppMemberCardUseRecord model=data.get(position);
        if(inflater==null)
            inflater=LayoutInflater.from(context);
        ViewHolder holder=null;
        if(convertView==null){
            // Inflated with a null parent; the holder is built only for a new view, and recycled
            // views take theirs from the tag.
            convertView=inflater.inflate(R.layout.coupon_center_item,null);
            holder=new ViewHolder();
            holder.tvParkName=(TextView)convertView.findViewById(R.id.tv_park_name);
            holder.imgExpandState=(ImageView)convertView.findViewById(R.id.img_expand_state);
            holder.llParkSupportedCoupon=(LinearLayout)convertView.findViewById(R.id.ll_park_supported_coupon);
            holder.llCoupon=(LinearLayout)convertView.findViewById(R.id.ll_coupon);
            holder.llCouponRule=(LinearLayout)convertView.findViewById(R.id.ll_coupon_rule);
            convertView.setTag(holder);
        }
        else
            holder=(ViewHolder)convertView.getTag();

        //优惠码
        holder.tvParkName.setText(""+model.getDiscountCode());

        // Expanded rows show the up arrow and the supported-coupon panel; collapsed rows show the
        // down arrow and hide it.
        if (isCurItem[position]) {
            holder.imgExpandState.setImageResource(R.drawable.toup);
            holder.llCouponRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.llParkSupportedCoupon.setVisibility(View.VISIBLE);
        } else {
            holder.imgExpandState.setImageResource(R.drawable.todown);
            holder.llParkSupportedCoupon.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Caches the row's child views so recycled rows skip repeated findViewById calls.
     */
    public class ViewHolder{
        TextView tvParkName;
        ImageView imgExpandState;
        LinearLayout llParkSupportedCoupon;
        LinearLayout llCoupon;
        LinearLayout llCouponRule;
    }
}
