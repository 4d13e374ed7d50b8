/*
 * Sends a help message, optionally about one vehicle record whose park name, plate and space code
 * arrive as extras. onCreate wires the submit button to requestHelp and the right-hand button to
 * HelpHistoryActivity with the same showType. requestHelp validates the text and posts it with the
 * record's fields and the user ID. It keeps the progress dialog pd open until one of its three
 * callbacks closes it.
 */
package cn.com.pelrara.mobilepark.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.ResultInfo;
import cn.com.pelrara.mobilepark.config.UserConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.netaccess.OnNetCheckListener;
import cn.com.pelrara.util.StringUtil;
import cn.com.pelrara.util.netutil.NetUrl;
import cn.com.pelrara.util.netutil.NetUtil;
import cn.com.pelrara.util.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求帮助：showType为1时是对一条车辆消息（车场、车牌、车位）的求助；右上角查看求助记录和回复
 */
public class HelpActivity extends BaseActivity {

    private EditText et_help_msg;
    /**
     * 0 unless the caller passes another value. It is sent as requestType and passed on to the
     * history page.
     */
    private int showType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        setPageTitle("请求帮助");
        initGoBack();
        pd = new CustomProgressDialog(this);
        showType = getIntent().getIntExtra("showType", 0);
        // Only type 1 shows the record line; other types leave it as laid out.
        if (showType == 1) {
            TextView tv_help_info = (TextView) findViewById(R.id.tv_help_info);
            tv_help_info.setText(StringUtil.getString(getIntent().getStringExtra("parkName")) + " "
                    + StringUtil.getString(getIntent().getStringExtra("plate")) + " "
                    + StringUtil.getString(getIntent().getStringExtra("parkingSpaceCode")));
            tv_help_info.setVisibility(View.VISIBLE);
        }
        et_help_msg = (EditText) findViewById(R.id.et_help_msg);
        findViewById(R.id.btn_help_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHelp();
            }
        });
        setBtnRightBtn("求助记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelpActivity.this, HelpHistoryActivity.class).putExtra("showType", showType));
            }
        });
    }

    private void requestHelp() {
        // Whitespace-only input counts as empty and is rejected before any request.
        String msg = et_help_msg.getText().toString().trim();
        if (msg.isEmpty()) {
            showToast("请输入求助内容");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.KEY_USER_ID, UserConfig.getUserID() + "");
        params.put("requestType", showType + "");
        // Without a parkID extra the value sent is "0".
        params.put("parkID", getIntent().getIntExtra("parkID", 0) + "");
        params.put("plate", StringUtil.getString(getIntent().getStringExtra("plate")));
        params.put("parkingSpaceCode", StringUtil.getString(getIntent().getStringExtra("parkingSpaceCode")));
        params.put(Constant.KEY_MSG, msg);
        // The dialog is closed on each outcome: response, error and a failed network check.
        pd.show("正在提交...");
        NetUtil.request(this, NetUtil.POST, NetUrl.requestHelpURL(), params, new NetUtil.NetListenerR() {
            @Override
            public void onResponse(ResultInfo result) {
                pd.dismiss();
                showToast(result.getMessage());
                // Only success closes the page; on failure the typed text stays for another try.
                if (result.isSuccess()) {
                    finish();
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String message) {
                pd.dismiss();
                showToast(message);
            }
        }, new OnNetCheckListener() {
            @Override
            public void netCheckER() {
                pd.dismiss();
            }
        });
    }
}
