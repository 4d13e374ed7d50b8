/*
 * Binds a list of parks to rows inflated from park_item, filling in the name, the address and a
 * formatted distance. When a listener is given, it handles the cancel-favorite button of every
 * row. The clicked view's tag holds that row's Park, so the listener can tell which park was
 * chosen. Without a listener the button is hidden.
 */
package cn.com.pelrara.mobilepark.park;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.Park;

import java.util.List;
import java.util.Locale;

/**
 * 停车场列表：名称、距离、地址；给了OnUserClickListener时每行有“取消收藏”按钮（tag是该行的停车场）
 */
public class ParkAdapter extends BaseAdapter {

    /**
     * 取消收藏按钮
     */
    public static final int TYPE_CANCEL_FAVORITE = 1;

    private final Context context;
    private final List<Park> parks;
    private final OnUserClickListener listener;

    public ParkAdapter(Context context, List<Park> parks, OnUserClickListener listener) {
        this.context = context;
        this.parks = parks;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return parks.size();
    }

    @Override
    public Park getItem(int position) {
        return parks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are park IDs rather than positions.
        return parks.get(position).getParkID();
    }

    /**
     * 距离：不到1000米时以米计，否则以公里计（一位小数）
     */
    static String distanceText(int meters) {
        // 999 gives 999米, while 1000 gives 1.0公里 and 1500 gives 1.5公里.
        return meters < 1000 ? meters + "米" : String.format(Locale.CHINA, "%.1f公里", meters / 1000.0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each call, including the button's
        // visibility in both directions.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.park_item, parent, false);
        }
        Park park = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_park_name)).setText(park.getParkName());
        ((TextView) convertView.findViewById(R.id.tv_park_address)).setText(park.getAddress());
        TextView distance = (TextView) convertView.findViewById(R.id.tv_park_distance);
        // A distance of 0 or less is treated as unknown and left blank.
        distance.setText(park.getDistance() > 0 ? distanceText(park.getDistance()) : "");
        TextView cancel = (TextView) convertView.findViewById(R.id.tv_cancel_favorite);
        if (listener != null) {
            cancel.setVisibility(View.VISIBLE);
            // The tag is set again on each bind, so a recycled row reports its current park and
            // not an earlier one.
            cancel.setTag(park);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(v, TYPE_CANCEL_FAVORITE);
                }
            });
        } else {
            cancel.setVisibility(View.GONE);
        }
        return convertView;
    }
}
