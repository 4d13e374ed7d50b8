/*
 * Turns a list of ServiceItemBO messages into rows of a message list, one row per message, each
 * row built from one layout that holds several alternative sections. getView hides every section
 * and then shows one, chosen first by version, then by msgStyle, then by msgType. Typed payloads
 * are parsed from each message's JSON with DataAccessFacade.json2class. A boolean array parallel
 * to the data records each row's checkbox and is cleared whenever the list or delete mode changes.
 * Taps are not acted on here: they go to an OnUserClickListener with the tapped view, whose tag
 * carries the payload, and an integer code. Messages with several images page through them in a
 * ViewPager fed by the nested ImageAdapter, with one indicator dot per image.
 */
package cn.com.pelrara.mobilepark.parkservice;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppParkingSpaceManualPublishMsg;
import cn.com.pelrara.mobilepark.bo.CarBO;
import cn.com.pelrara.mobilepark.bo.CarMsg;
import cn.com.pelrara.mobilepark.bo.CheckVisitorMsg;
import cn.com.pelrara.mobilepark.bo.ParkMsg;
import cn.com.pelrara.mobilepark.bo.PatrolProblemMsg;
import cn.com.pelrara.mobilepark.bo.ServiceItemBO;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.park.OnUserClickListener;
import cn.com.pelrara.util.BitUtils;
import cn.com.pelrara.util.ImageLoader;
import cn.com.pelrara.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keeps the message list and the selection array the same length: each method that replaces the
 * list or changes delete mode also rebuilds the array before asking the list to redraw.
 */
public class MsgItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by the constructor or updateData and may then be null, which is why every read goes
	 * through isDataEmpty.
	 */
	private List<ServiceItemBO> data = new ArrayList<ServiceItemBO>();
	/**
	 * Written and read only inside the car-message branch of getView, where it is set again before
	 * each use.
	 */
	private boolean bShowCarImg = false;
	/**
	 * Decides only whether the row checkboxes are visible; their checked state is bound either
	 * way.
	 */
	private boolean isShowDeleteFlag = false;
	/**
	 * Index i holds the checkbox state of row i. It stays null until a non-empty list is supplied,
	 * and its length is the list size at the last reset.
	 */
	private boolean[] selectResult = null;
	/**
	 * Receives every tap this adapter forwards, with codes 1, 2, 3, 13, 14 and 16 marking which
	 * control sent it.
	 */
	private OnUserClickListener onUserClickListener;

	/**
	 * One listener shared by all row checkboxes; it finds the row from the Integer tag that
	 * getView sets before attaching it.
	 */
	private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			
			int postion = (Integer)buttonView.getTag();
			if(postion >= 0){
				// Redraw after storing the state so the list matches the array, then report the
				// change to the listener with code 2.
				selectResult[postion] = isChecked;	
				notifyDataSetChanged();
				if(onUserClickListener != null){
					onUserClickListener.onUserClick(buttonView, 2);
				}
			}
		}
	};

	/**
	 * The selection array is created only for a non-empty list; with a null or empty list it stays
	 * null.
	 */
	public MsgItemAdapter(Context context, List<ServiceItemBO> data) {
		this.context = context;
		this.data = data;
		if(data != null && data.size() > 0){
			selectResult = new boolean[data.size()];
			// A new boolean array already holds false; the loop sets the same value again.
			for(int i=0;i<data.size(); i++){
				selectResult[i] = false;
			}
		}
	}
	
	public boolean[] getSelectResult(){
		return selectResult;
	}
	
	/**
	 * True only when the array exists, has at least one entry and every entry is true. A null or
	 * empty array gives false; for example {true, false} stops at index 1 and gives false.
	 */
	public boolean isSelectAll(){
		boolean hasNoSelect = false;
		boolean result = false;
		if (selectResult != null && selectResult.length > 0) {
			for(int i=0;i<selectResult.length; i++){
				if(selectResult[i] == false){
					hasNoSelect = true;
					break;
				}
			}	
			
			if(!hasNoSelect){
				result =  true;
			}
		}
		
		return result;
	}
	
	/**
	 * True as soon as any entry is true; a null or empty array gives false.
	 */
	public boolean isHasOneSelected(){
		boolean result = false;
		
		if(selectResult != null && selectResult.length > 0){
			for(int i=0;i<selectResult.length; i++){
				if(selectResult[i] == true){
					result = true;
					break;
				}
			}	
		}
		
		return result;
	}
	
	/**
	 * Sets every entry to the same value, then redraws even when there is no array to change.
	 */
	public void setAllSelect(boolean isSelected){
		if(selectResult != null && selectResult.length > 0){
			for(int i=0;i<selectResult.length; i++){
				selectResult[i] = isSelected;
				
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list and starts a new all-false selection array sized to it. When the new list
	 * is null or empty no new array is made, so the previous array stays in place.
	 */
	public void updateData(List<ServiceItemBO> data){
		this.data = data;
		if(this.data != null && this.data.size() > 0){
			selectResult = new boolean[this.data.size()];
			for(int i=0;i<this.data.size(); i++){
				selectResult[i] = false;
			}
		}
		
		notifyDataSetChanged();
	}
	
	public void setOnUserClickListener(OnUserClickListener onUserClickListener){
		this.onUserClickListener = onUserClickListener;
	}
	
	/**
	 * Changing delete mode in either direction clears all selections, so a checkbox never carries
	 * state over from an earlier mode.
	 */
	public void setShowDeleteFlag(boolean isShowDeleteFlag){
		this.isShowDeleteFlag = isShowDeleteFlag;
		
		if(data != null && data.size() > 0){
			selectResult = new boolean[data.size()];
			for(int i=0;i<data.size(); i++){
				selectResult[i] = false;
			}
		}
		
		notifyDataSetChanged();
	}

	private boolean isDataEmpty() {
		return data == null || data.isEmpty();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return isDataEmpty() ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise the item itself, indexed by position.
		return isDataEmpty() ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as its id.
		return position;
	}

	/**
	 * Builds one row: binds the shared time and checkbox, then fills exactly one of the five
	 * sections. The branch order is version == 1, msgStyle 1, msgStyle 3, msgType 25, then
	 * everything else.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only reached when getCount is 0, so no row is ever requested in this case.
		if (isDataEmpty()) {
			return null;
		}
		final ServiceItemBO curItem = data.get(position);
	
		ViewHolderPic holderPic = null;
		ViewHolderNoPic holderNoPic = null;
	
		// A recycled row is reused as is; a new one is inflated without a parent.
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.msg_center_item, null);
		}
		
		// The views are looked up on every bind; no holder is stored on the row.
		TextView tvMsgTime = (TextView)convertView.findViewById(R.id.msg_item_time);
		CheckBox cb_msg_select = (CheckBox)convertView.findViewById(R.id.cb_msg_select);
		LinearLayout ll_msg_with_pic_item = (LinearLayout)convertView.findViewById(R.id.msg_with_pic_item);
		LinearLayout ll_msg_with_pics_item= (LinearLayout)convertView.findViewById(R.id.msg_with_pics_item);
		LinearLayout ll_msg_without_pic_item= (LinearLayout)convertView.findViewById(R.id.msg_without_pic_item);
		LinearLayout ll_msg_other_info = (LinearLayout)convertView.findViewById(R.id.msg_other_info);
		LinearLayout ll_with_all_item = (LinearLayout)convertView.findViewById(R.id.ll_with_all_item);
		
		// A recycled row may still show the section of its last message, so all five are hidden
		// before one is chosen.
		ll_msg_with_pic_item.setVisibility(View.GONE);
		ll_msg_with_pics_item.setVisibility(View.GONE);
		ll_msg_without_pic_item.setVisibility(View.GONE);
		ll_msg_other_info.setVisibility(View.GONE);
		ll_with_all_item.setVisibility(View.GONE);
		
		tvMsgTime.setText(StringUtil.getfriendlyTime(curItem.getMsgTime()));
		
		// The checkbox is shown only in delete mode.
		if(isShowDeleteFlag){
			cb_msg_select.setVisibility(View.VISIBLE);
		}else{
			cb_msg_select.setVisibility(View.GONE);
		}
		
		// The tag is set and the listener is detached before setChecked, so restoring this row's
		// state fires no callback. The listener is attached again afterwards for user changes.
		cb_msg_select.setTag(position);
		cb_msg_select.setOnCheckedChangeListener(null);
		cb_msg_select.setChecked(selectResult[position]);
		cb_msg_select.setOnCheckedChangeListener(onCheckedChangeListener);
				
		// Version 1 messages use the all-in-one section, which can combine a pager, parking
		// spaces, a lock or visitor entry and detail links in one row.
		if(curItem.getVersion() == 1){
			ll_with_all_item.setVisibility(View.VISIBLE);
			// A new holder is made on each bind; it is final because the page listener below keeps
			// a reference to it.
			final ItemViewHolder itemViewHolder = new ItemViewHolder();
			itemViewHolder.tv_with_all_item_title = (TextView)convertView.findViewById(R.id.tv_with_all_item_title);
			itemViewHolder.tv_all_item_content = (TextView)convertView.findViewById(R.id.tv_all_item_content);
			itemViewHolder.fl_all_msg_imsg = (FrameLayout)convertView.findViewById(R.id.fl_all_msg_imsg);
			itemViewHolder.vp_all_pics = (ViewPager)convertView.findViewById(R.id.vp_all_pics);
			itemViewHolder.ll_all_item_tipsBox = (LinearLayout)convertView.findViewById(R.id.ll_all_item_tipsBox);
			itemViewHolder.ll_for_parkingspace_public = (LinearLayout)convertView.findViewById(R.id.ll_for_parkingspace_public);
			itemViewHolder.ll_all_item_lockfun  = (LinearLayout)convertView.findViewById(R.id.ll_all_item_lockfun);
			itemViewHolder.ll_lockcar_info = (LinearLayout)convertView.findViewById(R.id.ll_lockcar_info);
			itemViewHolder.iv_lock_car = (ImageView)convertView.findViewById(R.id.iv_lock_car);
			itemViewHolder.ll_other_fun = (LinearLayout)convertView.findViewById(R.id.ll_other_fun);
			itemViewHolder.tv_msg_fun = (TextView)convertView.findViewById(R.id.tv_msg_fun);
			itemViewHolder.ll_urls_content = (LinearLayout)convertView.findViewById(R.id.ll_urls_content);
						
			itemViewHolder.tv_with_all_item_title.setText(curItem.getMsgTitle());
			itemViewHolder.tv_all_item_content.setText(curItem.getMsgContent());
			// Frame width is the screen width minus getFixPx(context, 52); height is that width
			// times getHWScale. For example, with a 1080 px screen, getFixPx returning 156 and a
			// scale of 0.5, the frame is 924 by 462.
			itemViewHolder.fl_all_msg_imsg.setLayoutParams(new LinearLayout.LayoutParams(
					PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52),
					(int) ((PelraraApplication.getHWScale() * (PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52))))));
			
			if(curItem.getImgUrl() != null && !curItem.getImgUrl().equalsIgnoreCase("")){
				itemViewHolder.fl_all_msg_imsg.setVisibility(View.VISIBLE);
				
				String[] tempData = curItem.getImgUrl().split(",");
				List<View> listViews = new ArrayList<View>();
				
				// Dots from the row's last message are removed before this message's dots are
				// added.
				itemViewHolder.ll_all_item_tipsBox.removeAllViews();			
				if(tempData != null){
					for(int i=0; i<tempData.length; i++){
						if(!tempData[i].startsWith("http://") && !tempData[i].startsWith("https://")){
							tempData[i] = SysConfig.getCoreUrl() + tempData[i];
						}
						
						// One page view is inflated per image; ImageAdapter fills it with its
						// picture only when the pager asks for that page.
						View itemView = LayoutInflater.from(context).inflate(R.layout.image_layout, null);
						listViews.add(itemView);
						
						ImageView imageView = new ImageView(context);
						imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
						// The first dot starts highlighted because the pager opens on page 0.
						if(i == 0){
							imageView.setBackgroundResource(R.drawable.hintimage_hover);
						}else{
							imageView.setBackgroundResource(R.drawable.hintimage_normal);
						}
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								new ViewGroup.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, 
										LinearLayout.LayoutParams.WRAP_CONTENT));
						layoutParams.leftMargin = 10;
						layoutParams.rightMargin = 10;
						// Dots are spaced with 10 px margins on each side and added in URL order,
						// so child i of the box matches page i.
						itemViewHolder.ll_all_item_tipsBox.addView(imageView, layoutParams);
					}
					
					// A single image gets no dots.
					if(tempData.length < 2){
						itemViewHolder.ll_all_item_tipsBox.setVisibility(View.GONE);
					}else{
						itemViewHolder.ll_all_item_tipsBox.setVisibility(View.VISIBLE);
					}
				}
				// Keeps up to three pages on each side of the current one alive.
				itemViewHolder.vp_all_pics.setOffscreenPageLimit(3);
				ImageAdapter imageAdapter = new ImageAdapter(context, tempData, listViews);
				itemViewHolder.vp_all_pics.setAdapter(imageAdapter);
				
				// Highlights the dot whose index equals the selected page and resets all the
				// others.
				itemViewHolder.vp_all_pics.setOnPageChangeListener(new OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						for (int i = 0; i < itemViewHolder.ll_all_item_tipsBox.getChildCount(); i++) {  
		                    if (i == position) {  
		                    	itemViewHolder.ll_all_item_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_hover);  
		                    } else {  
		                    	itemViewHolder.ll_all_item_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_normal);  
		                    } 
						} 
					}
					
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int position) {
						
					}
				});
			}else{
				itemViewHolder.fl_all_msg_imsg.setVisibility(View.GONE);
			}
			
			// Type 25 lists rentable parking spaces from its payload, two per row as the comment
			// below says.
			if(curItem.getMsgType() == 25){
				AppParkingSpaceManualPublishMsg publishMsg = DataAccessFacade.json2class(curItem.getMsgObject(), AppParkingSpaceManualPublishMsg.class);
				if(publishMsg != null && publishMsg.getRentableList() != null && publishMsg.getRentableList().size() > 0){
					itemViewHolder.ll_for_parkingspace_public.setVisibility(View.VISIBLE);
					itemViewHolder.ll_for_parkingspace_public.removeAllViews();
					
					// 每行显示两个车位
					int tempSize = 0;
					// Rows are the space count rounded up: 5 spaces give 5/2 + 1 = 3 rows, 4
					// spaces give 2 rows.
					if(publishMsg.getRentableList().size()%2 > 0){
						tempSize = (publishMsg.getRentableList().size()/2 + 1);
					}else{
						tempSize = (publishMsg.getRentableList().size()/2);
					}
					
					// Runs through the rentable list across all rows, going up by one or two per
					// row.
					int tempCount = 0;
					
					for(int i=0; i<tempSize;i++){
						View itemView = LayoutInflater.from(context).inflate(R.layout.parking_space_select_item, null);
						
						LinearLayout ll_space1 = (LinearLayout)itemView.findViewById(R.id.ll_space1);
						LinearLayout ll_space2 = (LinearLayout)itemView.findViewById(R.id.ll_space2);
						
						TextView tv_space_code1 = (TextView)itemView.findViewById(R.id.tv_space_code1);
						TextView tv_space_code2 = (TextView)itemView.findViewById(R.id.tv_space_code2);
						
						// The tag carries the space object so the listener, called with code 1,
						// knows which space was tapped.
						ll_space1.setTag(publishMsg.getRentableList().get(tempCount));	
						ll_space1.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(onUserClickListener != null){
									onUserClickListener.onUserClick(v, 1);
								}
							}
						});
						tv_space_code1.setText(publishMsg.getRentableList().get(tempCount).getParkingSpaceCode());
						
						tempCount++;
						
						// The second slot is used only when a space remains. With 5 spaces the
						// third row has tempCount 5 after its first slot, so that second slot is
						// hidden.
						if(tempCount < publishMsg.getRentableList().size()){
							ll_space2.setVisibility(View.VISIBLE);
	
							ll_space2.setTag(publishMsg.getRentableList().get(tempCount));
							ll_space2.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(onUserClickListener != null){
										onUserClickListener.onUserClick(v, 1);
									}
								}
							});
							tv_space_code2.setText(publishMsg.getRentableList().get(tempCount).getParkingSpaceCode());
							tempCount++;
						}else{
							ll_space2.setVisibility(View.GONE);
						}
						
						itemViewHolder.ll_for_parkingspace_public.addView(itemView);
					}
				}else{
					itemViewHolder.ll_for_parkingspace_public.setVisibility(View.GONE);
				}
			}else{
				itemViewHolder.ll_for_parkingspace_public.setVisibility(View.GONE);

			}
			
			// Car in/out messages show the lock entry only for a match. The plate must equal one
			// of the user's cars ignoring case, that car must have a positive parkID equal to the
			// message's, the message source type must be 0 and its type 1.
			if(curItem.getMsgType() == ServiceItemBO.MSGTYPE_CAR_IN_OR_OUT){
				itemViewHolder.ll_all_item_lockfun.setVisibility(View.GONE);
				itemViewHolder.iv_lock_car.setImageResource(R.drawable.lock_car);
				CarMsg carMsg = DataAccessFacade.json2class(curItem.getMsgObject(), CarMsg.class);
				
				// The user's cars are read at bind time, so changes to them show up the next time
				// the row is bound.
				List<CarBO> tempCars = UserConfig.getUser().getCars();
				
				if(tempCars != null && tempCars.size() > 0){
					for (int i = 0; i < tempCars.size(); i++) {
						if (carMsg.getPlate().equalsIgnoreCase(tempCars.get(i).getPlateNo())
								&& tempCars.get(i).getParkID() > 0
								&& carMsg.getParkID() == tempCars.get(i).getParkID()
								&& carMsg.getMessageSourceType() == 0
								&& carMsg.getType() == 1) {
											
							itemViewHolder.ll_all_item_lockfun.setVisibility(View.VISIBLE);
							// The CarMsg rides in the tag, and a tap reports code 3.
							itemViewHolder.ll_lockcar_info.setTag(carMsg);
							itemViewHolder.ll_lockcar_info.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(onUserClickListener != null){
										onUserClickListener.onUserClick(v, 3);
									}
								}
							});
							break;//找到匹配的车辆，退出循环
						}
					}
				}
			}
			
			// Type 44 always shows the entry with the visitor icon, carrying the CheckVisitorMsg
			// in its tag and reporting code 16.
			if(curItem.getMsgType() == 44){
				itemViewHolder.ll_all_item_lockfun.setVisibility(View.GONE);
			    itemViewHolder.iv_lock_car.setImageResource(R.drawable.nav_visitor);
			    CheckVisitorMsg checkVisitorMsg = DataAccessFacade.json2class(curItem.getMsgObject(), CheckVisitorMsg.class);
			    
				itemViewHolder.ll_all_item_lockfun.setVisibility(View.VISIBLE);
				itemViewHolder.ll_lockcar_info.setTag(checkVisitorMsg);
				itemViewHolder.ll_lockcar_info.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(onUserClickListener != null){
							onUserClickListener.onUserClick(v, 16);
						}
					}
				});
			}else if(curItem.getMsgType() != ServiceItemBO.MSGTYPE_CAR_IN_OR_OUT){
				itemViewHolder.ll_all_item_lockfun.setVisibility(View.GONE);
			}
		
			// Each detail entry gets its own row showing its title, carries the entry in its tag
			// and reports code 14.
			if(curItem.getMsgDetails() != null && curItem.getMsgDetails().size()>0){
				itemViewHolder.ll_urls_content.setVisibility(View.VISIBLE);
				// Old link rows from a recycled row are removed before the new ones are added.
				itemViewHolder.ll_urls_content.removeAllViews();
				
				for(int i=0; i<curItem.getMsgDetails().size(); i++){
					View itemView = LayoutInflater.from(context).inflate(R.layout.msg_url_detail_item, null);
					TextView tv_msg_url_fun = (TextView)itemView.findViewById(R.id.tv_msg_url_fun);
					tv_msg_url_fun.setText(curItem.getMsgDetails().get(i).getTitle());
					
					itemView.setTag(curItem.getMsgDetails().get(i));
					itemView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(onUserClickListener != null){
								onUserClickListener.onUserClick(v, 14);
							}
						}
					});
		
					itemViewHolder.ll_urls_content.addView(itemView);
				}
			}else{
				itemViewHolder.ll_urls_content.setVisibility(View.GONE);
			}
			
		}else if(curItem.getMsgStyle() == 1){
			ll_msg_with_pic_item.setVisibility(View.VISIBLE);
			holderPic = new ViewHolderPic();
			holderPic.tvButton = (TextView)convertView.findViewById(R.id.tv_button);
			holderPic.msgTittle = (TextView) convertView.findViewById(R.id.msg_with_pic_item_title);
			holderPic.image = (ImageView) convertView.findViewById(R.id.msg_with_pic_item_image);
			holderPic.msgContent = (TextView) convertView.findViewById(R.id.msg_with_pic_item_content);
			holderPic.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_msg_detail);
			
			holderPic.msgTittle.setText(curItem.getMsgTitle());
			holderPic.msgContent.setText(curItem.getMsgContent());
			
			// The detail link and button start hidden on every bind; only a park message with a
			// detail URL shows the link again.
			holderPic.llDetail.setVisibility(View.GONE);
			holderPic.tvButton.setVisibility(View.GONE);
			if(curItem.getMsgType() == ServiceItemBO.MSGTYPE_PARK_MSG){
				holderPic.image.setVisibility(View.VISIBLE);
				holderPic.image.setLayoutParams(new LinearLayout.LayoutParams(
						PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52),
						(int) ((PelraraApplication.getHWScale() * (PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52))))));
				
				ParkMsg tempData = DataAccessFacade.json2class(curItem.getMsgObject(), ParkMsg.class);
				
				if(tempData != null && tempData.getImgUrl() != null && !"".equals(tempData.getImgUrl())){
					
					// A relative image path is loaded from getImageFullPath and cached under the
					// root path plus that same relative path.
					if(!tempData.getImgUrl().startsWith("http://") && !tempData.getImgUrl().startsWith("https://")){
						ImageLoader.getInstance().load(holderPic.image, R.drawable.park_img_default, 
								PelraraApplication.getImageFullPath(tempData.getImgUrl()),
								PelraraApplication.getRootPath() + tempData.getImgUrl());
					}else{
						String tempSting = tempData.getImgUrl().substring(7);
						int pos = tempSting.indexOf("/");
						tempSting = tempSting.substring(pos);
						
						ImageLoader.getInstance().load(holderPic.image, R.drawable.park_img_default, 
								tempData.getImgUrl(),
								PelraraApplication.getRootPath() + tempSting);
					}
				}else{
					holderPic.image.setImageResource(R.drawable.park_img_default);
				}
				
				if(tempData != null && tempData.getDetailUrl() != null && !"".equals(tempData.getDetailUrl())) {
					holderPic.llDetail.setVisibility(View.VISIBLE);
				}
			}else if(curItem.getMsgType() ==ServiceItemBO.MSGTYPE_CAR_IN_OR_OUT){
				CarMsg carMsg = DataAccessFacade.json2class(curItem.getMsgObject(), CarMsg.class);
				
				// The image shows when getBitValue reports 1 for position 1 or position 2 of the
				// car state.
				if( BitUtils.getBitValue(carMsg.getCarState(), 1) == 1 ||
						BitUtils.getBitValue(carMsg.getCarState(), 2) == 1){
					bShowCarImg = true;
				}else{
					bShowCarImg = false;
				}
				
				if(bShowCarImg){
					holderPic.image.setVisibility(View.VISIBLE);
					holderPic.image.setLayoutParams(new LinearLayout.LayoutParams(
							PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52),
							(int) ((PelraraApplication.getHWScale() * (PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52))))));

					if(curItem.getImgUrl() != null && !"".equals(curItem.getImgUrl())) {
						// The image is cached as root/carmsg/parkID/recordID.jpg; parkID 12 and
						// recordID 345 give "/carmsg/12/345.jpg" under the root path.
						ImageLoader.getInstance().load(holderPic.image, R.drawable.img_no, 
								curItem.getImgUrl(), 
								PelraraApplication.getRootPath() + "/carmsg/" + 
										carMsg.getParkID() + "/" + carMsg.getRecordID() + ".jpg");
					}else{
						holderPic.image.setImageResource(R.drawable.img_no);
					}
				}else{
					holderPic.image.setVisibility(View.GONE);
				}
				
				
					
			}
		}else if(curItem.getMsgStyle() == 3){
			// Style 3 pages through the image list of a PatrolProblemMsg, built the same way as
			// the version 1 pager.
			ll_msg_with_pics_item.setVisibility(View.VISIBLE);
			final ViewHolderPics holderPics = new ViewHolderPics();
			holderPics.msgTitle = (TextView) convertView.findViewById(R.id.msg_with_pics_item_title);
			holderPics.msgContent = (TextView) convertView.findViewById(R.id.msg_with_pics_item_content);
			holderPics.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_msg_pics_detail);
			holderPics.fl_msg_imgs = (FrameLayout)convertView.findViewById(R.id.fl_msg_imsg);
			holderPics.fl_msg_imgs.setLayoutParams(new LinearLayout.LayoutParams(
					PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52),
					(int) ((PelraraApplication.getHWScale() * (PelraraApplication.getScreenWidth(context) - PelraraApplication.getFixPx(context, 52))))));
			
			holderPics.vp_pics = (ViewPager)convertView.findViewById(R.id.vp_pics);
			holderPics.ll_tipsBox = (LinearLayout)convertView.findViewById(R.id.ll_tipsBox);
			
			holderPics.msgTitle.setText(curItem.getMsgTitle());
			holderPics.msgContent.setText(curItem.getMsgContent());

			PatrolProblemMsg problemMsg = DataAccessFacade.json2class(curItem.getMsgObject(), PatrolProblemMsg.class);
			// With no parsed payload or an empty image list the whole frame is hidden.
			if(problemMsg != null && problemMsg.getImageURLs() != null && !problemMsg.getImageURLs().equalsIgnoreCase("")){
				holderPics.fl_msg_imgs.setVisibility(View.VISIBLE);
				
				String[] tempData = problemMsg.getImageURLs().split(",");
				List<View> listViews = new ArrayList<View>();
				
				holderPics.ll_tipsBox.removeAllViews();			
				if(tempData != null){
					for(int i=0; i<tempData.length; i++){
						if(!tempData[i].startsWith("http://") && !tempData[i].startsWith("https://")){
							tempData[i] = SysConfig.getCoreUrl() + tempData[i];
						}
						
						View itemView = LayoutInflater.from(context).inflate(R.layout.image_layout, null);
						listViews.add(itemView);
						
						ImageView imageView = new ImageView(context);
						imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
						if(i == 0){
							imageView.setBackgroundResource(R.drawable.hintimage_hover);
						}else{
							imageView.setBackgroundResource(R.drawable.hintimage_normal);
						}
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								new ViewGroup.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, 
										LinearLayout.LayoutParams.WRAP_CONTENT));
						layoutParams.leftMargin = 10;
						layoutParams.rightMargin = 10;
						holderPics.ll_tipsBox.addView(imageView, layoutParams);
					}
					
					if(tempData.length < 2){
						holderPics.ll_tipsBox.setVisibility(View.GONE);
					}else{
						holderPics.ll_tipsBox.setVisibility(View.VISIBLE);
					}
				}
				holderPics.vp_pics.setOffscreenPageLimit(3);
				ImageAdapter imageAdapter = new ImageAdapter(context, tempData, listViews);
				holderPics.vp_pics.setAdapter(imageAdapter);
				
				// Highlights the dot matching the selected page, the same way as in the version 1
				// pager.
				holderPics.vp_pics.setOnPageChangeListener(new OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						for (int i = 0; i < holderPics.ll_tipsBox.getChildCount(); i++) {  
		                    if (i == position) {  
		                    	holderPics.ll_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_hover);  
		                    } else {  
		                    	holderPics.ll_tipsBox.getChildAt(i).setBackgroundResource(R.drawable.hintimage_normal);  
		                    } 
						} 
					}
					
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int position) {
						
					}
				});
				
				
			}else{
				holderPics.fl_msg_imgs.setVisibility(View.GONE);
			}
		}else if(curItem.getMsgType() == 25){
			// Type 25 without version 1 or a known style uses the plain section, with its parking
			// spaces laid out two per row as above.
			ll_msg_without_pic_item.setVisibility(View.VISIBLE);
			holderNoPic = new ViewHolderNoPic();
			
			holderNoPic.msgTitle = (TextView)convertView.findViewById(R.id.msg_without_pic_item_title);
			holderNoPic.msgContent = (TextView)convertView.findViewById(R.id.msg_without_pic_item_content);
			holderNoPic.llDetail = (LinearLayout)convertView.findViewById(R.id.ll_msg_without_detail);
			
			AppParkingSpaceManualPublishMsg publishMsg = DataAccessFacade.json2class(curItem.getMsgObject(), AppParkingSpaceManualPublishMsg.class);
			if(publishMsg != null && publishMsg.getRentableList() != null && publishMsg.getRentableList().size() > 0){
				holderNoPic.llDetail.setVisibility(View.VISIBLE);
				holderNoPic.llDetail.removeAllViews();
				
				// 每行显示两个车位
				int tempSize = 0;
				if(publishMsg.getRentableList().size()%2 > 0){
					tempSize = (publishMsg.getRentableList().size()/2 + 1);
				}else{
					tempSize = (publishMsg.getRentableList().size()/2);
				}
				
				int tempCount = 0;
				
				for(int i=0; i<tempSize;i++){
					View itemView = LayoutInflater.from(context).inflate(R.layout.parking_space_select_item, null);
					
					LinearLayout ll_space1 = (LinearLayout)itemView.findViewById(R.id.ll_space1);
					LinearLayout ll_space2 = (LinearLayout)itemView.findViewById(R.id.ll_space2);
					
					TextView tv_space_code1 = (TextView)itemView.findViewById(R.id.tv_space_code1);
					TextView tv_space_code2 = (TextView)itemView.findViewById(R.id.tv_space_code2);
					
					ll_space1.setTag(publishMsg.getRentableList().get(tempCount));	
					ll_space1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(onUserClickListener != null){
								onUserClickListener.onUserClick(v, 1);
							}
						}
					});
					tv_space_code1.setText(publishMsg.getRentableList().get(tempCount).getParkingSpaceCode());
					
					tempCount++;
					
					if(tempCount < publishMsg.getRentableList().size()){
						ll_space2.setVisibility(View.VISIBLE);

						ll_space2.setTag(publishMsg.getRentableList().get(tempCount));
						ll_space2.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(onUserClickListener != null){
									onUserClickListener.onUserClick(v, 1);
								}
							}
						});
						tv_space_code2.setText(publishMsg.getRentableList().get(tempCount).getParkingSpaceCode());
						tempCount++;
					}else{
						ll_space2.setVisibility(View.GONE);
					}
					
					holderNoPic.llDetail.addView(itemView);
				}
			}else{
				holderNoPic.llDetail.setVisibility(View.GONE);
			}
			
			holderNoPic.msgTitle.setText(curItem.getMsgTitle());
			holderNoPic.msgContent.setText(curItem.getMsgContent());
		}else{
			// The fallback section for every other message; its detail link and button are reset
			// first, then set by message type.
			ll_msg_other_info.setVisibility(View.VISIBLE);
			holderNoPic = new ViewHolderNoPic();
			holderNoPic.msgTitle = (TextView) convertView.findViewById(R.id.msg_other_info_title);
			holderNoPic.msgContent = (TextView) convertView.findViewById(R.id.msg_other_info_content);
			holderNoPic.llDetail = (LinearLayout) convertView.findViewById(R.id.ll_msg_ohter);
			holderNoPic.tvMsgOther = (TextView) convertView.findViewById(R.id.tv_msg_other);
			holderNoPic.llButton = (LinearLayout)convertView.findViewById(R.id.ll_button_other_info);
			
			holderNoPic.llButton.setVisibility(View.GONE);
			// The complaint entry is set again only for types 38 and 39; on other rows a tap on
			// the detail reaches the list's row click.
			holderNoPic.tvMsgOther.setText(R.string.service_msg_detail);
			holderNoPic.llDetail.setOnClickListener(null);
			holderNoPic.llDetail.setClickable(false);
			
			// For a park message the detail link shows only when the payload has a non-empty
			// detail URL.
			if(curItem.getMsgType() == ServiceItemBO.MSGTYPE_PARK_MSG){
				ParkMsg tempData = DataAccessFacade.json2class(curItem.getMsgObject(), ParkMsg.class);
				if(tempData != null && tempData.getDetailUrl() != null && !"".equals(tempData.getDetailUrl())){
					holderNoPic.llDetail.setVisibility(View.VISIBLE);
				}else{
					holderNoPic.llDetail.setVisibility(View.GONE);
				}
			}else if(curItem.getMsgType() == 38 ||
					curItem.getMsgType() == 39){
				// Types 38 and 39 turn the detail link into the complaint entry, carrying the
				// CarMsg in its tag and reporting code 13.
				CarMsg tempCarMsg = DataAccessFacade.json2class(curItem.getMsgObject(), CarMsg.class);
				if(tempCarMsg != null){
					holderNoPic.llDetail.setVisibility(View.VISIBLE);
					holderNoPic.tvMsgOther.setText("点击投诉");
					holderNoPic.llDetail.setTag(tempCarMsg);
					holderNoPic.llDetail.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(onUserClickListener != null){
								onUserClickListener.onUserClick(v, 13);
							}
						}
					});
				}
			}else if(curItem.getMsgType() ==ServiceItemBO.MSGTYPE_CAR_IN_OR_OUT){
				holderNoPic.llDetail.setVisibility(View.GONE);
				holderNoPic.llButton.setVisibility(View.GONE);
				// Uses the same plate, park and type match as the version 1 branch, but reveals
				// the button of this section instead.
				CarMsg carMsg = DataAccessFacade.json2class(curItem.getMsgObject(), CarMsg.class);
				
				List<CarBO> tempCars = UserConfig.getUser().getCars();
				
				if(tempCars != null && tempCars.size() > 0){
					for (int i = 0; i < tempCars.size(); i++) {
						if (carMsg.getPlate().equalsIgnoreCase(tempCars.get(i).getPlateNo())
								&& tempCars.get(i).getParkID() > 0
								&& carMsg.getParkID() == tempCars.get(i).getParkID()
								&& carMsg.getMessageSourceType() == 0
								&& carMsg.getType() == 1) {
							holderNoPic.llButton.setVisibility(View.VISIBLE);
							holderNoPic.llButton.setTag(carMsg);
							holderNoPic.llButton.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(onUserClickListener != null){
										onUserClickListener.onUserClick(v, 3);
									}
								}
							});
							break;//找到匹配的车辆，退出循环
						}
					}
				}
			}else{
				// Every other type hides the detail link.
				holderNoPic.llDetail.setVisibility(View.GONE);
			}
			
			holderNoPic.msgTitle.setText(curItem.getMsgTitle());
			holderNoPic.msgContent.setText(curItem.getMsgContent());
		}
		// Stores the bound item on the row under the R.string.secondparm key, so code holding only
		// the row view can get back to its message.
		convertView.setTag(R.string.secondparm, curItem);
		return convertView;
	}

	/**
	 * Groups the views of the single-picture section; getView fills a new one on each bind and
	 * does not attach it to the row.
	 */
	static class ViewHolderPic {
		TextView msgTittle;
		TextView tvButton;
		TextView msgContent;
		TextView msgTime;
		ImageView image;
		LinearLayout llDetail;
		RadioButton rb_msg_select;
	}

	/**
	 * Groups the views of the plain and fallback sections; only the fields a given branch needs
	 * are filled.
	 */
	static class ViewHolderNoPic {
		TextView msgTitle;
		TextView msgContent;
		TextView msgTime;
		LinearLayout llDetail;
		RadioButton rb_msg_select;
		TextView tvMsgOther;
		TextView tvButton;
		LinearLayout llButton;
	}
	
	/**
	 * Groups the views of the multi-image section; it is final in getView so the page listener can
	 * reach its dot box.
	 */
	static class ViewHolderPics {
		TextView msgTitle;
		TextView msgContent;
		TextView msgTime;
		LinearLayout llDetail;
		FrameLayout fl_msg_imgs;
		ViewPager vp_pics;
		LinearLayout ll_tipsBox;
		RadioButton rb_msg_select;
	}
	
	/**
	 * Groups the views of the version 1 section; the page listener reaches its dot box through it.
	 */
	static class ItemViewHolder {
		TextView tv_with_all_item_title;
		TextView tv_all_item_content;
		FrameLayout fl_all_msg_imsg;
		ViewPager vp_all_pics;
		LinearLayout ll_all_item_tipsBox;
		LinearLayout ll_for_parkingspace_public;
		LinearLayout ll_lockcar_info;
		LinearLayout ll_all_item_lockfun;
		ImageView iv_lock_car;
		LinearLayout ll_other_fun;
		TextView tv_msg_fun;
		LinearLayout ll_urls_content;
	}

	
	/**
	 * Pages through prebuilt views, where page i shows imageUrls[i] in views.get(i); both arrays
	 * come from the same loop in getView, so their indexes match.
	 */
	class ImageAdapter extends PagerAdapter {
		private Context context;
		private String[] imageUrls;
		private List<View> views;

		public ImageAdapter(Context context, String[] data, List<View> views) {
			super();
			this.context = context;
			imageUrls = data;
			this.views = views;
		}

		@Override
		public int getCount() {

			// A null URL array gives no pages.
			return imageUrls == null ? 0 : imageUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the page view itself as its key, so identity is enough here.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the list still holds it, so the same view is added again
			// when its page comes back.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A missing URL yields no page view.
			if(imageUrls == null || imageUrls[position] == null) return null;
			
			View resultView = views.get(position);
			ImageView iv_pic = (ImageView) resultView.findViewById(R.id.iv_pic);

			if (imageUrls[position] != null
					&& !"".equals(imageUrls[position])) {
				// Used only when the URL has no slash.
				String fileName = "temp" + (new Random(10L).nextInt()) + ".jpg";

				// The last path segment becomes the file name: ".../img/a.jpg" is cached as
				// root/patrolproblemmsg/a.jpg for both the version 1 and style 3 pagers.
				int pos = imageUrls[position].lastIndexOf("/");
				if (pos != -1) {
					fileName = imageUrls[position].substring(pos + 1);
				}

				ImageLoader.getInstance().load(iv_pic, R.drawable.img_no,
						imageUrls[position],
						PelraraApplication.getRootPath() + "/patrolproblemmsg/"
								+ fileName);
			}else{
				iv_pic.setImageResource(R.drawable.img_no);
			}

			// The page view is added to the pager container before being returned as its key.
			container.addView(resultView, 0);

			return resultView;
		}

	}
}
