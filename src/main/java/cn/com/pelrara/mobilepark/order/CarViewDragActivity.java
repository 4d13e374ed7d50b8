/*
 * Shows one car picture full-screen and closes on any tap. onCreate binds the view, then initData
 * reads a CarViewBO and a target width and height from the launching intent and picks a loader by
 * the object's roadside flag. initView then adds zoom and tap handling to the same ImageView.
 * onDestroy releases the shared ImageLoader, and onPause and onResume report page end and start to
 * analytics.
 */
package cn.com.pelrara.mobilepark.order;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.CarViewBO;
import cn.com.pelrara.util.ImageLoader;
import cn.com.pelrara.util.ImageUtil;
import cn.com.pelrara.util.camera.FileUtil;
import cn.com.pelrara.util.view.photoview.PhotoViewAttacher;
import cn.com.pelrara.util.view.photoview.PhotoViewAttacher.OnPhotoTapListener;

import com.umeng.analytics.MobclickAgent;

public class CarViewDragActivity extends BaseActivity {
	private static final String TAG = CarViewDragActivity.class.getSimpleName();
	/**
	 * Local picture directory, computed when the activity object is constructed; both loading
	 * branches write or read their cached file under it.
	 */
	final String filePath = FileUtil.initPath_pic();
	@BindView(R.id.ivCar) ImageView ivCar;
	private CarViewBO bo;
	/**
	 * Both sizes stay 0 when the intent carries no "width" or "height" extra.
	 */
	private int width=0;//显示图片的指定宽
	private int height=0;//显示图片的指定高

	/**
	  * 创建活动
	  *
	  * @param savedInstanceState 数据包
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 //设置无标题
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.car_view_drag);
		 ButterKnife.bind(this);
		 initData();
		 initView();
	 }

	/**
	 * Taps inside the picture and taps outside it both call finish, so any tap closes the page.
	 */
	private void initView() {
		//点击图片或图片外区域时关闭页面
		new PhotoViewAttacher(ivCar).setOnPhotoTapListener(new OnPhotoTapListener() {
			 
		    @Override 
		    public void onPhotoTap(View view, float x, float y) { 
		    	finish();
		    } 
		 
		    @Override 
		    public void onOutsidePhotoTap() { 
		    	finish();
		    } 
		});
	}

	private void initData() {
		//获取传递过来的参数对象
		bo = (CarViewBO)this.getIntent().getSerializableExtra("carViewBo");
		width = this.getIntent().getIntExtra("width",0);
		height = this.getIntent().getIntExtra("height",0);
		// With no object in the intent, or a roadside flag other than 0 or 1, nothing is loaded
		// and the view keeps its layout content.
		if(bo!=null){
			if(bo.getIsRoadside() == 1){
				ImageUtil.loadImg(ivCar,bo,filePath,width,height); //加载路边图片
			}else if(bo.getIsRoadside() == 0){ //监控图片
				int index = bo.getImgUrl().indexOf("?");
				ImageLoader.getInstance().load(ivCar,R.drawable.img_loading, bo.getImgUrl(),filePath + bo.getImgUrl().substring(index+1),width,height,true);
			}
		}
	}

	  /**
	     * 活动销毁时调用
	     * 进行资源释放
	     */
	    @Override
	    public void onDestroy(){
	        //图片加载器资源释放
	        ImageLoader.release();
	        //垃圾回收
	        System.gc();
	        //销毁活动
	        super.onDestroy();
	    }
	    
	    /**
	     * 友盟统计
	     */
	    @Override
	    protected void onPause() {
	    	// Page end is reported before the activity pauses; onResume reports page start only
	    	// after super.onResume.
	    	MobclickAgent.onPageEnd(TAG);
	        MobclickAgent.onPause(this);
	        super.onPause();
	    }
	    
	    @Override
	    protected void onResume() {
	        super.onResume();
		    MobclickAgent.onPageStart(TAG);
	        MobclickAgent.onResume(this);
	    }

}
