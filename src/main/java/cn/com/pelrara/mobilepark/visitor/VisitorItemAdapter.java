/*
 * Renders each visitor history entry as a list row: plate, park name, visit date, a status icon
 * chosen by the visit state, and a nested stack of visit-record rows that is rebuilt on every
 * bind. getView reuses a recycled row when one is given and inflates my_visitor_item otherwise,
 * creating the inflater from the stored context on first use. The delete icon of every row shares
 * one click listener, which forwards the tapped view to the registered OnUserClickListener; that
 * icon's tag holds the row's item. getStayTime turns a record's stay duration in milliseconds into
 * the text shown for visitors who have left.
 */
package cn.com.pelrara.mobilepark.visitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppVisitorHistory;
import cn.com.pelrara.mobilepark.bo.AppVisitorRecord;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;
import cn.com.pelrara.util.Format;
import cn.com.pelrara.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VisitorItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private OnUserClickListener onUserListener;

	private List<AppVisitorHistory> data;
    /**
     * One instance serves every row. It passes the tapped view and a fixed 0 to the listener, and
     * does nothing until setOnUserClickListener has been called.
     */
    private View.OnClickListener cacelVisitHistorClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(onUserListener!=null){
                onUserListener.onUserClick(v,0);
            }
        }
    };
	
    public VisitorItemAdapter(Context context, List<AppVisitorHistory> data){
    	this.context=context;
    	this.data=data;
    }
    
    private boolean isDataEmpty(){
    	return data==null||data.isEmpty();
    }
    
    public void setOnUserClickListener(OnUserClickListener listener){
    	this.onUserListener=listener;
    }
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter reports no rows rather than failing when it
		// is built before data arrives.
		return isDataEmpty()?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return isDataEmpty()?null:data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted into or removed
		// from the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View curView=null;
		
		if(isDataEmpty()){
			return null;
		}
		
		AppVisitorHistory curItem = data.get(position);

		// The inflater is created on the first bind rather than in the constructor; the record
		// rows built below reuse it.
		if(inflater==null){
			inflater=LayoutInflater.from(context);
		}
		
		if(convertView!=null){
			curView=convertView;
		}else{
			curView=inflater.inflate(R.layout.my_visitor_item, null);
		}
		TextView visitorPlateTxt = (TextView) curView.findViewById(R.id.visitor_plateno_txt);
		TextView visitParkNameTxt = (TextView) curView.findViewById(R.id.visit_parkname);
		TextView tvVisitDate = (TextView) curView.findViewById(R.id.tv_visit_date);
		
		ImageView imgVisitStatus = (ImageView) curView.findViewById(R.id.my_visitor_item_image);
		ImageView imgDel = (ImageView) curView.findViewById(R.id.my_visitor_item_delete);
		imgDel.setOnClickListener(cacelVisitHistorClickListener);
		
		LinearLayout llyVisitRecord = (LinearLayout) curView.findViewById(R.id.lly_visit_record);
		// A recycled row still holds the record rows of the item it showed before, and clearing
		// them keeps records from piling up across items.
		llyVisitRecord.removeAllViews();
		
		visitorPlateTxt.setText(curItem.getVisitorPlate());
		visitParkNameTxt.setText(curItem.getParkName());
		
		// Only the day part of the visitor time is shown, and a new formatter is built on each
		// bind.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		tvVisitDate.setText(dateFormat.format(curItem.getVisitorTime())); 
		
		int visitState = curItem.getVisitState();
		// Only state 1 shows the delete icon; states 2 to 4 hide it with INVISIBLE, which keeps
		// its space in the layout.
		switch (visitState) {
		// 1: 预约记录 2：未进场 3：正来访 4：已离场 
		case 1:
			imgVisitStatus.setImageResource(R.drawable.icon_my_car_b);
			imgDel.setVisibility(View.VISIBLE);
			break;
		case 2:
			imgVisitStatus.setImageResource(R.drawable.car_not_visit);
			imgDel.setVisibility(View.INVISIBLE);
			break;
		case 3:
			imgVisitStatus.setImageResource(R.drawable.car_will_visit);
			imgDel.setVisibility(View.INVISIBLE);
			break;
		case 4:
			imgVisitStatus.setImageResource(R.drawable.car_already_visited);
			imgDel.setVisibility(View.INVISIBLE);
			break;
		}
		
		List<AppVisitorRecord> recordList = curItem.getVisitRecords();
		// When there are records, one visit_record_item row is added for each record; when there
		// are none, a single placeholder row describes state 1 or 2.
		if (recordList.size() > 0) {
			for(int i=0; i<recordList.size();i++) {
				AppVisitorRecord recordItem = recordList.get(i);
				LinearLayout llyRecordItem = (LinearLayout) inflater.inflate(R.layout.visit_record_item, null);
				LinearLayout llyVisitorStayInfo = (LinearLayout) llyRecordItem.findViewById(R.id.lly_visitor_stay_info);
				TextView tvVisitTime = (TextView) llyRecordItem.findViewById(R.id.tv_visit_time);
				TextView tvLeaveTime = (TextView) llyRecordItem.findViewById(R.id.tv_leave_time);
				TextView tvVisitorStayTime = (TextView) llyRecordItem.findViewById(R.id.tv_visitor_staytime);
				
				Date inTime = recordItem.getInTime();
				if (inTime != null) {
					tvVisitTime.setText("来访时间：" + StringUtil.formatDate(inTime,Format.DATA_FORMAT_MDHMS_EN.toString()));
				}
				
				Date outTime = recordItem.getOutTime();
				// State 4 shows the leave time and the stay block only when the record has an out
				// time. State 3 marks the visitor as not yet left and hides the stay block. Any
				// other state shows only the in time.
				if (visitState == 4) {
					if (outTime != null) {
						tvLeaveTime.setText("离开时间：" + StringUtil.formatDate(outTime,Format.DATA_FORMAT_MDHMS_EN.toString()));
						llyVisitorStayInfo.setVisibility(View.VISIBLE);
						tvVisitorStayTime.setText(getStayTime(recordItem.getStayDuration()));
					}
				} else if (visitState == 3) {
					if (inTime != null) {
						tvLeaveTime.setText("暂未离场");
						llyVisitorStayInfo.setVisibility(View.GONE);
					}
				}
				
				llyVisitRecord.addView(llyRecordItem);
			}
		} else {
			LinearLayout llyRecordItem = (LinearLayout) inflater.inflate(R.layout.visit_record_item, null);
			LinearLayout llyVisitorStayInfo = (LinearLayout) llyRecordItem.findViewById(R.id.lly_visitor_stay_info);
			TextView tvVisitTime = (TextView) llyRecordItem.findViewById(R.id.tv_visit_time);
			TextView tvLeaveTime = (TextView) llyRecordItem.findViewById(R.id.tv_leave_time);
			switch (visitState) {
			case 1:
				tvVisitTime.setText("暂未来访");
				tvLeaveTime.setText("");
				llyVisitorStayInfo.setVisibility(View.GONE);
				break;
			case 2:
				tvVisitTime.setText("到期未访");
				tvLeaveTime.setText("");
				llyVisitorStayInfo.setVisibility(View.GONE);
				break;
			}
			
			llyVisitRecord.addView(llyRecordItem);
		}

		// Both the row and its delete icon carry the item, so the view passed by the shared click
		// listener leads back to that item.
		curView.setTag(curItem);
		imgDel.setTag(curItem);
		
		return curView;
	}
	
	/**
	 * Splits milliseconds into 365-day years, days, hours, minutes and seconds, and keeps only the
	 * nonzero parts, largest first. For 3723000 this gives 3723 s, then 62 min and 3 s, then 1 h
	 * and 2 min, so the text is 1小时2分3秒; any duration under one second gives 0秒.
	 */
	private String getStayTime(int duration) {
		int sec = duration / 1000;
		int min = sec / 60;
		sec = sec % 60;

		int hour = min / 60;
		min = min % 60;

		int day = hour / 24;
		hour = hour % 24;
		
		int year = day / 365;
		day = day % 365;
		
		String strStayTime = "";
		if (year > 0) {
			strStayTime += year + "年";
		}
		if (day > 0) {
			strStayTime += day + "天";
		}
		if (hour > 0) {
			strStayTime += hour + "小时";
		}
		if (min > 0) {
			strStayTime += min + "分";
		}
		if (sec > 0) {
			strStayTime += sec + "秒";
		}
		if (strStayTime.equals("")) {
			strStayTime += "0秒";
		}
		
		return strStayTime;
	}
	
}
