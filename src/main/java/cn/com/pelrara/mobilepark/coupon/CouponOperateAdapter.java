/*
 * List adapter for the coupon operation menu: each row shows an item's icon and label, and the
 * item is stored as a keyed tag so a click handler can read it back from the row view.
 */
package cn.com.pelrara.mobilepark.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppAuthPopupBO;

import java.util.List;

/**
 * 优惠券详情的操作菜单（转赠、转借/归还、更换车牌）；行的R.string.secondparm标签为菜单项
 */
public class CouponOperateAdapter extends BaseAdapter {

    private Context context;
    private List<AppAuthPopupBO> data;

    public CouponOperateAdapter(Context context, List<AppAuthPopupBO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused and only new ones are inflated; every row is refilled below, so
        // no stale icon or label remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.coupon_operate_item, parent, false);
        }
        AppAuthPopupBO item = data.get(position);
        ((ImageView) view.findViewById(R.id.img_operate)).setImageResource(item.getResID());
        ((TextView) view.findViewById(R.id.tv_operate)).setText(item.getDisplay());
        view.setTag(R.string.secondparm, item);
        return view;
    }
}
