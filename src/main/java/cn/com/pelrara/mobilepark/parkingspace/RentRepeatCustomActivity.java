/*
 * Lets the user tick any of seven numbered checkboxes and returns the ticked numbers as a
 * comma-separated string. initView wires the boxes, then initData pre-ticks boxes from the
 * intent's "rentRepeatStr" when "rentRepeat" is the custom value. Leaving through goBack or the
 * back key builds the string in box order 1 to 7 and returns it as extra "repeatCustom" with
 * RESULT_OK.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;

import com.umeng.analytics.MobclickAgent;

public class RentRepeatCustomActivity extends BaseActivity{
	//调试标签
	private static final String TAG = RentRepeatCustomActivity.class.getSimpleName();
	@BindView(R.id.cb_1) CheckBox cb1;
	@BindView(R.id.cb_2) CheckBox cb2;
	@BindView(R.id.cb_3) CheckBox cb3;
	@BindView(R.id.cb_4) CheckBox cb4;
	@BindView(R.id.cb_5) CheckBox cb5;
	@BindView(R.id.cb_6) CheckBox cb6;
	@BindView(R.id.cb_7) CheckBox cb7;
	/**
	 * Incoming repeat type; the boxes are pre-ticked only when it equals "自定义".
	 */
	private String repeat ="";//重复类型
	private String repeatStr ="";//自定义
	/**
	 * Result string; with boxes 1, 3 and 7 ticked it becomes "1,3,7".
	 */
	private String repeatCustom ="";//自定义
	private CheckBox[] cbs = {cb1,cb2,cb3,cb4,cb5,cb6,cb7};
	
	/**
	  * 用户活动创建
	  *
	  * @param savedInstanceState Bundle类型的数据包
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 //设置无标题
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.rent_repeat_custom);
		 //View对象绑定
		 ButterKnife.bind(this);
		 // Listeners are attached before initData ticks boxes from the intent.
		 initView();
		 initData();
	 }
	 /**
	  * 初始化页面控件
	  *
	  */
	private void initView() {
		//设置页面标题
		this.setPageTitle(getResources().getString(R.string.title_custom));
		//初始化返回按钮
		this.initGoBack();
		// Each listener sets the box to the state it already has; CompoundButton.setChecked does
		// nothing when the state is unchanged, so the listener does not fire again.
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if(checked) cb1.setChecked(true);
				else cb1.setChecked(false);
				
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if(checked) cb2.setChecked(true);
				else cb2.setChecked(false);
				
			}
		});
		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if(checked) cb3.setChecked(true);
				else cb3.setChecked(false);
				
			}
		});
		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if(checked) cb4.setChecked(true);
				else cb4.setChecked(false);
				
			}
		});
		cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if(checked) cb5.setChecked(true);
				else cb5.setChecked(false);
				
			}
		});
		cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if(checked) cb6.setChecked(true);
				else cb6.setChecked(false);
				
			}
		});
		cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if(checked) cb7.setChecked(true);
				else cb7.setChecked(false);
				
			}
		});
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		//获取传递的参数对象
		repeat = this.getIntent().getStringExtra("rentRepeat");//重复类型
		repeatStr = this.getIntent().getStringExtra("rentRepeatStr");//自定义串
		// A null type, any other type, or a null or empty string leaves every box unticked.
		if(repeat!=null && repeat.equals("自定义")){
			if(repeatStr!=null && !repeatStr.equals("")){
				// Each token n is looked up as the id "cb_n", so "2,5" ticks cb_2 and cb_5; a
				// token with no such id gives id 0, and findViewById then returns null.
				String[] repeats = repeatStr.split(",");
				for(int i = 0;i<repeats.length;i++){
					((CheckBox)this.findViewById(this.getResources().getIdentifier("cb_"+repeats[i], "id", this.getPackageName()))).setChecked(true);
				}
			}
		}
	}
	/**
	  * 返回按钮，返回到上一页面
	  *
	  * @param v
	  */
	@Override
	public void goBack(View v){
		// Box order, not tick order, sets the sequence; a comma goes in only once the string is
		// non-empty, and no ticked boxes give "".
		if(cb1.isChecked()){
			repeatCustom = repeatCustom +"1";
		}
		if(cb2.isChecked()){
			if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
			repeatCustom = repeatCustom +"2";
		}
		if(cb3.isChecked()){
			if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
			repeatCustom = repeatCustom +"3";
		}
		if(cb4.isChecked()){
			if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
			repeatCustom = repeatCustom +"4";
		}
		if(cb5.isChecked()){
			if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
			repeatCustom = repeatCustom +"5";
		}
		if(cb6.isChecked()){
			if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
			repeatCustom = repeatCustom +"6";
		}
		if(cb7.isChecked()){
			if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
			repeatCustom = repeatCustom +"7";
		}
		Intent intent = new Intent();
		intent.putExtra("repeatCustom", repeatCustom);//重复类型
		// The caller receives the string through onActivityResult with RESULT_OK.
		this.setResult(RESULT_OK,intent);
		finish();
	}
	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		// Page end and pause are reported after super.onPause, unlike onResume, where super runs
		// first.
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
    @Override
    protected void onResume() {
        super.onResume();
	    MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
	/**
	  * 点击返回键
	  *
	  * @param keyCode 键盘码
	  * @param event 事件对象
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
		// The back key builds and returns the same result as goBack before the default key
		// handling runs; other keys go straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(cb1.isChecked()){
				repeatCustom = repeatCustom +"1";
			}
			if(cb2.isChecked()){
				if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
				repeatCustom = repeatCustom +"2";
			}
			if(cb3.isChecked()){
				if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
				repeatCustom = repeatCustom +"3";
			}
			if(cb4.isChecked()){
				if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
				repeatCustom = repeatCustom +"4";
			}
			if(cb5.isChecked()){
				if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
				repeatCustom = repeatCustom +"5";
			}
			if(cb6.isChecked()){
				if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
				repeatCustom = repeatCustom +"6";
			}
			if(cb7.isChecked()){
				if(!repeatCustom.equals("")) repeatCustom = repeatCustom +",";
				repeatCustom = repeatCustom +"7";
			}
			Intent intent = new Intent();
			intent.putExtra("repeatCustom", repeatCustom);//重复类型
			this.setResult(RESULT_OK,intent);
			finish();
		 }
		return super.onKeyDown(keyCode, event);
	}
}
