/*
 * Opens a park's map image, places the start and end points from the intent on a ParkMapView, and
 * writes a one-line description chosen by showType. Points that arrive with only a name are
 * resolved first through FindCarUtil.locate.
 */
package cn.com.pelrara.mobilepark.findcar;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.BaseActivity;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.util.StringUtil;

/**
 * 场内地图：车场（parkID）的地图，showType为"0"时只看地图，"4"标出车辆位置，"6"标出从入口（startPoint）到车位（endPoint），
 * "7"标出车位；只有名称的点按下载的车位点查找位置
 */
public class ParkMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_map);
        setPageTitle("场内地图");
        initGoBack();
        String parkID = getIntent().getStringExtra("parkID");
        String showType = getIntent().getStringExtra("showType");
        Point start = FindCarUtil.locate(parkID, (Point) getIntent().getSerializableExtra("startPoint"));
        Point end = FindCarUtil.locate(parkID, (Point) getIntent().getSerializableExtra("endPoint"));
        ParkMapView mapView = (ParkMapView) findViewById(R.id.map_view);
        // If the map file is missing, the decoded bitmap is null and the view draws its
        // placeholder instead.
        mapView.setMap(BitmapFactory.decodeFile(FindCarUtil.getMapFilePath(parkID)));
        // Start and end get different marker colours, and either one may be absent.
        if (start != null) {
            mapView.addPoint(start, 0xFFE53935);
        }
        if (end != null) {
            mapView.addPoint(end, 0xFF43A047);
        }
        // A type whose required points are missing falls back to the plain title; for example, "6"
        // without an end point.
        String info;
        if ("4".equals(showType) && start != null) {
            info = "您的车在：" + describe(start);
        } else if ("6".equals(showType) && start != null && end != null) {
            info = "从" + describe(start) + "到" + describe(end);
        } else if ("7".equals(showType) && start != null) {
            info = "车位位置：" + describe(start);
        } else {
            info = "场内地图";
        }
        ((TextView) findViewById(R.id.tv_map_info)).setText(info);
    }

    private static String describe(Point point) {
        // For example, floor "B2" and name "A015" give "B2 A015"; an empty floor drops both the
        // prefix and the space.
        return (StringUtil.isNull(point.floor) ? "" : point.floor + " ") + StringUtil.getString(point.name);
    }
}
