package cn.com.pelrara.mobilepark.findcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.config.SysConfig;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;
import cn.com.pelrara.mobilepark.netaccess.NetAccessService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 场内寻车：当前车场、场内地图文件、保存的停车位置
 */
public class FindCarUtil {

    private static String parkID = "";

    /**
     * 保存的停车位置
     */
    public static class FindCarInfo {
        public Point carPoint;
    }

    public static String getParkID() {
        return parkID;
    }

    public static void setParkID(String id) {
        parkID = id;
    }

    public static String getMapFilePath(String parkID) {
        return PelraraApplication.getRootPath() + "map/" + parkID + ".png";
    }

    public static String getMapDataFilePath(String parkID) {
        return PelraraApplication.getRootPath() + "map/" + parkID + ".dat";
    }

    public static void saveMapFile(byte[] img, String parkID) {
        save(img, getMapFilePath(parkID));
    }

    public static void saveMapDataFile(byte[] img, String parkID) {
        save(img, getMapDataFilePath(parkID));
    }

    private static void save(byte[] content, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static FindCarInfo getFindCarInfo(int userID, int parkID, String plate) {
        String json = PelraraApplication.getContext().getSharedPreferences(Constant.SP_FINDCAR, Context.MODE_PRIVATE)
                .getString(userID + "_" + parkID + "_" + plate, null);
        return json == null ? null : DataAccessFacade.gson.fromJson(json, FindCarInfo.class);
    }

    /**
     * 删除用户保存的所有停车位置（车辆出场后）
     */
    public static void clearCarInfo(int userID) {
        SharedPreferences sp = PelraraApplication.getContext().getSharedPreferences(Constant.SP_FINDCAR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith(userID + "_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * 首页找车卡片的提示和图标：拍照找车
     */
    public static void initHomeView(TextView tvNote, ImageView ivRight, Activity activity) {
        tvNote.setText(activity.getString(R.string.findcar_camera_0));
        ivRight.setImageResource(R.drawable.main_card_icon_camera);
    }

    /**
     * 查询车场场内地图的版本号，应答以BROADCAST_GET_MAP_VERSION广播
     */
    public static void getMapVersion(Context context, String parkID) {
        Intent intent = new Intent(context, NetAccessService.class);
        intent.putExtra(Constant.TYPE, Constant.TYPE_SIMPLE_REQUEST);
        intent.putExtra(Constant.METHOD, Constant.GET);
        intent.putExtra(Constant.URL, SysConfig.getServerURL() + Constant.URL_GET_MAP_PACKAGE);
        intent.putExtra(Constant.BROADCAST_CODE, Constant.BROADCAST_GET_MAP_VERSION);
        intent.putExtra(Constant.KEY_PARK_ID, parkID);
        context.startService(intent);
    }

    public static void getMapVersionR(Context context, Map<String, Object> data, String parkID) {
    }

    public static void getMapFeatrueR(Context context, Map<String, Object> data, String parkID) {
    }

    public static void getMapPointR(Context context, Map<String, Object> data, String parkID) {
    }

    public static void get2DCodePointR(Context context, Map<String, Object> data, String parkID) {
    }
}
