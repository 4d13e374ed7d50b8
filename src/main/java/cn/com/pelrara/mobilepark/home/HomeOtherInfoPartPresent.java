/*
 * Looks up the user's unpaid bill of type 20 and shows a banner for it on the home screen.
 * initView binds the banner and its pay button. getFreePasswordUnPayBill then sends a GET request,
 * passes the first bill in the reply to showUnPayNotice and counts the request toward the shared
 * home-screen refresh total. showUnPayNotice stores the bill as the pay button's tag. A tap on the
 * button reads the bill back, hides the banner and opens OrderDetailActivity with it.
 */
package cn.com.pelrara.mobilepark.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.pelrara.mobilepark.BasePresent;
import cn.com.pelrara.mobilepark.BaseView;
import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppBill;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.order.OrderDetailActivity;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeOtherInfoPartPresent implements BasePresent{

    private Activity context;
    private BaseView baseView;
    private LinearLayout ll_go_pay;
    private RelativeLayout rl_have_unpay_bill;

    public HomeOtherInfoPartPresent(BaseView baseView)
    {
        this.baseView=baseView;
    }

    @Override
    public void initView(View view, Activity context,int type) {
        this.context=context;

        this.rl_have_unpay_bill=(RelativeLayout)view.findViewById(R.id.rl_have_unpay_bill);
        this.ll_go_pay = (LinearLayout)view.findViewById(R.id.ll_go_pay);
        this.ll_go_pay.setOnClickListener(onClickListener);
    }

    public void getFreePasswordUnPayBill()
    {
        // Returns without sending anything, or touching the counter, until the home activity
        // exists, because that activity is the request's context.
        if(!PelraraApplication.getInstance().isHomeActivityCreated())
            return;

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userID", UserConfig.getUserID()+"");
        // Only bills of type 20 are asked for; showUnPayNotice checks for the same type.
        paramMap.put("type", "20");

        cn.com.pelrara.util.netutil.NetUtil.request(PelraraApplication.getInstance().homeActivity, NetUtil.GET, NetUrl.getFreePasswordUnPayUrl(),
                paramMap, new NetUtil.NetListenerR(){
                    @Override
                    public void onResponse(ResultInfo result) {
                        if(result!=null&&result.isSuccess()&&result.getData() != null)
                        {
                            if(result.getData().containsKey("billList"))
                            {
                                // The bill list is cast without a type check. Only its first
                                // element is used, and an empty or null list leaves the banner
                                // hidden.
                                List<AppBill> billArrayList = (List<AppBill>)result.getData().get("billList");
                                if(billArrayList!=null&&billArrayList.size()>0)
                                {
                                    AppBill unPayBill = billArrayList.get(0);
                                    showUnPayNotice(unPayBill);
                                }
                            }
                        }
                        // Only the logged-in total is compared here. When logged out, this request
                        // still raises the counter but never hides refresh itself.
                        V3HomeActivity.requestNum++;
                        if(UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_ONLINE)
                            baseView.hideRefresh();
                    }
                }, new NetUtil.NetListenerError() {

                    @Override
                    public void onErrorResponse(String message) {
                        V3HomeActivity.requestNum++;
                        if(UserConfig.isLogin()&&V3HomeActivity.requestNum==V3HomeActivity.REQUEST_NUM_ONLINE)
                            baseView.hideRefresh();
                    }
                }, null);
    }

    /**
     * Ignores null bills and bills whose type is not 20. Otherwise it shows the banner with the
     * appear animation and stores the bill on the pay button, where the click handler finds it.
     */
    public void showUnPayNotice(AppBill appBill)
    {
        if(appBill == null || appBill.getType() != 20)return;

        rl_have_unpay_bill.setVisibility(View.VISIBLE);

        Animation myAnimation = AnimationUtils.loadAnimation(context, R.anim.footer_appear);
        rl_have_unpay_bill.startAnimation(myAnimation);

        ll_go_pay.setTag(appBill);
    }


    private View.OnClickListener onClickListener =new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            if(id == R.id.ll_go_pay)
            {
                // A null tag means showUnPayNotice has not yet stored a bill, so the tap does
                // nothing.
                if(v.getTag()==null)
                    return;

                // Declared final so the animation listener below can pass it to the detail screen.
                final AppBill tempBill = (AppBill)v.getTag();

                // The banner is hidden first. The disappear animation then plays on it, and the
                // order screen opens only when that animation ends.
                rl_have_unpay_bill.setVisibility(View.GONE);

                Animation myAnimation = AnimationUtils.loadAnimation(context, R.anim.footer_disappear);
                if(myAnimation!=null)
                {
                    rl_have_unpay_bill.startAnimation(myAnimation);
                    myAnimation.setAnimationListener(new Animation.AnimationListener(){

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            Intent intent =new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("bill",tempBill);
                            context.startActivity(intent);
                        }

                    });
                }else
                {
                    Intent intent =new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("bill",tempBill);
                    context.startActivity(intent);
                }
            }
        }
    };
}
