/*
 * Fills a list with the user's parking spaces. Each row shows the park name, the space code and
 * the start and end of its validity period, plus a renew button. Rows are recycled through a
 * tag-held ViewHolder, and the inflater is created lazily on first use. A renew tap is not handled
 * here. It is passed to the supplied callback along with the row view, the list, the position and
 * the button's id.
 */
package cn.com.pelrara.mobilepark.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkingSpace;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.ListItemClickHelp;
import cn.com.pelrara.util.StringUtil;

import java.util.List;

public class MyParkSpaceAdapter extends BaseAdapter {

	private Context context;
	private List<AppParkingSpace> data;
	private ListItemClickHelp callback;
	private LayoutInflater inflater;
	
	public MyParkSpaceAdapter(Context context, List<AppParkingSpace> data,
			ListItemClickHelp callback) {
		super();
		this.context = context;
		this.data = data;
		this.callback = callback;
	}
	
	private boolean isDataEmpty(){
		return data == null || data.isEmpty();
	}

	@Override
	public int getCount(){
		return isDataEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem(int position){
		// Positions come from the ListView and stay below getCount, so get(position) stays in
		// range.
		return isDataEmpty() ? null : data.get(position);
	}

	@Override
	public long getItemId(int position){
		// The row index doubles as the id, so ids are not stable if the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent){
		if (isDataEmpty())
		{
			// getCount returns 0 for a null or empty list, so the ListView does not normally reach
			// this branch.
			return null;
		}
		final AppParkingSpace curItem = data.get(position);
		if(null == inflater){
			inflater = LayoutInflater.from(context);
		}
		final ViewHolder holder;
		// A recycled row already carries its ViewHolder as a tag, so its child views are reused
		// without new findViewById lookups.
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.my_parkspace_item, null);
			holder = new ViewHolder();
			holder.mtvParkName = (TextView) convertView.findViewById(R.id.tv_parkName);
			holder.mtvCarportID = (TextView) convertView.findViewById(R.id.tv_carportID);
			holder.mtvValidTimeFrom = (TextView) convertView.findViewById(R.id.tv_validTimeFrom);
			holder.mtvValidTimeTo = (TextView) convertView.findViewById(R.id.tv_validTimeTo);
			holder.mbtnRenew = (Button) convertView.findViewById(R.id.btn_renew);
			convertView.setTag(holder);
		}
		// These are final copies so the anonymous listener can capture them; position is a final
		// parameter.
		final View rowView = convertView;
		// The button id is sent to the callback so that one callback can tell which control in the
		// row was tapped.
		final int renewId = holder.mbtnRenew.getId();
		holder.mtvParkName.setText(curItem.getParkName());
		holder.mtvCarportID.setText(curItem.getParkingSpaceCode());
		// Both dates use the same formatting pattern, so the start and end read alike.
		holder.mtvValidTimeFrom.setText(StringUtil.formatDate(curItem.getValidStartTime(), Format.DATA_FORMAT_YMD_CH.toString()));
		holder.mtvValidTimeTo.setText(StringUtil.formatDate(curItem.getValidEndTime(), Format.DATA_FORMAT_YMD_CH.toString()));
		// A new listener is attached on every bind and replaces the old one, so a recycled row
		// reports its current position.
		holder.mbtnRenew.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(rowView, parent, position, renewId);
			}
		});
		return convertView;
	}

	public static class ViewHolder{
		TextView mtvParkName,mtvCarportID,mtvValidTimeFrom,mtvValidTimeTo;
		Button mbtnRenew;
	}
}
