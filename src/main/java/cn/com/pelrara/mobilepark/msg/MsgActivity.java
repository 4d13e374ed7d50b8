package cn.com.pelrara.mobilepark.msg;

import android.os.Bundle;

import cn.com.pelrara.mobilepark.BaseActivity;

/**
 * 消息中心
 */
public class MsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("消息中心");
        initGoBack();
    }
}
