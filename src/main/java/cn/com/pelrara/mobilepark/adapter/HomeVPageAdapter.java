/*
 * Feeds a fixed array of ImageViews to a ViewPager, one page per slot. Each page's view is also
 * its key: instantiateItem attaches the view and returns it, and isViewFromObject matches by
 * identity.
 */
package cn.com.pelrara.mobilepark.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class HomeVPageAdapter  extends PagerAdapter{

	
	private ImageView[] iv;
	
	public HomeVPageAdapter(ImageView[] img)
	{
		this.iv = img;
	}
	
	@Override
	public int getCount() {
		return iv.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override  
    public void destroyItem(View container, int position, Object object) { 
		// the first and last pages are never removed
		if(position != 0 && position != iv.length - 1 )
			((ViewPager) container).removeView(iv[position]);
    }  
  
    @Override  
    public Object instantiateItem(View container, int position) { 
    	// Because the end pages are never detached, adding one again makes addView throw for a
    	// view that already has a parent; the catch swallows that and the view is still returned.
    	try {  
            ((ViewPager) container).addView(iv[position]);  
        } catch (Exception e) {  
        	e.printStackTrace();
        }  

        return iv[position];    
    }
	
}
