/*
 * Park-name input field that suggests names from a list filled by the server. When local filtering
 * finds no match for text that differs from the last query, it starts NetAccessService with that
 * text. A local broadcast receiver, registered only while the field has focus, appends the
 * returned key/name pairs to ids and projs and reruns filtering. The two lists stay index-aligned,
 * and getParkID relies on this to map the typed name back to its key.
 */
package cn.com.pelrara.util.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import cn.com.pelrara.mobilepark.bo.DicItemBO;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.netaccess.NetAccessService;
import cn.com.pelrara.mobilepark.netaccess.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class ParkEditText  extends AutoCompleteTextView {
	private static final String TAG = ParkEditText.class.getSimpleName();
	private AnyAutoCompleteAdapter adapter;
	/**
	 * This list runs parallel to projs: ids.get(i) is the key for the name projs.get(i), and the
	 * receiver grows both lists together.
	 */
	public List<Integer> ids = new ArrayList<Integer>();
	public List<String> projs = new ArrayList<String>();

	public ParkEditText(Context context) {
		super(context);
		init();
	}

	public ParkEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ParkEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The adapter is built over projs itself, so names added later appear after
		// notifyDataSetChanged; the same adapter also serves as the validator.
		adapter = new AnyAutoCompleteAdapter(this.getContext(), projs);
		setAdapter(adapter);
		setValidator(adapter);
	}

	/**
	 * This field is static, so every instance of the field shares one value. It holds the text of
	 * the latest filter pass and stops the same text from being requested twice in a row.
	 */
	private static String lastQuery;

	@Override
	public void onFilterComplete(int count) {
		super.onFilterComplete(count);
		String text = this.getText().toString();
		if (adapter.getCount() == 0 && !text.equals(lastQuery)) {
			Intent myIntent = new Intent(this.getContext(), NetAccessService.class);
			myIntent.putExtra("SERVICE_TYPE", "cn.com.pelrara.mobilepark.server.TYPE_SIMPLE_REQUEST");
			myIntent.putExtra("url", SysConfig.getServerURL() + "/public/autocompleteparks");
			myIntent.putExtra("broadcastCode", "cn.com.pelrara.sellmanager.update.BROADCAST_AUTOCOMPLETE_PARKS");
			myIntent.putExtra("parkName", text);
			this.getContext().startService(myIntent);
		}
		lastQuery = text;
	}

	public int getParkID() {
		// 手动校验
		performValidation();
		// The result is 0 for empty text and -1 when the text is not among the names, because
		// indexOf returns -1 and the bounds check skips it. Otherwise it is the matching key; with
		// duplicate names, the first one wins.
		int id = 0;
		if (!this.getText().toString().isEmpty()) {
			id = this.projs.indexOf(getText().toString());
			if(id >= 0 && id<this.ids.size())
			{
				id = this.ids.get(id);
			} 
		}
		return id;
	}

	@Override
	public boolean enoughToFilter() {
		// Returning true lets filtering, and so a server request, run even when the text is empty.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			// The dropdown opens 100 ms after the field gains focus, and the receiver is
			// registered at the same time.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					ParkEditText.this.showDropDown();
				}
			}, 100);
			registerReciever();
		} else {
			unregisterReciever();
		}
	}

	/**
	 * A field that leaves its screen while focused lets go of its receiver too.
	 */
	@Override
	protected void onDetachedFromWindow() {
		unregisterReciever();
		super.onDetachedFromWindow();
	}

	private BroadcastReceiver receiver = null;

	private synchronized void unregisterReciever() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this.getContext())
					.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private synchronized void registerReciever() {
		if (receiver == null) {
			IntentFilter filterReportService = new IntentFilter();
			filterReportService
					.addAction("cn.com.pelrara.sellmanager.update.BROADCAST_AUTOCOMPLETE_PARKS");
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Log.i(TAG, "onReceive" + intent.getAction());
					if (intent
							.getAction()
							.equals("cn.com.pelrara.sellmanager.update.BROADCAST_AUTOCOMPLETE_PARKS")) {
						ResultInfo result = (ResultInfo)intent.getSerializableExtra("result");
						if(result.isSuccess()){
							if(result.getData().containsKey("DicItemList"))
							{
								List<DicItemBO> dics = (List<DicItemBO>)result.getData().get("DicItemList");
								if(dics != null)
								{
									for(DicItemBO i : dics)
									{
										// Keys already present are skipped, so repeated responses
										// do not duplicate entries.
										if(!ids.contains(i.getK()))
										{
											ids.add(i.getK());
											projs.add(i.getV());
										}
									}
								}
							}
							adapter.notifyDataSetChanged();
							// The current text is filtered again against the enlarged list. If
							// that still yields nothing, no new request goes out, because
							// lastQuery already equals the text.
							performFiltering(getText(), 0);
						}
					}
				}
			};
			LocalBroadcastManager.getInstance(this.getContext())
					.registerReceiver(receiver, filterReportService);
		}
	}
}
