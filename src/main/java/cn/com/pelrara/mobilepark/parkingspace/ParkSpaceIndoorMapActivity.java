/*
 * Shows one line telling the driver which region and parking-space code to go to, built from the
 * regionName and parkingSpaceCode extras.
 */
package cn.com.pelrara.mobilepark.parkingspace;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.util.StringUtil;

/**
 * 场内车位导航：车辆进入预约车位所在的车场后（由导航转来），显示要去的区域和车位（regionName、parkingSpaceCode）
 */
public class ParkSpaceIndoorMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parkspace_indoor_map);
        setPageTitle("车位导航");
        initGoBack();
        String region = StringUtil.getString(getIntent().getStringExtra("regionName"));
        // An empty region drops the region part: region A with code 12 gives 请前往A区域的12车位, and no
        // region gives 请前往12车位.
        String code = StringUtil.getString(getIntent().getStringExtra("parkingSpaceCode"));
        ((TextView) findViewById(R.id.tv_indoor_info)).setText("请前往" + (region.isEmpty() ? "" : region + "区域的") + code + "车位");
    }
}
