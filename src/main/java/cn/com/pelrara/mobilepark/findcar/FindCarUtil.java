package cn.com.pelrara.mobilepark.findcar;

import android.content.Context;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.constance.Constant;
import cn.com.pelrara.mobilepark.findcar.bo.Point;
import cn.com.pelrara.mobilepark.netaccess.DataAccessFacade;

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

    public static void getMapVersionR(Context context, Map<String, Object> data, String parkID) {
    }

    public static void getMapFeatrueR(Context context, Map<String, Object> data, String parkID) {
    }

    public static void getMapPointR(Context context, Map<String, Object> data, String parkID) {
    }

    public static void get2DCodePointR(Context context, Map<String, Object> data, String parkID) {
    }
}
