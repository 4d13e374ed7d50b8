/*
 * Shows a "recommend to friends" screen whose rows either share a fixed web card about the app
 * through the Umeng social SDK or copy a link to the clipboard. onCreate inflates the layout,
 * binds the rows with ButterKnife, and initView points them at onClick. onClick maps each share
 * row to an index from 0 to 4 for shareContent and handles the link row itself. shareContent
 * checks that the target client is installed, then builds a UMWeb card and sends it to one
 * SHARE_MEDIA platform. onActivityResult passes results back to UMShareAPI, and onResume/onPause
 * report page time to MobclickAgent as a pair.
 */
package cn.com.pelrara.mobilepark.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class RecommentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = RecommentActivity.class.getSimpleName();
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.ll_pengyouquan)
    LinearLayout ll_pengyouquan;
    @BindView(R.id.ll_sina)
    LinearLayout ll_sina;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_kongjian)
    LinearLayout ll_kongjian;
    @BindView(R.id.ll_link)
    LinearLayout ll_link;
    @BindView(R.id.ll_recommand_tool)
    LinearLayout ll_recommand_tool;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// Must come before setContentView, because Android throws if a window feature is requested
    	// after content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recommend_activity);
        // Must follow setContentView, since binding looks up the rows in the inflated layout;
        // initView relies on these fields no longer being null.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
    	setPageTitle("推荐给好友");
    	initGoBack();
        // ll_recommand_tool is bound but gets no listener here, so taps on it never reach onClick.
        ll_weixin.setOnClickListener(this);
        ll_pengyouquan.setOnClickListener(this);
        ll_sina.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_kongjian.setOnClickListener(this);
        ll_link.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	// Ends the page span before pausing the session, mirroring the start-then-resume order in
    	// onResume.
    	MobclickAgent.onPageEnd(TAG);
    	MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(TAG);
    	MobclickAgent.onResume(this);
    }
	@Override
	public void onClick(View v) {
		// Each share row maps to a fixed index; for example, tapping ll_qq calls shareContent(3),
		// which shares to SHARE_MEDIA.QQ.
		switch (v.getId()) {
		case R.id.ll_weixin:
			shareContent(0);
			break;
		case R.id.ll_pengyouquan:
			shareContent(1);
			break;
		case R.id.ll_sina:
			shareContent(2);
			break;
		case R.id.ll_qq:
			shareContent(3);
			break;
		case R.id.ll_kongjian:
			shareContent(4);
			break;
		case R.id.ll_link:
			 // Uses the android.text ClipboardManager, whose setText replaces the clipboard
			 // contents with the plain link text before the toast confirms it.
			 ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			 clip.setText("http://recommend-link.example/"); // 复制
		     showToast("复制成功");
			break;
		default:
			break;
		}
	} 
	
	// 0 微信, 1 朋友圈, 2 新浪微博, 3 QQ, 4 QQ空间
	private void shareContent(int i){
		// Indexes 0 and 1 both go through the same WeChat client check and return before any share
		// object is built if it fails.
		if (i==0||i==1){
			if (!PelraraApplication.isWXClientInstalled(this)) {
				showToast("未安装微信");
				return;
			}
		}
		// Indexes 3 and 4 check the QQ client through UMShareAPI; index 2 has no install check.
		if (i==3||i==4){
			if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
				Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The branches differ only in platform, thumbnail drawable (index 2 uses ic_launcher_256)
		// and title (index 1 uses the full sentence); an index outside 0 to 4 matches no branch
		// and shares nothing.
		if (i==0) {
		    UMImage image = new UMImage(this, R.drawable.ic_launcher_f);
		    UMWeb web = new UMWeb("http://www.app-home.example");
		    web.setTitle("通通停车");//标题
		    web.setThumb(image);  //缩略图
		    web.setDescription("推荐一个不错的APP-通通停车，让您不再为停车烦忧。");//描述
		    // share() is called without a listener, so the result of the share is not reported
		    // back to this screen.
		    new ShareAction(this).withMedia(web).withText("推荐一个不错的APP-通通停车，让您不再为停车烦忧。").setPlatform(SHARE_MEDIA.WEIXIN).share();
		}
		else if(i==1){
		    UMImage image = new UMImage(this, R.drawable.ic_launcher_f);
		    UMWeb web = new UMWeb("http://www.app-home.example");
		    web.setTitle("推荐一个不错的APP-通通停车，让您不再为停车烦忧。");//标题
		    web.setThumb(image);  //缩略图
		    web.setDescription("推荐一个不错的APP-通通停车，让您不再为停车烦忧。");//描述
		    new ShareAction(this).withMedia(web).withText("推荐一个不错的APP-通通停车，让您不再为停车烦忧。").setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
		}else if (i==2){
		    UMImage image = new UMImage(this, R.drawable.ic_launcher_256);
		     UMWeb web = new UMWeb("http://www.app-home.example");
		    web.setTitle("通通停车");//标题
		    web.setThumb(image);  //缩略图
		    web.setDescription("推荐一个不错的APP-通通停车，让您不再为停车烦忧。");//描述
		     new ShareAction(this).withMedia(web).withText("推荐一个不错的APP-通通停车，让您不再为停车烦忧。").setPlatform(SHARE_MEDIA.SINA).share();
		}else if (i==3){
		    UMImage image = new UMImage(this, R.drawable.ic_launcher_f);
		     UMWeb web = new UMWeb("http://www.app-home.example");
		    web.setTitle("通通停车");//标题
		    web.setThumb(image);  //缩略图
		    web.setDescription("推荐一个不错的APP-通通停车，让您不再为停车烦忧。");//描述
		     new ShareAction(this).withMedia(web).withText("推荐一个不错的APP-通通停车，让您不再为停车烦忧。").setPlatform(SHARE_MEDIA.QQ).share();
		}else if (i==4){
		    UMImage image = new UMImage(this, R.drawable.ic_launcher_f);
		     UMWeb web = new UMWeb("http://www.app-home.example");
		    web.setTitle("通通停车");//标题
		    web.setThumb(image);  //缩略图
		    web.setDescription("推荐一个不错的APP-通通停车，让您不再为停车烦忧。");//描述
		     new ShareAction(this).withMedia(web).withText("推荐一个不错的APP-通通停车，让您不再为停车烦忧。").setPlatform(SHARE_MEDIA.QZONE).share();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the SDK receive the result when a share returns from the other app's activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
 
}
