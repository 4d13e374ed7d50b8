/*
 * Shows a message page in a WebView and lets the user share or copy its link. onCreate binds
 * views, installs the web clients, then loads the URL and title passed in the launching Intent.
 * The clients keep urlText and titleText in step with the page being viewed, and those two fields
 * feed the share panel, whose clicks map to shareContent indices 0 to 4 or to a clipboard copy.
 * Back navigation walks the WebView history before finishing, and share results are routed back
 * through onActivityResult.
 */
package cn.com.pelrara.mobilepark.parkservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MsgDetailActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = MsgDetailActivity.class.getName();
	
	@Bind(R.id.wv_content) WebView wv_content;
	@Bind(R.id.ll_weixin) LinearLayout ll_weixin;
	@Bind(R.id.ll_pengyouquan) LinearLayout ll_pengyouquan;
	@Bind(R.id.ll_sina) LinearLayout ll_sina;
	@Bind(R.id.ll_qq) LinearLayout ll_qq;
	@Bind(R.id.ll_kongjian) LinearLayout ll_kongjian;
	@Bind(R.id.ll_link) LinearLayout ll_link;
	@Bind(R.id.iv_close) ImageView iv_close;
	@Bind(R.id.rl_detail_share) RelativeLayout rl_detail_share;
	@Bind(R.id.ib_msg_close) ImageButton ib_msg_close;
	@Bind(R.id.pb_webview) ProgressBar pb_webview; 
	
	/**
	 * URL of the page now shown, updated on every load and used for sharing and copying. It
	 * becomes null when the Intent carries no contentUrl.
	 */
	private String urlText = "";
	/**
	 * Text used when sharing. It is seeded from the Intent and then replaced by each title the
	 * page reports.
	 */
	private String titleText = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_detail_activity);
		// Binding after setContentView lets the views be found. init_views runs before getData so
		// the clients are in place before the first load.
		ButterKnife.bind(this);
		init_views();
		getData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void init_views()
	{
		initGoBack();
		// The right title button only reveals the share panel; the panel's items and iv_close hide
		// it again.
		setBtnRight(R.drawable.open_share, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rl_detail_share.setVisibility(View.VISIBLE);
			}
		});
		wv_content.getSettings().setJavaScriptEnabled(true);
		wv_content.getSettings().setDefaultTextEncodingName("utf-8");
		wv_content.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv_content.getSettings().setSupportZoom(true);
		wv_content.clearHistory();
		wv_content.clearFormData();
		wv_content.clearCache(true);
		wv_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv_content.setScrollbarFadingEnabled(false);
		wv_content.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every link opens inside this WebView and is recorded as the current URL.
				// Returning true tells the WebView the app handled the navigation.
				view.loadUrl(url);
				urlText = url;
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The page stays invisible from the start to the finish of each load, with the bar
				// reset to 1; onPageFinished shows it again.
				wv_content.setVisibility(View.INVISIBLE);
				pb_webview.setProgress(1);
				urlText = url;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				wv_content.setVisibility(View.VISIBLE);
				pb_webview.setProgress(100);

				// The close button appears only when there is history, since back then steps
				// through pages instead of leaving. It gives a one-tap exit.
				if (wv_content.canGoBack()) {
					ib_msg_close.setVisibility(View.VISIBLE);
				} else {
					ib_msg_close.setVisibility(View.GONE);
				}

			}
		});
		wv_content.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				// The page's own title replaces the Intent title both on screen and in shares.
				setPageTitle(title);
				titleText = title;
				if (wv_content.canGoBack()) {
					ib_msg_close.setVisibility(View.VISIBLE);
				} else {
					ib_msg_close.setVisibility(View.GONE);
				}				
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar is shown and tracks progress; at exactly 100 it is hidden.
				if (newProgress < 100) {
					pb_webview.setProgress(newProgress);
					pb_webview.setVisibility(View.VISIBLE);
				} else if (newProgress == 100) {
					pb_webview.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		ll_weixin.setOnClickListener(this);
		ll_pengyouquan.setOnClickListener(this);
		ll_sina.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_kongjian.setOnClickListener(this);
		ll_link.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		ib_msg_close.setOnClickListener(this);

	}
	
	private void getData()
	{
		titleText = getIntent().getStringExtra("contentTittle");
		// A missing or empty title falls back to a fixed label. A missing URL leaves the WebView
		// unloaded.
		if(titleText == null || titleText.isEmpty())
			titleText = "消息";
		setPageTitle(titleText);
		urlText = getIntent().getStringExtra("contentUrl");
		if (urlText != null)
		{
			callWebViewMethod("onResume");
			wv_content.loadUrl(urlText);
		}
	}
	
	private void callWebViewMethod(String methodName)
	{
		if (wv_content != null)
		{
			try
			{
				// getDeclaredMethod searches only methods declared by the view's runtime class,
				// not inherited ones. Any lookup or call failure is logged, and the method returns
				// quietly.
				Method method = wv_content.getClass().getDeclaredMethod(methodName);
				method.invoke(wv_content);
			}
			catch (NoSuchMethodException e)
			{
				// No such method.
				Log.i("No such method: " + methodName, e.toString());
			}
			catch (IllegalAccessException e)
			{
				// Illegal Access.
				Log.i("Illegal Access: " + methodName, e.toString());
			}
			catch (InvocationTargetException e)
			{
				// Invocation Target Exception.
				Log.e("Exception: " + methodName, e.toString());
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed: it steps back in web history when possible and
		// otherwise finishes. Other keys go to the superclass.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (wv_content.canGoBack())
			{
				wv_content.goBack();
			}
			else
			{
				finish();
			}
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	public void goBack(View v)
	{
		// Same history-first rule as the back key.
		if (wv_content.canGoBack())
		{
			wv_content.goBack();
		}
		else
		{
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用,因为 onPause
										// 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Share items pass their platform index to shareContent and then close the panel. The link
		// item copies urlText to the clipboard instead.
		switch (v.getId()) {
		case R.id.iv_close:
			rl_detail_share.setVisibility(View.GONE);
			break;
		case R.id.ib_msg_close:
			finish();
			break;
		case R.id.ll_weixin:
			shareContent(0, titleText, urlText);
			rl_detail_share.setVisibility(View.GONE);
			break;
		case R.id.ll_pengyouquan:
			shareContent(1, titleText, urlText);
			rl_detail_share.setVisibility(View.GONE);
			break;
		case R.id.ll_sina:
			shareContent(2, titleText, urlText);
			rl_detail_share.setVisibility(View.GONE);
			break;
		case R.id.ll_qq:
			shareContent(3, titleText, urlText);
			rl_detail_share.setVisibility(View.GONE);
			break;
		case R.id.ll_kongjian:
			shareContent(4, titleText, urlText);
			rl_detail_share.setVisibility(View.GONE);
			break;
		case R.id.ll_link:
			ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(urlText);
			showToast("复制成功");
			rl_detail_share.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Indices 0 and 1 need WeChat and indices 3 and 4 need QQ; when the client is absent a toast
	 * explains and nothing is shared. An index outside 0 to 4 does nothing.
	 */
	private void shareContent(int shareType, String sharContent, String urlText){
		 // Only a completed share reacts, by hiding the panel; errors and cancels are ignored.
		 UMShareListener umShareListener = new UMShareListener() {
			 @Override
			 public void onResult(SHARE_MEDIA platform) {
				 rl_detail_share.setVisibility(View.GONE);
			 }

			 @Override
			 public void onError(SHARE_MEDIA platform, Throwable t) {
			 }

			 @Override
			 public void onCancel(SHARE_MEDIA platform) {
			 }
		 };
		 
		if (shareType == 0 || shareType == 1 ) {
			if(!PelraraApplication.isWXClientInstalled(this)){
				showToast("未安装微信");
				return;
			}
		}
		
		if (shareType == 3 || shareType == 4) {
			// Both QQ and QZONE sharing check for the QQ client.
			if(!UMShareAPI.get(this).isInstall(this, com.umeng.socialize.bean.SHARE_MEDIA.QQ)){
				Toast.makeText(MsgDetailActivity.this, "未安装QQ", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		 if (shareType == 0) {
			 UMImage image = new UMImage(this, R.drawable.ic_launcher_f);

			 new ShareAction(this).withMedia(image)
					 .withTitle("通通停车")
					 .withTargetUrl(urlText)
					 .withText(sharContent)
					 .setPlatform(SHARE_MEDIA.WEIXIN)
					 .setCallback(umShareListener)
					 .share();
		 } else if (shareType == 1) {
			 UMImage image = new UMImage(this, R.drawable.ic_launcher_f);

			 // Moments sharing uses the content as the title and sends no separate text. The other
			 // platforms use a fixed app title with the content as text.
			 new ShareAction(this).withMedia(image)
					 .withTitle(sharContent)
					 .withTargetUrl(urlText)
					 .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					 .setCallback(umShareListener)
					 .share();
		 } else if (shareType == 2) {
			 UMImage image = new UMImage(this, R.drawable.ic_launcher_256);

			 new ShareAction(this).withMedia(image)
					 .withTitle("通通停车")
					 .withTargetUrl(urlText)
					 .withText(sharContent)
					 .setPlatform(SHARE_MEDIA.SINA)
					 .setCallback(umShareListener)
					 .share();
		 } else if (shareType == 3) {
			 UMImage image = new UMImage(this, R.drawable.ic_launcher);

			 new ShareAction(this).withMedia(image)
					 .withTitle("通通停车")
					 .withTargetUrl(urlText)
					 .withText(sharContent)
					 .setPlatform(SHARE_MEDIA.QQ)
					 .setCallback(umShareListener)
					 .share();
		 } else if (shareType == 4) {
			 UMImage image = new UMImage(this, R.drawable.ic_launcher);

			 new ShareAction(this).withMedia(image)
					 .withTitle("通通停车")
					 .withTargetUrl(urlText)
					 .withText(sharContent)
					 .setPlatform(SHARE_MEDIA.QZONE)
					 .setCallback(umShareListener)
					 .share();
		 }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results to the share SDK so it receives the outcome of screens it opened.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
