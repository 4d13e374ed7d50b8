/*
 * Shows a title-less pop-up page of shortcut panels over a semi-transparent background, with each
 * panel animated on entry. Taps are handled in one listener that switches on the view id. The
 * close icon finishes the page. The scanning panel opens the QR capture page and waits for its
 * result.
 */
package cn.com.pelrara.mobilepark.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.qrcode.CaptureActivity;

/**
 * <p>
 * 类功能说明：更多组件页面
 * </p>
 */
public class MoreActivity extends BaseActivity implements OnClickListener {
	private LinearLayout llRoot, llShake, llCamera, llScanning;
	private ImageView iv_close;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws
		// at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.more);
		initView();
	}

	public void initView() {
		iv_close = (ImageView) findViewById(R.id.iv_close);
		llRoot = (LinearLayout) findViewById(R.id.ll_root);
		llShake = (LinearLayout) findViewById(R.id.ll_shake);
		llCamera = (LinearLayout) findViewById(R.id.ll_camera);
		llScanning = (LinearLayout) findViewById(R.id.ll_scanning);
		// Alpha runs from 0 to 255, so 180 leaves the background about 70% opaque and the page
		// beneath shows through.
		llRoot.getBackground().setAlpha(180);

		llRoot.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		llScanning.setOnClickListener(this);

		//设置动画效果
		Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.more_activity);
		// Each panel gets its own animation resource. setAnimation only attaches it, so it plays
		// when the panel is first drawn.
		Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.more_activity1);
		Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.more_activity2);
		llCamera.setAnimation(animation1);
		llShake.setAnimation(animation2);
		llScanning.setAnimation(animation3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		case R.id.ll_scanning:
			Intent intent_qrcode = new Intent(this,CaptureActivity.class);
			// The scanner's result comes back to onActivityResult with request code 0.
			startActivityForResult(intent_qrcode,0);
			break;
		default:
			break;
		}
	}
}
