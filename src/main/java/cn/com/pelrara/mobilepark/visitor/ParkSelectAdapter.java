/*
 * Adapter for a list of parks that fills each row with a park's name and address. Each row's view
 * carries its ParkBO under the R.string.secondparm tag key, so a click handler can read the park
 * from the view.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ParkBO;

import java.util.List;

/**
 * 访客登记：可选停车场列表，每行显示名称和地址，行的R.string.secondparm标签为该停车场
 */
public class ParkSelectAdapter extends BaseAdapter {

    private Context context;
    private List<ParkBO> data;

    public ParkSelectAdapter(Context context, List<ParkBO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are inflated only when no recycled view is given.
            view = LayoutInflater.from(context).inflate(R.layout.park_select_item, parent, false);
        }
        ParkBO park = data.get(position);
        ((TextView) view.findViewById(R.id.tv_park_name)).setText(park.getParkName());
        ((TextView) view.findViewById(R.id.tv_park_address)).setText(park.getAddress());
        // The tag is reset on every bind, so a recycled row always carries the park it currently
        // shows.
        view.setTag(R.string.secondparm, park);
        return view;
    }
}
